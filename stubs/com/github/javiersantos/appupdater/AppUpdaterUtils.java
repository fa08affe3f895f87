package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

/**
 * Stand-in for an app-store update check. There is no store here, so it answers with the
 * installed version and never reports an update.
 */
public class AppUpdaterUtils {

    /** What the check reports: an error, or the latest version and whether it is newer. */
    public interface UpdateListener {
        void onFailed(AppUpdaterError error);

        void onSuccess(Update update, Boolean isUpdateAvailable);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // This calls back at once, unlike the library's asynchronous store lookup.
            listener.onSuccess(new Update(installed), false);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFailed(new AppUpdaterError());
        }
    }
}
