/*
 * Shows SettingsFragment as the whole screen. The fragment is added on first creation only,
 * because after recreation the fragment manager has already restored it.
 */
package com.belmemex.easyvideophotolocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts SettingsFragment.
 */
public class LockscreenSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
