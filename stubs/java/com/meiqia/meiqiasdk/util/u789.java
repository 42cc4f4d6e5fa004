package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the customer-service SDK's chat intent builder, under the obfuscated names the app calls
 * (the SDK is not served): {@code ؠ} sets the client id, {@code ֏(Map)} the client data, and {@code ֏()}
 * builds the intent, here to the stand-in's {@link ChatActivity}.
 */
public class u789 {
    private final Context context;
    private String clientId;
    private HashMap<String, String> clientInfo = new HashMap<>();

    public u789(Context context) {
        this.context = context;
    }

    public u789 ؠ(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public u789 ֏(Map<String, String> clientInfo) {
        this.clientInfo = new HashMap<>(clientInfo);
        return this;
    }

    public Intent ֏() {
        return new Intent(context, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CLIENT_ID, clientId)
                .putExtra(ChatActivity.EXTRA_CLIENT_INFO, clientInfo);
    }
}
