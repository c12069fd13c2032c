package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which can't be had here: logs each session and event it
 * is given and keeps the logged lines in LOG so tests can read them.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static final List<String> LOG = new ArrayList<String>();

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		log("startSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		log("endSession");
	}

	public static void onEvent(String eventName) {
		log("event " + eventName);
	}

	public static void onEvent(String eventName, Map<String, String> parameters) {
		log("event " + eventName + " " + parameters);
	}

	private static synchronized void log(String line) {
		Log.i(TAG, line);
		LOG.add(line);
	}
}
