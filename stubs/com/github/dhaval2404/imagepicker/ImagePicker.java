package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for an image picker library: opens the system's image chooser; cropping, compression,
 * size and folder settings are taken and left to the chooser.
 */
public class ImagePicker {

    /** The result code of a pick that ended in an error. */
    public static final int RESULT_ERROR = 64;

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker galleryOnly() {
        return this;
    }

    public ImagePicker crop() {
        return this;
    }

    public ImagePicker compress(int maxSizeKb) {
        return this;
    }

    public ImagePicker maxResultSize(int maxWidth, int maxHeight) {
        return this;
    }

    public ImagePicker saveDir(File directory) {
        return this;
    }

    public void start(int requestCode) {
        // This opens the system chooser directly, unlike the library, which starts its own picker
        // activity.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** The error text of a pick that ended with RESULT_ERROR. */
    public static String getError(Intent data) {
        String error = data != null ? data.getStringExtra("error") : null;
        return error != null ? error : "Could not pick the image";
    }
}
