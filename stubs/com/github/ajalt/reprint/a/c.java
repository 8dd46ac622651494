package com.github.ajalt.reprint.a;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Stand-in for the fingerprint helper name that SettingsFragment calls: a(Context) initialises,
 * a() tells whether fingerprint hardware is present and b() whether a fingerprint is enrolled,
 * each handed on to the Support Library's FingerprintManagerCompat.
 */
public class c {
    private static FingerprintManagerCompat manager;

    public static void a(Context context) {
        manager = FingerprintManagerCompat.from(context.getApplicationContext());
    }

    public static boolean a() {
        return manager.isHardwareDetected();
    }

    public static boolean b() {
        return manager.hasEnrolledFingerprints();
    }
}
