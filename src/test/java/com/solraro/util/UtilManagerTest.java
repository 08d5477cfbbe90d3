/*
 * Checks the dialogs, toasts and web view UtilManager opens on the game's activity, and the events
 * each sends back to Unity, read from the UnityPlayer stub's log under tag "Unity". Each test
 * shows something, finds it through Robolectric's shadows, then clicks or drives it and compares
 * the last Unity message.
 */
package com.solraro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilManagerTest {

    @Before
    public void setUp() {
        // Dialogs and toasts are built on this activity, so it is set before each test.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
    }

    // UtilManager.instance() outlives a test: close what it opened, or the next dialog is refused.
    @After
    public void closeDialog() {
        // Null when the test showed no dialog, as in the toast test.
        AlertDialog dialog = latestDialog();
        if (dialog != null) dialog.dismiss();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Clicks a button of the latest dialog and returns the event that reached Unity.
    private static String click(int button) {
        latestDialog().getButton(button).performClick();
        // The button's work is posted to the main looper; idling runs it, so the event is logged
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return lastEvent();
    }

    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Throws if nothing was logged under "Unity" yet; callers read it only after an event is
        // expected.
        return logs.get(logs.size() - 1).msg;
    }

    private static String event(String method) {
        // Every event goes to the GameObject UtilAndroidManager with no message text, so only the
        // method name differs.
        return "UnitySendMessage: UtilAndroidManager, " + method + ", ";
    }

    @Test
    public void showMessageHasOnlyOkWhichSendsCancel() {
        UtilManager.instance().showMessage("Title", "Body");
        AlertDialog dialog = latestDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Body", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Unused buttons still exist but are hidden, so visibility is checked rather than null.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertEquals(event("cancelButtonEvent"), click(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showRateMeLabelsItsThreeButtons() {
        UtilManager.instance().showRateMe("Rate", "Please");
        AlertDialog dialog = latestDialog();
        assertEquals("No, Thanks", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Submit Rating", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals("Remind Me Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Submit Rating sits on the neutral button and reports alertFirstButton.
        assertEquals(event("alertFirstButton"), click(AlertDialog.BUTTON_NEUTRAL));
    }

    @Test
    public void eachMessageBoxButtonSendsItsOwnEvent() {
        // The arrays pair by index: positive gives cancelButtonEvent, neutral alertFirstButton and
        // negative alertSecondButton, whatever the labels.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
        String[] events = {"cancelButtonEvent", "alertFirstButton", "alertSecondButton"};
        for (int i = 0; i < buttons.length; i++) {
            // A new box each round, since the click closed the last one and a showing box would
            // refuse another.
            UtilManager.instance().showMessageBox("T", "M", "one", "two", "three");
            // The box ignores back and outside touches, so only a button closes it and sends an
            // event.
            assertFalse(shadowOf(latestDialog()).isCancelable());
            assertEquals(events[i], event(events[i]), click(buttons[i]));
        }
    }

    @Test
    public void secondMessageBoxIsRefusedWhileTheFirstShows() throws InterruptedException {
        UtilManager.instance().showMessageBox("First", "M", "one", "", "");
        AlertDialog first = latestDialog();
        UtilManager.instance().showMessageBox("Second", "M", "one", "", "");
        // The refused call leaves the first dialog as the latest one and writes one line under
        // that tag.
        assertSame(first, latestDialog());
        assertEquals(1, ShadowLog.getLogsForTag("Nemo - NativeUIAgent").size());
        click(AlertDialog.BUTTON_POSITIVE);
        // Once the first box is closed, a new one is accepted again.
        UtilManager.instance().showMessageBox("Third", "M", "one", "", "");
        assertEquals("Third", shadowOf(latestDialog()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);

        // Unity calls from its own thread: both runnables are queued before either runs.
        Thread unity = new Thread(() -> {
            UtilManager.instance().showMessageBox("Fourth", "M", "one", "", "");
            UtilManager.instance().showMessageBox("Fifth", "M", "one", "", "");
        });
        unity.start();
        // Joining ensures both runnables are posted before the main looper runs.
        unity.join();
        // The refusal check happens when each runnable runs, so Fifth finds Fourth showing and is
        // refused, although no box was showing when either call was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fourth", shadowOf(latestDialog()).getTitle());
        // Two refusals in all: Second and Fifth.
        assertEquals(2, ShadowLog.getLogsForTag("Nemo - NativeUIAgent").size());
    }

    @Test
    public void notifyShowsALongOrShortToast() {
        UtilManager.instance().notify("Saved", true);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        UtilManager.instance().notify("Short", false);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void showWebViewLoadsTheUrlAndReportsItsPages() {
        UtilManager.instance().showWebView("News", "https://example.com/");
        AlertDialog dialog = latestDialog();
        assertEquals("News", shadowOf(dialog).getTitle());
        // The web view is the dialog's custom view.
        WebView webView = (WebView) shadowOf(dialog).getView();
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "https://example.com/", null);
        assertEquals(event("webViewStartLoad"), lastEvent());
        client.onPageFinished(webView, "https://example.com/");
        assertEquals(event("webViewFinishLoad"), lastEvent());
        client.onReceivedError(webView, -2, "no host", "https://example.com/");
        assertEquals(event("webViewFailToLoad"), lastEvent());

        // True means the client handles the URL itself and loads it in the same web view instead
        // of passing it on.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());

        // The negative button closes the page: it reports webViewDidClosed and dismisses the
        // dialog.
        assertEquals(event("webViewDidClosed"), click(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }
}
