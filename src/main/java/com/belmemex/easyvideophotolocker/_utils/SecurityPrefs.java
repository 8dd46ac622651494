package com.belmemex.easyvideophotolocker._utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The passcode, the security question with its answer, and the instructions flag, kept in the
 * app's private preferences.
 */
public class SecurityPrefs {
    private static final String PREFS_NAME = "security_prefs";
    private static final String KEY_PASSCODE = "passcode";
    private static final String KEY_QUESTION = "security_question";
    private static final String KEY_ANSWER = "security_answer";
    private static final String KEY_SHOW_INSTRUCTIONS = "show_instructions";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Null until a passcode is stored. */
    public static String getPasscode(Context context) {
        return prefs(context).getString(KEY_PASSCODE, null);
    }

    public static void setPasscode(Context context, String passcode) {
        prefs(context).edit().putString(KEY_PASSCODE, passcode).apply();
    }

    /** Null until a question is stored. */
    public static String getSecurityQuestion(Context context) {
        return prefs(context).getString(KEY_QUESTION, null);
    }

    public static void setSecurityQuestion(Context context, String question, String answer) {
        prefs(context).edit().putString(KEY_QUESTION, question).putString(KEY_ANSWER, answer).apply();
    }

    /** True until setShowInstructions(false) is stored. */
    public static boolean shouldShowInstructions(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_INSTRUCTIONS, true);
    }

    public static void setShowInstructions(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_INSTRUCTIONS, show).apply();
    }
}
