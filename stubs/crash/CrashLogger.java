package crash;

import android.util.Log;

/** Stand-in for a crash-report service: what it is given goes to Logcat. */
public class CrashLogger {

    private static final CrashLogger INSTANCE = new CrashLogger();

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("CrashLogger", message);
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashLogger", "recorded", throwable);
    }
}
