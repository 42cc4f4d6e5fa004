package com.meiqia.meiqiasdk.util;

import android.content.Context;

import unnamed.ChatCallback;

/**
 * Stand-in for the customer-service SDK's configuration class (the SDK is not served). {@code init} has no
 * server here, so it calls back at once with the app key as the client id.
 */
public class MQConfig {
    /** A switch of the SDK that the app turns off after init; the stand-in's chat screen has no use for it. */
    public static boolean ހ = true;

    public static void init(Context context, String appKey, ChatCallback callback) {
        callback.onSuccess(appKey);
    }
}
