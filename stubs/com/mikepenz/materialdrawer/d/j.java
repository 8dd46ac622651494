package com.mikepenz.materialdrawer.d;

import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

/**
 * Stand-in for the profile name that MainActivity builds: MaterialDrawer's ProfileDrawerItem with
 * its name, email, icon and identifier calls.
 */
public class j extends ProfileDrawerItem {
    public j a(String name) {
        withName(name);
        return this;
    }

    public j b(String email) {
        withEmail(email);
        return this;
    }

    public j a(int iconRes) {
        withIcon(iconRes);
        return this;
    }

    public j a(long identifier) {
        withIdentifier(identifier);
        return this;
    }
}
