// Stand-in for the Flurry analytics SDK: the versions the registry serves have no
// onStartSession(Context, String), and the analytics service can't be reached here. Only the static
// members FlurryManager calls; each writes its name and arguments to the log under tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession: " + context + ", " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession: " + context);
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.i(TAG, "logEvent: " + eventId + ", " + timed);
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, "logEvent: " + eventId + ", " + parameters + ", " + timed);
    }

    public static void endTimedEvent(String eventId) {
        Log.i(TAG, "endTimedEvent: " + eventId);
    }

    public static void endTimedEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "endTimedEvent: " + eventId + ", " + parameters);
    }

    public static void setAge(int age) {
        Log.i(TAG, "setAge: " + age);
    }

    public static void setGender(byte gender) {
        Log.i(TAG, "setGender: " + gender);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId: " + userId);
    }
}
