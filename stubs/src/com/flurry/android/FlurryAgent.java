// Stand-in for Flurry Analytics (com.flurry.android): the served 12.x has no
// onStartSession(Context, String), which the older screens call.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Analytics without a Flurry server: a session count and API key are kept in memory, and events
 * are written to logcat under the tag "FlurryAgent".
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static int openSessions;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
        openSessions++;
        Log.i(TAG, "session started for key " + apiKey + " (" + openSessions + " open)");
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        Log.i(TAG, "session ended (" + openSessions + " open)");
    }

    public static synchronized void logEvent(String eventId) {
        Log.i(TAG, "event " + eventId + (openSessions > 0 ? "" : " (no open session)"));
    }
}
