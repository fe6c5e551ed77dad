/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android:analytics). The served SDK refuses to
 * start without an API key, and this app ships with none, so this plain client takes its place:
 * only the members the app calls. It keeps a session and writes each event to the log, tag
 * "FlurryAgent", instead of sending it.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean sessionActive;

    private FlurryAgent() {
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, (sessionActive ? "event " : "event outside a session ") + eventId + " " + parameters);
    }

    public static class Builder {
        private boolean logEnabled;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            sessionActive = true;
            if (logEnabled) {
                Log.i(TAG, "session started for " + context.getPackageName());
            }
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
