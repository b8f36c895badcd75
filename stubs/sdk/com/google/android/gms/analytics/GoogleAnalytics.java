package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: it hands out trackers that write their hits to the log.
 */
public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
