package com.mikepenz.materialdrawer.d.a;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Stand-in for the drawer item name that MainActivity's click listener receives: it wraps the
 * MaterialDrawer item that was clicked, and d() is that item's identifier.
 */
public class a {
    private final IDrawerItem item;

    public a(IDrawerItem item) {
        this.item = item;
    }

    public long d() {
        return item.getIdentifier();
    }
}
