package com.evronor.tupVision.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * JavaScript bridge that a web screen registers as "Common". A page calls, for example,
 * Common.close(), Common.newbrowser(url) or Common.toast(text). The calls arrive on a WebView
 * thread, so the ones that touch the screen go through runOnUiThread.
 */
public class WebInterface_Common {
    private Activity activity;

    public WebInterface_Common(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes the web screen.
     */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * Opens the url in the device's browser and leaves the web screen open.
     */
    @JavascriptInterface
    public void newbrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    @JavascriptInterface
    public void call(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }

    /**
     * Shows a short message from the page.
     */
    @JavascriptInterface
    public void toast(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
