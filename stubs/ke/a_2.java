package ke;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for an image picker library: opens the system's image chooser; cropping, compression,
 * size and folder settings are taken and left to the chooser.
 */
public class a_2 {

    private final Activity activity;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 b(Activity activity) {
        return new a_2(activity);
    }

    public a_2 g() {
        return this;
    }

    public a_2 e() {
        return this;
    }

    public a_2 f(int maxSizeKb) {
        return this;
    }

    public a_2 m(int maxWidth, int maxHeight) {
        return this;
    }

    public a_2 n(File directory) {
        return this;
    }

    public void r(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** The error text of a pick that ended with the error result code (64). */
    public static String a(Intent data) {
        String error = data != null ? data.getStringExtra("error") : null;
        return error != null ? error : "Could not pick the image";
    }
}
