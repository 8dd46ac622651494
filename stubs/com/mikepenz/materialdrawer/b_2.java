package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

import com.mikepenz.materialdrawer.d.j;

/**
 * Stand-in for the account header builder name that MainActivity calls: each call is handed on
 * to MaterialDrawer's AccountHeaderBuilder.
 */
public class b_2 {
    private final AccountHeaderBuilder builder = new AccountHeaderBuilder();

    public b_2 a(Activity activity) {
        builder.withActivity(activity);
        return this;
    }

    public b_2 a(boolean translucentStatusBar) {
        builder.withTranslucentStatusBar(translucentStatusBar);
        return this;
    }

    public b_2 a(int headerBackgroundRes) {
        builder.withHeaderBackground(headerBackgroundRes);
        return this;
    }

    public b_2 b(boolean compactStyle) {
        builder.withCompactStyle(compactStyle);
        return this;
    }

    public b_2 c(boolean selectionListForSingleProfile) {
        builder.withSelectionListEnabledForSingleProfile(selectionListForSingleProfile);
        return this;
    }

    public b_2 a(j profile) {
        builder.addProfiles(profile);
        return this;
    }

    public b_2 a(Bundle savedInstanceState) {
        builder.withSavedInstance(savedInstanceState);
        return this;
    }

    public a_2 a() {
        return new a_2(builder.build());
    }
}
