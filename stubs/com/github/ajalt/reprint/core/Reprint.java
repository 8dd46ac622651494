/*
 * Answers fingerprint queries through FingerprintManagerCompat, which initialize must set first.
 */
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Stand-in for the fingerprint library, which no registry here serves. SettingsFragment calls
 * initialize(Context), then isHardwarePresent() and hasFingerprintRegistered(), each handed on to
 * the Support Library's FingerprintManagerCompat.
 */
public class Reprint {
    private static FingerprintManagerCompat manager;

    public static void initialize(Context context) {
        manager = FingerprintManagerCompat.from(context.getApplicationContext());
    }

    public static boolean isHardwarePresent() {
        return manager.isHardwareDetected();
    }

    public static boolean hasFingerprintRegistered() {
        return manager.hasEnrolledFingerprints();
    }
}
