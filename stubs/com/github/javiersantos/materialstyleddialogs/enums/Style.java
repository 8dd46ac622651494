package com.github.javiersantos.materialstyleddialogs.enums;

/**
 * Stand-in for the styled dialog library's style that MainActivity passes: a dialog whose header
 * carries its title.
 */
public enum Style {
    /**
     * Holds one style only, unlike the library's enum.
     */
    HEADER_WITH_TITLE
}
