// Stand-in for the Unity engine, which hosts this plug-in and is not rebuilt here: only the members
// the managers use. The host sets currentActivity to the game's activity; messages meant for a
// GameObject are written to the log under tag "Unity", since no GameObject is here to receive them.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage: " + gameObject + ", " + method + ", " + message);
    }
}
