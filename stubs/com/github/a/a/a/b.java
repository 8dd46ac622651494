package com.github.a.a.a;

/**
 * Stand-in for the dialog style name that MainActivity passes: a dialog whose header carries its
 * title.
 */
public enum b {
    HEADER_WITH_TITLE
}
