package com.mikepenz.materialdrawer.d;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * Stand-in for the primary drawer item name that MainActivity builds: MaterialDrawer's
 * PrimaryDrawerItem with its name, icon, identifier and selectable calls.
 */
public class i extends PrimaryDrawerItem {
    public i b(int nameRes) {
        withName(nameRes);
        return this;
    }

    public i a(int iconRes) {
        withIcon(iconRes);
        return this;
    }

    public i a(long identifier) {
        withIdentifier(identifier);
        return this;
    }

    public i d(boolean selectable) {
        withSelectable(selectable);
        return this;
    }
}
