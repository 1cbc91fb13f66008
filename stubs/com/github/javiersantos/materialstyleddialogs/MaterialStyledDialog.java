/*
 * In this stub, each Builder setter forwards to a material-dialogs MaterialDialog.Builder, and
 * show() passes one vertical LinearLayout as a scrollable custom view, with the description
 * TextView above any custom view.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for the MaterialStyledDialog library, which no registry serves: a Builder with just the
 * members the app calls, handing on to material-dialogs' MaterialDialog. The description is shown
 * above the custom view.
 */
public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder builder;
        private final LinearLayout content;
        private final TextView description;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            description = new TextView(context);
            content.addView(description);
        }

        public Builder setTitle(String title) {
            builder.title(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder setIcon(int iconRes) {
            builder.iconRes(iconRes);
            return this;
        }

        public Builder setCustomView(View view) {
            content.addView(view);
            return this;
        }

        public Builder setDescription(String text) {
            description.setText(text);
            return this;
        }

        public Builder setPositiveText(String text) {
            builder.positiveText(text);
            return this;
        }

        public Builder setNegativeText(String text) {
            builder.negativeText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            builder.onNegative(callback);
            return this;
        }

        public MaterialDialog show() {
            return builder.customView(content, true).show();
        }
    }
}
