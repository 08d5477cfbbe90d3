/*
 * Forwards analytics calls from Unity to the FlurryAgent SDK through one lazily created shared
 * instance, logging each call first. Session calls use getActivity, which prefers the activity
 * field and otherwise takes Unity's current activity. Call startSession before endSession so that
 * each session is opened before it is closed.
 */
package com.solraro.flurry;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class FlurryManager {

    /*
     * Member Variables
     */
    private static FlurryManager instance;
    private static String TAG = "Admob";
    private Activity activity;

    /*
     * Init
     */
    public static FlurryManager instance()
    {
        // The instance is created on the first call and reused afterwards, so every caller shares
        // one activity field.
        if(instance == null)
            instance = new FlurryManager();
        return instance;
    }

    public FlurryManager() {

    }

    /*
     * Member Functions
     */

    public void startSession(String key)
    {
        Log.v("Unity", "Start Session");
        FlurryAgent.onStartSession(getActivity(), key);
    }

    public void endSession()
    {
        Log.v("Unity", "Stop Session");
        FlurryAgent.onEndSession(getActivity());
    }

    public void logEvent(String event, boolean timed)
    {
        Log.v("Unity", "Log Event");
        FlurryAgent.logEvent(event, timed);
    }

    public void logEventWithParameters( String event, Map parameters, boolean timed)
    {
        // A null parameters map throws NullPointerException here, before Flurry is reached.
        Log.v("Unity", "Log Event with params " + parameters.toString());
        FlurryAgent.logEvent(event, parameters, timed);
    }

    public void endTimedEvent(String event)
    {
        Log.v("Unity", "End Time Event");
        FlurryAgent.endTimedEvent(event);
    }

    public void endTimedEvent( String event, Map parameters)
    {
        Log.v("Unity", "End Time Event With Params");
        FlurryAgent.endTimedEvent(event, parameters);
    }

    public void setAge(int age)
    {
        Log.v("Unity", "SetAge");
        FlurryAgent.setAge(age);
    }

    public void setGender(String sex)
    {
        Log.v("Unity", "SetGender");
        // Byte.valueOf parses sex as a decimal number, so "1" becomes 1; non-numeric text, or a
        // value outside -128..127, throws NumberFormatException.
        FlurryAgent.setGender(Byte.valueOf(sex));
    }

    public void setUserId(String id)
    {
        Log.v("Unity", "setUserId");
        FlurryAgent.setUserId(id);
    }

    /*
     * SendMessage Extension
     */

	private Activity getActivity()
	{
		return (activity != null) ? activity : UnityPlayer.currentActivity;
	}
	
	private void UnitySendMessage(String gameObjectName, String method, String msg) {
		// When the activity field is set, messages are only logged and are not sent to Unity.
		if(activity != null)
		{
			Log.i(TAG, "UnitySendMessage: " + gameObjectName + ", " + method + ", " + msg);
		}
		else
		{
			UnityPlayer.UnitySendMessage(gameObjectName, method, msg);
		}
	}
}
