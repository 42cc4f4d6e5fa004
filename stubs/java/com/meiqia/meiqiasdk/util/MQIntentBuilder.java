package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the customer-service SDK's chat intent builder (the SDK is not served): it builds the intent
 * to the stand-in's {@link ChatActivity}.
 */
public class MQIntentBuilder {
    private final Context context;
    private String clientId;
    private HashMap<String, String> clientInfo = new HashMap<>();

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public MQIntentBuilder setCustomizedId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public MQIntentBuilder setClientInfo(Map<String, String> clientInfo) {
        this.clientInfo = new HashMap<>(clientInfo);
        return this;
    }

    public Intent build() {
        return new Intent(context, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CLIENT_ID, clientId)
                .putExtra(ChatActivity.EXTRA_CLIENT_INFO, clientInfo);
    }
}
