/*
 * Gives each screen two helpers that report a screen view or a category and action event to Google
 * Analytics, and both do nothing unless Config.GA_ENABLED is set.
 */
package com.welsatix.havaalaniulasim;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welsatix.havaalaniulasim.constants.Config;

/**
 * Every screen extends this; it sends the screen views and events to Google Analytics when
 * Config.GA_ENABLED.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String GA_TRACKING_ID = "UA-00000000-0";
    private Tracker tracker;

    /**
     * Builds the tracker on the first report and keeps one per activity instance, so with
     * analytics disabled no tracker is ever created.
     */
    private Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return tracker;
    }

    protected void sendScreenName(String screenName) {
        if (Config.GA_ENABLED) {
            // The screen name is set on the tracker before the send, so the screen-view hit
            // carries it, and it stays set for later hits from the same tracker.
            getTracker().setScreenName(screenName);
            getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    protected void sendGAEvent(String category, String action) {
        if (Config.GA_ENABLED) {
            getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
        }
    }
}
