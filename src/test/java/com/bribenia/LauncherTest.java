/*
 * Resolves the launcher activity from the manifest and checks that it is the login screen with its
 * mobile and PIN fields on screen; launch() is shared with StartApp.
 */
package com.bribenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Opens the screen the manifest names as the launcher, as the device's home screen would. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the MAIN/LAUNCHER activity; with none it returns null
        // and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void theLauncherShowsTheMobileAndPinFields() throws Exception {
        Activity activity = launch();
        assertEquals("LoginActivity", activity.getClass().getSimpleName());
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        assertTrue(activity.findViewById(R.id.input_mobile).isShown());
        assertTrue(activity.findViewById(R.id.input_pin).isShown());
    }
}
