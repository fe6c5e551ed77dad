/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android:analytics). The served SDK refuses to
 * start without an API key, and this app ships with none, so this plain client takes its place:
 * only the members the app calls. It keeps a session and writes each event to the log, tag
 * "FlurryAgent", instead of sending it.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
