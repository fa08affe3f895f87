package com.bribenia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bribenia.activity.CustomActivity;
import com.bribenia.activity.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.login.LoginManager;
import config.AppConstants;
import t5.VolleySingleton;

/** Runs the stand-in server (once per JVM) and logs in through the app as a user would. */
public abstract class AppTestCase {

    /**
     * The login the server started below accepts and sends straight to the dashboard.
     */
    public static final String USER = "9000000001", PIN = "1234";

    @Before
    public void startServerAndForgetTheLastTest() throws Exception {
        startServer();
        // Clears the login singleton so this test builds its own and keeps nothing from the last
        // one.
        LoginManager.instance = null;
        // The old queue is stopped so its threads cannot deliver late replies to the previous
        // test's listeners.
        if (VolleySingleton.instance != null) {
            VolleySingleton.instance.getRequestQueue().stop();
            VolleySingleton.instance = null;
        }
        // A count left over from an earlier test would make settle wait its full 10 s.
        inFlight.set(0);
        // FINISHED fires after the reply's listener has run. So a request sent from a reply is
        // counted before its parent drops out, and the count reaches 0 only when the whole chain
        // is done.
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
    }

    /**
     * Static so the lambda registered on each new queue and settle share one count.
     */
    private static final AtomicInteger inFlight = new AtomicInteger();

    /** Waits until every request sent so far, and every one its reply sent, has been answered. */
    public static void settle() throws InterruptedException {
        waitFor(() -> inFlight.get() == 0);
    }

    /** Starts stubs/server/ApiServer.java on the port of AppConstants.BASE_URL, unless one answers there. */
    public static void startServer() throws Exception {
        URI base = URI.create(AppConstants.BASE_URL);
        if (!answers(base)) {
            // Runs the source file directly with this JVM's own java launcher. The path is
            // relative to the working directory.
            Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "stubs/server/ApiServer.java", String.valueOf(base.getPort())).inheritIO().start();
            // The server outlives each test and is killed only when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls at most 300 × 100 ms = 30 s, then goes on whether or not the server answers.
            for (int i = 0; i < 300 && !answers(base); i++) {
                Thread.sleep(100);
            }
        }
    }

    private static boolean answers(URI base) {
        // Any accepted connection counts as answering; the socket is closed at once.
        try (Socket socket = new Socket(base.getHost(), base.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper, where Volley delivers its replies, until done (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 × 25 ms = 10 s at most, and it stops early once done. It never fails by itself; the
        // caller's assertions catch a timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the final check or the last reply posted.
        shadowOf(getMainLooper()).idle();
    }

    /** Types the mobile and PIN on the login screen and presses the button. */
    public static LoginActivity typeLogin(String mobile, String pin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.input_pin)).setText(pin);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The screen the activity opened, waiting for the reply that opens it. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        // peek leaves the intent in place; get below removes it, so the next call sees the
        // following one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in as the user and opens the dashboard the login leads to, its first replies in. */
    public static CustomActivity dashboard(String mobile, String pin) throws InterruptedException {
        Intent intent = nextScreen(typeLogin(mobile, pin));
        // The dashboard is built from the very intent the login started.
        CustomActivity dashboard = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        settle();
        // Drops what the dashboard opened while loading, so tests see only the screens their own
        // clicks open.
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }
}
