package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK: nothing is sent anywhere. Calls are logged, and the online
 * parameters are those cached in the shared preferences "online_config" (no server updates them).
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void setAutoLocation(boolean enabled) {
        Log.i(TAG, "setAutoLocation " + enabled);
    }

    public static void setDebugMode(boolean enabled) {
        Log.i(TAG, "setDebugMode " + enabled);
    }

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig");
    }

    /** The cached value of an online parameter, or "" for one that is not held. */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
