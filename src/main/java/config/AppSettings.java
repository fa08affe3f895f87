package config;

import android.content.Context;

/** The app's settings for a screen; the screens only create it. */
public class AppSettings {

    public final Context context;

    /**
     * Only holds the context it is given; no settings are read here.
     */
    public AppSettings(Context context) {
        this.context = context;
    }
}
