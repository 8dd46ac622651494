package com.mikepenz.materialdrawer;

import android.view.View;

/**
 * Stand-in for the drawer name whose click listener MainActivity implements; d_2 hands the
 * listener on to MaterialDrawer's Drawer.OnDrawerItemClickListener.
 */
public class c_2 {
    public interface a {
        boolean a(View view, int position, com.mikepenz.materialdrawer.d.a.a drawerItem);
    }
}
