/*
 * Robolectric tests of the settings screen's entries. About opens AboutActivity showing the
 * version. Share, feedback and rate reuse MainActivityTest's checks. The fingerprint switch
 * follows hardware and enrolment. entry, which LockTest also uses, reads a preference from the
 * SettingsFragment held in android.R.id.content.
 */
package com.belmemex.easyvideophotolocker;

import static com.belmemex.easyvideophotolocker.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.preference.Preference;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own settings screen.
     */
    private final LockscreenSettingsActivity settings = Robolectric.setupActivity(LockscreenSettingsActivity.class);

    static Preference entry(LockscreenSettingsActivity settings, int key) {
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment is found by the container it was placed in, then the preference by its key
        // string.
        return fragment.findPreference(settings.getString(key));
    }

    @Test
    public void aboutUsShowsTheVersion() {
        entry(settings, R.string.about_us).performClick();
        Intent intent = started(settings);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a real AboutActivity, whose version line must end
        // with the versionName 1.0.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.aboutVersion)).getText().toString().endsWith("1.0"));
    }

    @Test
    public void shareFeedbackAndRateUs() {
        MainActivityTest.assertShare(settings, () -> entry(settings, R.string.pref_share).performClick());
        MainActivityTest.assertFeedback(settings, () -> entry(settings, R.string.pref_feedback).performClick());
        MainActivityTest.assertRate(settings, () -> entry(settings, R.string.pref_rateus).performClick());
    }

    private Preference fingerprintSwitch(boolean hardware, int enrolled) {
        // Sets hardware presence both as a package manager feature and on the fingerprint
        // manager's shadow, and sets the enrolled count. A new settings screen is built afterwards
        // so that it reads this state.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, hardware);
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager shadow = Shadow.extract(manager);
        shadow.setIsHardwareDetected(hardware);
        shadow.setDefaultFingerprints(enrolled);
        return entry(Robolectric.setupActivity(LockscreenSettingsActivity.class), R.string.pref_usefingerprint);
    }

    @Test
    public void fingerprintSwitchFollowsHardwareAndEnrolment() {
        // No hardware hides the switch. Hardware with one fingerprint enrolled shows and enables
        // it. Hardware with none enrolled shows it disabled, with pref_use_fingerprint_desc1 as
        // the summary.
        assertFalse(fingerprintSwitch(false, 0).isVisible());
        Preference enrolled = fingerprintSwitch(true, 1);
        assertTrue(enrolled.isVisible() && enrolled.isEnabled());
        Preference none = fingerprintSwitch(true, 0);
        assertTrue(none.isVisible());
        assertFalse(none.isEnabled());
        assertEquals(context.getString(R.string.pref_use_fingerprint_desc1), none.getSummary());
    }
}
