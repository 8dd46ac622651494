package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Stand-in for the drawer builder name that MainActivity calls: each call is handed on to
 * MaterialDrawer's DrawerBuilder, and e() builds the drawer.
 */
public class d_2 {
    private final DrawerBuilder builder = new DrawerBuilder();

    public d_2 a(Activity activity) {
        builder.withActivity(activity);
        return this;
    }

    public d_2 a(boolean translucentStatusBar) {
        builder.withTranslucentStatusBar(translucentStatusBar);
        return this;
    }

    public d_2 a(long selectedItemIdentifier) {
        builder.withSelectedItem(selectedItemIdentifier);
        return this;
    }

    public d_2 a(IDrawerItem... items) {
        builder.addDrawerItems(items);
        return this;
    }

    public d_2 a(final c_2.a listener) {
        builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                return listener.a(view, position, drawerItem == null ? null : new com.mikepenz.materialdrawer.d.a.a(drawerItem));
            }
        });
        return this;
    }

    public d_2 a(a_2 accountHeader) {
        builder.withAccountHeader(accountHeader.header);
        return this;
    }

    public d_2 a(Toolbar toolbar) {
        builder.withToolbar(toolbar);
        return this;
    }

    public Drawer e() {
        return builder.build();
    }
}
