package y7;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for an app-store update check. There is no store here, so it answers with the
 * installed version and never reports an update.
 */
public class b_2 {

    /** What the check reports: an error, or the latest version and whether it is newer. */
    public interface c_2 {
        void a(z7.a_2 error);

        void b(b8.b_2 update, Boolean isUpdateAvailable);
    }

    private final Context context;
    private c_2 listener;

    public b_2(Context context) {
        this.context = context;
    }

    public b_2 e(c_2 listener) {
        this.listener = listener;
        return this;
    }

    public void d() {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            listener.b(new b8.b_2(installed), false);
        } catch (PackageManager.NameNotFoundException e) {
            listener.a(new z7.a_2());
        }
    }
}
