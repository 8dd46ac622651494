/*
 * Builds a plain MaterialDialog by forwarding each setter to MaterialDialog.Builder.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

/**
 * Stand-in for the styled dialog library, which no registry here serves. Its Builder, which
 * MainActivity calls, hands each call on to material-dialogs' MaterialDialog.Builder, the header
 * colour to the title, and show() shows it.
 */
public class MaterialStyledDialog {
    public static class Builder {
        private final MaterialDialog.Builder builder;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.title(title);
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder setDescription(String description) {
            builder.content(description);
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            builder.positiveText(positiveText);
            return this;
        }

        /** The only style, HEADER_WITH_TITLE, is the title that setTitle sets. */
        public Builder setStyle(Style style) {
            return this;
        }

        /**
         * Colours the title text, unlike the real library, which colours the header background.
         */
        public Builder setHeaderColor(int headerColorRes) {
            builder.titleColorRes(headerColorRes);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback onPositive) {
            builder.onPositive(onPositive);
            return this;
        }

        public MaterialDialog show() {
            return builder.show();
        }
    }
}
