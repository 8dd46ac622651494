package com.github.a.a.b;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for the styled dialog builder name that MainActivity calls: each call is handed on to
 * material-dialogs' MaterialDialog.Builder, the header colour to the title, and b() shows it.
 */
public class a {
    private final MaterialDialog.Builder builder;

    public a(Context context) {
        builder = new MaterialDialog.Builder(context);
    }

    public a a(String title) {
        builder.title(title);
        return this;
    }

    public a a(Boolean cancelable) {
        builder.cancelable(cancelable);
        return this;
    }

    public a b(String description) {
        builder.content(description);
        return this;
    }

    public a c(String positiveText) {
        builder.positiveText(positiveText);
        return this;
    }

    /** The only style, HEADER_WITH_TITLE, is the title that a(String) sets. */
    public a a(com.github.a.a.a.b style) {
        return this;
    }

    public a a(int headerColorRes) {
        builder.titleColorRes(headerColorRes);
        return this;
    }

    public a a(MaterialDialog.SingleButtonCallback onPositive) {
        builder.onPositive(onPositive);
        return this;
    }

    public MaterialDialog b() {
        return builder.show();
    }
}
