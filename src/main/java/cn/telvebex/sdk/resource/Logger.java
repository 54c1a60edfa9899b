package cn.telvebex.sdk.resource;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log.
 */
public class Logger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
