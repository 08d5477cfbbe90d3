package com.solraro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class UtilManager {

    /**
     * Setup
     */
    private static String TAG = "Admob";

    // Member Variables
    private Activity    activity;
    private static UtilManager instance;
    private AlertDialog last_dialog               = null;

    // Init
    public static UtilManager instance()
    {
        if(instance == null)
            instance = new UtilManager();
        return instance;
    }

    public UtilManager() {

    }

    /**
     * Interface
     */

    // Simple Alert Message Box
    public void showMessage(String title, String message) {
        // Empty second and third labels leave only the OK button.
        showMessageBox(title, message, "OK", "", "");
    }

    // Simple Alert with different button set
    public void showRateMe(String title, String message) {
        // No, Thanks reports cancelButtonEvent, Submit Rating alertFirstButton and Remind Me Later
        // alertSecondButton.
        showMessageBox(title, message, "No, Thanks", "Submit Rating", "Remind Me Later");
    }

    /**
     * More complicated version of the Message Box
     *
     * @param title     Message Title: ex: "Really, Really Important Message!"
     * @param message   Message Body: ex: "Are you sure you want to do this?"
     * @param button1   First Button: ex: "I don't think so."
     * @param button2   Second Button: ex: "I really want to do this!"
     * @param button3   Third Button: ex: "Remind me later!"
     *
     * Button2 and Button3 are optional. Set a text value for them to make them show up. ex: ""
     */
    public void showMessageBox(final String title, final String message,
                               final String button1, final String button2, final String button3) {
        // Dialog work, and the check below, run on the UI thread, which alone reads and sets
        // last_dialog, so calls queued together are still checked one after another.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Dont Open Two Dialogs At Once
                if (last_dialog != null && last_dialog.isShowing()) {
                    Log.w("Nemo - NativeUIAgent", "A dialog is already open, cannot create new one!");
                    return;
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // Back key and outside taps cannot close the dialog, so it ends only through a
                // button and Unity always gets a button event.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                // An empty label leaves the button out, while a null label throws. Positive sends
                // cancelButtonEvent, neutral alertFirstButton, negative alertSecondButton.
                if (!button1.equals("")) {
                    alertDialogBuilder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.v("Unity", "Button Clicked");
                            UnitySendMessage("UtilAndroidManager", "cancelButtonEvent", "");
                        }
                    });
                }
                if (!button2.equals("")) {
                    alertDialogBuilder.setNeutralButton(button2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.v("Unity", "Button 2 Clicked");
                            UnitySendMessage("UtilAndroidManager", "alertFirstButton", "");
                        }
                    });
                }
                if (!button3.equals("")) {
                    alertDialogBuilder.setNegativeButton(button3, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.v("Unity", "Button 3 Clicked");
                            UnitySendMessage("UtilAndroidManager", "alertSecondButton", "");
                        }
                    });
                }

                // Kept so the next call can refuse while this dialog is still showing.
                last_dialog = alertDialogBuilder.create();
                last_dialog.show();
            }
        });
    }

    // Simple Style Toast (Pop Up Box)
    public void notify(final String message, final boolean isLong) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Open a web view dialog
    public void showWebView(final String title, final String url) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                WebView webview = new WebView(getActivity());
                webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                webview.loadUrl(url);
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        UnitySendMessage("UtilAndroidManager", "webViewFailToLoad", "");
                    }
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        UnitySendMessage("UtilAndroidManager", "webViewStartLoad", "");
                    }
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        UnitySendMessage("UtilAndroidManager", "webViewFinishLoad", "");
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every link opens inside this view. Returning true keeps the WebView from
                        // handling the URL itself, and each followed link fires webViewStartLoad
                        // and webViewFinishLoad again.
                        view.loadUrl(url);
                        return true;
                    }
                });


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(title);
                builder.setView(webview);
                // Not cancelable, so the dialog closes only through Close, which always reports
                // webViewDidClosed.
                builder.setCancelable(false);

                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UnitySendMessage("UtilAndroidManager", "webViewDidClosed", "");
                    }
                });

                // This dialog is not stored in last_dialog, so showMessageBox can open over it.
                builder.show();
            }
        });


    }




    /**
     * SendMessage Extension
     */

    private Activity getActivity()
    {
        // Uses Unity's current activity while no activity field is set.
        return (activity != null) ? activity : UnityPlayer.currentActivity;
    }

    private void UnitySendMessage(String gameObjectName, String method, String msg) {
        // With an activity set, events are only logged; otherwise they reach Unity through
        // UnityPlayer.UnitySendMessage.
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
