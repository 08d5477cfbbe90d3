/*
 * Drives FlurryManager and UtilManager once each, in the order a game's scripts would call them,
 * under Robolectric so that no device is needed. It asserts nothing, so it passes as long as no
 * call throws, and the stubs' log lines show what each call reached.
 */
package com.solraro;

import android.app.Activity;

import com.solraro.flurry.FlurryManager;
import com.solraro.util.UtilManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the part of the Unity host, which is served by no registry: sets the game's activity and
 * makes the calls a game's scripts make. Run with: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGame() {
        // Echoes every Log line to standard output, so the stubbed Flurry and Unity calls can be
        // read as the test runs.
        ShadowLog.stream = System.out;
        // Set before any manager call, because startSession and endSession hand this activity to
        // Flurry.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);

        Map<String, String> parameters = new HashMap<>();
        parameters.put("level", "3");

        FlurryManager flurry = FlurryManager.instance();
        flurry.startSession("SAMPLE_API_KEY");
        flurry.logEvent("GameStarted", false);
        flurry.logEventWithParameters("LevelPlayed", parameters, true);
        flurry.endTimedEvent("LevelPlayed");
        flurry.endTimedEvent("LevelPlayed", parameters);
        flurry.setAge(25);
        // Gender goes in as a string, and the Flurry stub takes a byte, so the manager turns "1"
        // into the number 1.
        flurry.setGender("1");
        flurry.setUserId("player-42");
        flurry.endSession();

        UtilManager util = UtilManager.instance();
        util.notify("High score saved", false);
        util.showRateMe("Rate this game", "Enjoying the game? Please rate it.");
        // Under Robolectric the WebView only records the URL, so the address is never fetched.
        util.showWebView("News", "https://example.com/news");
    }
}
