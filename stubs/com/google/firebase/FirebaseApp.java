package com.google.firebase;

import android.content.Context;

/**
 * Plain stand-in for Firebase's app start: no served Firebase fits the Support Library, so
 * nothing is started.
 */
public class FirebaseApp {
    /**
     * Each call returns a new object, not a shared app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
