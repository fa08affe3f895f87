/*
 * Drives login and the dashboard through real screens against the server AppTestCase starts,
 * checking what each step stores in UserPrefs and what it shows. Each test logs in through
 * typeLogin or dashboard, runs the main looper until replies arrive, then reads views, dialogs and
 * started intents through Robolectric shadows. The accounts differ by what the server returns: the
 * first has a separate DMR balance, 9000000002 must pass an OTP step, and 9000000003 has no DMR
 * row.
 */
package com.bribenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenia.activity.CustomActivity;
import com.bribenia.activity.LoginActivity;
import com.bribenia.activity.MainProfileActivity;
import com.bribenia.activity.NotificationsActivity;
import com.bribenia.activity.OTPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;
import prefs.UserPrefs;

/** Login and the dashboard, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestCase {

    /**
     * Reads the same application's preferences the app writes, so assertions see what replies
     * stored.
     */
    private final UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());

    /**
     * Looks the view up in a Window, so the same helper reads an activity's header and a dialog's
     * title.
     */
    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void aGoodLoginStoresTheSessionAndOpensTheDashboard() throws Exception {
        // nextScreen waits until the login reply starts an activity; a non-zero user id and the
        // login state mark the stored session.
        Intent next = nextScreen(typeLogin(USER, PIN));
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", prefs.getSessionState());
        assertEquals(USER, prefs.getMobileNumber());
        assertNotEquals("0", prefs.getUserId());
        assertEquals("Sharma Telecom", prefs.getOutletName());
    }

    @Test
    public void theOtpUserOpensTheOtpScreenStoredAsLoggedOut() throws Exception {
        // This account is answered with the OTP step: the OTP screen opens while the session stays
        // logged out with user id 0.
        Intent next = nextScreen(typeLogin("9000000002", "5678"));
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("logout", prefs.getSessionState());
        assertEquals("0", prefs.getUserId());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPinShowsTheServersMessage() throws Exception {
        // A blank mobile or PIN is refused on the field itself, and no dialog appears for either.
        LoginActivity login = typeLogin("", PIN);
        assertEquals(login.getString(R.string.err_msg_mobile), ((TextView) login.findViewById(R.id.input_mobile)).getError());
        login = typeLogin(USER, "");
        assertEquals(login.getString(R.string.err_msg_pin), ((TextView) login.findViewById(R.id.input_pin)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong PIN reaches the server, whose status text fills the alert; no screen is started.
        login = typeLogin(USER, "9999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Wrong mobile number or PIN", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theHeaderShowsTheOutletAndBalancesAndTheDmrRowOnlyWhenSeparate() throws Exception {
        // For this user the header shows both balances with the currency prefix, 5000.00 and
        // 1200.50, and the DMR row is visible.
        CustomActivity dashboard = dashboard(USER, PIN);
        assertEquals("Sharma Telecom", text(dashboard.getWindow(), R.id.outlet));
        assertEquals(AppConstants.CURRENCY + "5000.00", text(dashboard.getWindow(), R.id.bal));
        assertEquals(AppConstants.CURRENCY + "1200.50", text(dashboard.getWindow(), R.id.dmr_bal));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.bal_dmr_layout).getVisibility());

        // The second account's reply has no separate DMR balance, so its row is GONE.
        CustomActivity other = dashboard("9000000003", "4321");
        assertEquals("Kiran Stores", text(other.getWindow(), R.id.outlet));
        assertEquals(View.GONE, other.findViewById(R.id.bal_dmr_layout).getVisibility());
        View picture = other.findViewById(R.id.imageView);
        // The picture starts as the ic_profile drawable; waiting until it is created from another
        // resource shows the profile image has replaced it.
        waitFor(() -> shadowOf(((ImageView) picture).getDrawable()).getCreatedFromResId() != R.drawable.ic_profile);
        assertNotEquals(R.drawable.ic_profile, shadowOf(((ImageView) picture).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openingStoresHomeDataStatusAndBalanceAndRefreshAsksForHomeDataAgain() throws Exception {
        CustomActivity dashboard = dashboard(USER, PIN);
        // dashboard() already settled the home data, status and balance requests, so their stored
        // values can be read at once.
        assertTrue(prefs.getProfileJson().contains("Sharma Telecom"));
        assertEquals("919000000000", prefs.getWhatsappNumber());
        assertEquals("true", prefs.getOffersEnabled());

        // Blanking the stored profile and pressing the fab shows that refresh asks for home data
        // again when the profile is refilled.
        prefs.put("profile", "");
        dashboard.findViewById(R.id.fab).performClick();
        settle();
        assertTrue(prefs.getProfileJson().contains("Sharma Telecom"));
    }

    @Test
    public void offersShowOnlyOnceTheStatusReplyEnablesThem() throws Exception {
        // The first dashboard is set up before its status reply stores the offers flag, so offers
        // stay GONE; a later dashboard reads the stored flag, shows offers and opens the Festival
        // offers dialog.
        CustomActivity first = dashboard(USER, PIN);
        assertEquals(View.GONE, first.findViewById(R.id.offers).getVisibility());

        CustomActivity second = Robolectric.buildActivity(CustomActivity.class).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.offers).getVisibility());
        Dialog offers = ShadowDialog.getLatestDialog();
        assertEquals("Festival offers", text(offers.getWindow(), R.id.title));
    }

    @Test
    public void theProfilePictureAndTheBellOpenTheirScreens() throws Exception {
        CustomActivity dashboard = dashboard(USER, PIN);
        dashboard.findViewById(R.id.imageView).performClick();
        // getNextStartedActivity removes the intent it returns, so the bell's check sees only the
        // intent its own click started.
        assertEquals(MainProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.notification).performClick();
        assertEquals(NotificationsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheHintFirstAndClosesOnASecondPressWithinTwoSeconds() throws Exception {
        CustomActivity dashboard = dashboard(USER, PIN);
        // lastBackPressTime is static; setting it 2.5 s back puts the first press outside the
        // two-second window, so it only shows the hint, and the second press, now within it,
        // finishes.
        CustomActivity.lastBackPressTime = System.currentTimeMillis() - 2500;
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aSessionUpdateRedrawsTheHeaderFromTheSession() throws Exception {
        CustomActivity dashboard = dashboard(USER, PIN);
        prefs.put("balance", "42.00");
        prefs.put("separatemdrbalance", "false");
        // The listener is called with unrelated arguments, so the 42.00 balance and the hidden DMR
        // row can only come from the edited preferences.
        AppConstants.SESSION_LISTENER.onSessionUpdate(null, null, "1", "2");
        assertEquals(AppConstants.CURRENCY + "42.00", text(dashboard.getWindow(), R.id.bal));
        assertEquals(View.GONE, dashboard.findViewById(R.id.bal_dmr_layout).getVisibility());
    }
}
