package j5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/** Stand-in for an alert dialog library: a platform AlertDialog with its title, text, icon and two buttons. */
public class c_2 {

    public static class b_2 {
        private final AlertDialog.Builder builder;
        private String positiveText, negativeText;
        private int positiveColor, negativeColor;
        private j5.b_2 positive, negative;

        public b_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public b_2 t(int titleColor) {
            return this;
        }

        public b_2 A(String title) {
            builder.setTitle(title);
            return this;
        }

        public b_2 v(String message) {
            builder.setMessage(message);
            return this;
        }

        public b_2 x(String text) {
            negativeText = text;
            return this;
        }

        public b_2 w(int color) {
            negativeColor = color;
            return this;
        }

        public b_2 z(String text) {
            positiveText = text;
            return this;
        }

        public b_2 y(int color) {
            positiveColor = color;
            return this;
        }

        public b_2 s(a_2 animation) {
            return this;
        }

        public b_2 r(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public b_2 u(Drawable icon, d_2 visibility) {
            builder.setIcon(icon);
            return this;
        }

        public b_2 b(j5.b_2 onPositive) {
            positive = onPositive;
            return this;
        }

        public b_2 a(j5.b_2 onNegative) {
            negative = onNegative;
            return this;
        }

        public void q() {
            AlertDialog dialog = builder
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            positive.a();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            negative.a();
                        }
                    }).show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
        }
    }
}
