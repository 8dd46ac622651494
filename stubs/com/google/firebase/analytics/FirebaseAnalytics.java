package com.google.firebase.analytics;

import android.content.Context;

/**
 * Plain stand-in for Firebase Analytics: no served Firebase fits the Support Library, so nothing
 * is logged.
 */
public class FirebaseAnalytics {
    /**
     * Each call returns a new object, unlike Firebase's singleton.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
