package com.shashank.sony.fancydialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/** Stand-in for an alert dialog library: a platform AlertDialog with its title, text, icon and two buttons. */
public class FancyAlertDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;
        private String positiveText, negativeText;
        private int positiveColor, negativeColor;
        private FancyAlertDialogListener positive, negative;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * Ignored in this stub, while the library colours the dialog with it.
         */
        public Builder setBackgroundColor(int color) {
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            negativeColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        /**
         * Applied in build as the button's text colour, where the library fills the button's
         * background.
         */
        public Builder setPositiveBtnBackground(int color) {
            positiveColor = color;
            return this;
        }

        /**
         * Ignored here, while the library plays the chosen animation as the dialog opens.
         */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setIcon(Drawable icon, Icon visibility) {
            builder.setIcon(icon);
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener onPositive) {
            positive = onPositive;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener onNegative) {
            negative = onNegative;
            return this;
        }

        public void build() {
            AlertDialog dialog = builder
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            positive.OnClick();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            negative.OnClick();
                        }
                    }).show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
        }
    }
}
