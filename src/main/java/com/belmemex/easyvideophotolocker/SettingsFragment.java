/*
 * Builds the settings screen from the lockscreen_settings preference XML and attaches an action to
 * each preference. Every click listener logs, sends an analytics screen view through the tracker
 * taken from the application, then opens an activity or a system chooser and returns true.
 * getDeviceName and capitalizeWords supply the device line of the feedback email. At the end, the
 * fingerprint preference is shown, enabled or disabled according to what the Reprint library
 * reports about the hardware and enrolled fingerprints.
 */
package com.belmemex.easyvideophotolocker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.TextUtils;
import android.util.Log;

import com.belmemex.easyvideophotolocker._utils.AnalyticsApplication;
import com.github.ajalt.reprint.core.Reprint;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Preferences are looked up by keys read from string resources, so each findPreference call
 * depends on the XML declaring a preference with that same key.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Analytics tracker used by all click listeners; it is set at the start of
     * onCreatePreferences, before any listener is registered.
     */
    private Tracker t;
    /**
     * Fully qualified class name, used as the log tag and also inserted into every analytics
     * screen name.
     */
    private static final String TAG = SettingsFragment.class.getName();

    /**
     * Builds a readable device name from Build fields, dropping the manufacturer when the model
     * already starts with it: manufacturer "abc" with model "abc phone x" gives "Abc Phone X",
     * while model "X1" gives "Abc X1". The prefix test is case-sensitive, and the model is
     * capitalized only in the first case.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and after each whitespace character and leaves
     * every other character as it is, so "9ab cd" becomes "9Ab Cd" because a leading non-letter
     * does not clear the flag. Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String s){
        if(TextUtils.isEmpty(s)) return s;

        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                // The continue skips the append below so the capitalized letter is not added
                // twice.
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The cast holds only if the manifest names AnalyticsApplication as the application class;
        // the tracker must be set here because every listener below uses it.
        AnalyticsApplication app = (AnalyticsApplication) getActivity().getApplication();
        t = app.getTracker();

        // Inflates the preference hierarchy; the findPreference calls below can only find
        // preferences declared in this XML.
        setPreferencesFromResource(R.xml.lockscreen_settings, rootKey);

        Preference changePasscode = findPreference(getString(R.string.change_passcode));
        changePasscode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Same three steps as every listener: log the action, set the tracker screen name,
                // then send a screen view hit so the click is recorded under that name.
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.change_passcode));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.change_passcode));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                Intent toPasscode = new Intent(getActivity(), PasscodeActivity.class);
                // Marks this launch with a true boolean extra keyed by the change_passcode_maj
                // string; PasscodeActivity has to read the same key to see it.
                toPasscode.putExtra(getString(R.string.change_passcode_maj), true);
                startActivity(toPasscode);
                // Returning true tells the preference framework the click has been handled.
                return true;
            }
        });

        Preference aboutUs = findPreference(getString(R.string.about_us));
        aboutUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.about_us));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.about_us));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                Intent toAboutUs = new Intent(getActivity(), AboutActivity.class);
                startActivity(toAboutUs);
                return true;
            }
        });

        Preference changeSecurityQuestion = findPreference(getString(R.string.security_question));
        changeSecurityQuestion.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.security_question));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.security_question));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                Intent toSecurityQuestion = new Intent(getActivity(), SecurityQuestionActivity.class);
                // Adds a true boolean extra keyed by the from_setting string so
                // SecurityQuestionActivity can tell this launch came from settings.
                toSecurityQuestion.putExtra(getString(R.string.from_setting), true);
                startActivity(toSecurityQuestion);
                return true;
            }
        });

        Preference share = findPreference(getString(R.string.pref_share));
        share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.pref_share));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.pref_share));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType(getString(R.string.text_plain));
                // The shared text joins the checkout, app_name and message_store strings and ends
                // with this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.checkout) + getResources().getString(R.string.app_name)
                                  + getString(R.string.message_store) + getActivity().getPackageName());
                // createChooser shows the system app picker on each share instead of going
                // straight to a saved default app.
                Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share) + getResources().getString(R.string.app_name));
                startActivity(shareIntent);
                return true;
            }
        });

        Preference feedback = findPreference(getString(R.string.pref_feedback));
        feedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.pref_feedback));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.pref_feedback));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                PackageManager manager = getActivity().getApplicationContext().getPackageManager();
                PackageInfo info = null;
                try {
                    // Reads this app's own PackageInfo to get its version name; flags 0 asks for
                    // no extra data.
                    info = manager.getPackageInfo( getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName;

                Intent i = new Intent(Intent.ACTION_SEND);
                // The rfc822 MIME type limits the chooser to apps that handle email messages.
                i.setType(getString(R.string.message_rfc822));
                // EXTRA_EMAIL takes a String array of recipients, hence the one-element array.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.developer_email)});
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help) + version);
                // The body lists the version name, the name from getDeviceName and the numeric SDK
                // level on separate lines, then the how_help prompt, leaving blank lines for the
                // user's text.
                i.putExtra(Intent.EXTRA_TEXT   , getString(R.string.application_version) + version + "\n" +
                        getString(R.string.device) + getDeviceName() + "\n" +
                        getString(R.string.systeme_version) + Build.VERSION.SDK_INT + "\n\n" +
                        getString(R.string.how_help) + "\n\n");
                startActivity(Intent.createChooser(i, getString(R.string.send_mail)));
                return true;
            }
        });

        Preference rateus = findPreference(getString(R.string.pref_rateus));
        rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.pref_rateus));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.pref_rateus));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                Intent webIntent;
                try
                {
                    // Tries the market prefix plus package name first; when no installed activity
                    // can handle it, startActivity throws ActivityNotFoundException and the
                    // play_store prefix is used instead.
                    webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market) + getActivity().getPackageName()));
                    startActivity(webIntent);
                }catch (ActivityNotFoundException e)
                {
                    webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store) + getActivity().getPackageName()));
                    startActivity(webIntent);
                }

                return true;
            }
        });
        Context context = getActivity();
        // Called with the activity context before the isHardwarePresent() and
        // hasFingerprintRegistered() checks below, so this call must stay ahead of them.
        Reprint.initialize(context);
        Preference pref_useFingerprint = findPreference(getString(R.string.pref_usefingerprint));
        // Hidden by default. It is shown only when Reprint.isHardwarePresent() returns true, and
        // enabled only when Reprint.hasFingerprintRegistered() also does; otherwise it stays
        // visible but disabled, with the pref_use_fingerprint_desc1 summary.
        pref_useFingerprint.setVisible(false);

        if (Reprint.isHardwarePresent()) {
            pref_useFingerprint.setVisible(true);
            if (Reprint.hasFingerprintRegistered()) {
                pref_useFingerprint.setEnabled(true);
                // Analytics records which fingerprint state was found, under the
                // usefingerprinttrue or usefingerprintfalse screen name.
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.usefingerprinttrue));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.usefingerprinttrue));
                t.send(new HitBuilders.ScreenViewBuilder().build());
            } else {

                pref_useFingerprint.setEnabled(false);
                Log.i(TAG, getString(R.string.analytics_screen_name_setting) + TAG + getString(R.string.usefingerprintfalse));
                t.setScreenName(getString(R.string.analytics_image) + TAG + getString(R.string.usefingerprintfalse));
                t.send(new HitBuilders.ScreenViewBuilder().build());
                pref_useFingerprint.setSummary(R.string.pref_use_fingerprint_desc1);
            }
        } else {
            // Keeps the preference hidden on devices without fingerprint hardware.
            pref_useFingerprint.setVisible(false);
        }

    }

}
