package com.mikepenz.materialdrawer;

/**
 * Stand-in for the account header name that MainActivity keeps: it holds the header that
 * MaterialDrawer's AccountHeaderBuilder built, for d_2 to hand to the drawer.
 */
public class a_2 {
    final AccountHeader header;

    a_2(AccountHeader header) {
        this.header = header;
    }
}
