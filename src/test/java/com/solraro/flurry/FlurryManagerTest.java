/*
 * Checks that each FlurryManager method reaches the Flurry SDK with the same arguments, by reading
 * back the lines the FlurryAgent stub writes under its tag. setUp makes a fresh Robolectric
 * activity the game's activity before each test, and the session test expects that same object to
 * be handed over. Each test compares the whole ordered list of calls, so an extra, missing or
 * reordered SDK call fails it.
 */
package com.solraro.flurry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlurryManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
    }

    // What reached the Flurry SDK, in order.
    private static List<String> flurryCalls() {
        List<String> calls = new ArrayList<>();
        // Only the stub's tag is read, so Unity messages and other log lines stay out of the list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
            calls.add(item.msg);
        return calls;
    }

    @Test
    public void sessionHandsTheCurrentActivityAndKeyToFlurry() {
        FlurryManager.instance().startSession("KEY");
        FlurryManager.instance().endSession();
        // Context and key are compared in printed form, which ties both calls to the activity set
        // in setUp; endSession passes the activity without the key.
        assertEquals(List.of("onStartSession: " + activity + ", KEY", "onEndSession: " + activity),
                flurryCalls());
    }

    @Test
    public void logEventKeepsTimed() {
        FlurryManager.instance().logEvent("Won", true);
        assertEquals(List.of("logEvent: Won, true"), flurryCalls());
    }

    @Test
    public void logEventWithParametersHandsOnTheMap() {
        // A single entry keeps the printed map fixed as {level=3}, with no iteration order to
        // vary.
        Map<String, String> parameters = Collections.singletonMap("level", "3");
        FlurryManager.instance().logEventWithParameters("Played", parameters, false);
        assertEquals(List.of("logEvent: Played, {level=3}, false"), flurryCalls());
    }

    @Test
    public void endTimedEventInBothForms() {
        FlurryManager.instance().endTimedEvent("Played");
        FlurryManager.instance().endTimedEvent("Played", Collections.singletonMap("score", "9"));
        assertEquals(List.of("endTimedEvent: Played", "endTimedEvent: Played, {score=9}"), flurryCalls());
    }

    @Test
    public void describeTheUser() {
        FlurryManager.instance().setAge(25);
        FlurryManager.instance().setGender("1");
        FlurryManager.instance().setUserId("player-42");
        // The byte overload of the stub prints the gender as 1, the number parsed from "1".
        assertEquals(List.of("setAge: 25", "setGender: 1", "setUserId: player-42"), flurryCalls());
    }
}
