/*
 * Keeps one analytics tracker for the whole process. onCreate stores the GoogleAnalytics instance,
 * and getTracker creates a tracker from the global_tracker XML on its first call and returns that
 * same tracker afterwards.
 */
package com.belmemex.easyvideophotolocker._utils;

import android.app.Application;

import com.belmemex.easyvideophotolocker.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * Synchronized so simultaneous first calls create only one tracker; it needs onCreate to have
     * set analytics before it runs.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
    }
}
