package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: a message sent to a Unity object is only logged.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
