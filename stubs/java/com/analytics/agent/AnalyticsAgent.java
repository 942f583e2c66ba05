package com.analytics.agent;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's event logger, which is not rebuilt here: each event goes to
 * the log under the tag AnalyticsAgent.
 */
public class AnalyticsAgent {

    public static void logEvent(String event) {
        Log.i("AnalyticsAgent", event);
    }
}
