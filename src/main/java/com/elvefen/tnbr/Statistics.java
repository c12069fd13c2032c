/*
 * Forwards analytics events to FlurryAgent, with or without a table of parameters. If the call
 * throws an Exception, it is logged and does not reach the caller.
 */
package com.elvefen.tnbr;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;

public class Statistics {

    public static void onEvent(String eventName) {
        try {
            FlurryAgent.onEvent(eventName);
        } catch (Exception ex) {
            Log.e("FlurryAgent", "Exception in Statistics.onEvent(" + eventName + ")");
        }
    }

    public static void onEvent(String eventName, Hashtable eventArgs) {
        try {
            FlurryAgent.onEvent(eventName, eventArgs);
        } catch(Exception ex) {
            Log.e("FlurryAgent", "Exception in Statistics.onEvent(" + eventName + "," + eventArgs + ")");
        }
    }
}
