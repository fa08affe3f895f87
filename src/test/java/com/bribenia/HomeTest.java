/*
 * Exercises the home tab inside a logged-in dashboard: header refresh, notice, banners, recent
 * transactions, service grid, floating menu, buttons, wallet moves and reply handling. home() logs
 * in and takes the fragment from AppConstants.homeFragment, while next() consumes the intents that
 * dashboard started, so each check follows a click or a direct call on the fragment. Requests go
 * to the server AppTestCase starts, and settle waits for them and for any requests their replies
 * send. The account 9000000003 has fewer services, no notices and no add money.
 */
package com.bribenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bribenia.activity.CustomActivity;
import com.bribenia.activity.HistoryActivity;
import com.bribenia.activity.KycActivity;
import com.bribenia.activity.LoadMoneyActivity;
import com.bribenia.activity.LoginActivity;
import com.bribenia.activity.OTPActivity;
import com.bribenia.activity.OperatorsActivity;
import com.bribenia.activity.ReportServicesActivity;
import com.bribenia.ipaydmr.activity.MoneyIPayActivity;
import com.clareinfotech.aepssdk.ui.splash.SplashActivity;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dashboard.HomeFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;
import data.AppData;
import in.co.eko.ekopay.EkoPayActivity;
import model.ServiceItem;
import prefs.UserPrefs;

/** The home tab as the dashboard hosts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    private final UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
    /**
     * Set by home() so next() reads intents started from the current dashboard; a second home()
     * call replaces it.
     */
    private CustomActivity dashboard;

    private HomeFragment home(String mobile, String pin) throws InterruptedException {
        dashboard = dashboard(mobile, pin);
        // The fragment is read from a static in AppConstants, so it is the latest one stored
        // there.
        return (HomeFragment) AppConstants.homeFragment;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Intent next() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /**
     * Explicit intents give their class name; implicit ones give action and data joined by a
     * space, which is how the WhatsApp and chat links are compared.
     */
    private static String screen(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    private static String latestDialogText() {
        // Fails with ClassCastException if the latest dialog is not a SweetAlertDialog.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /**
     * Keeps list order, so comparing with List.of checks both which tiles appear and their order.
     */
    private static List<Integer> types(List<ServiceItem> items) {
        List<Integer> types = new ArrayList<>();
        for (ServiceItem item : items) {
            types.add(item.getServiceType());
        }
        return types;
    }

    private void pullToRefresh(HomeFragment home) throws InterruptedException {
        // The refresh listener has no public getter, so reflection reads SwipeRefreshLayout's
        // private mListener and calls onRefresh as a pull would.
        SwipeRefreshLayout swipe = home.rootView.findViewById(R.id.swirefersh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
    }

    @Test
    public void pullToRefreshLogsInAgainAndRedrawsTheHeaderOrOnlyToastsWhenLoggedOut() throws Exception {
        HomeFragment home = home(USER, PIN);
        // Planting 1.00 and seeing it replaced shows the refresh fetched fresh data; the header
        // must show the new value.
        prefs.put("balance", "1.00");
        pullToRefresh(home);
        assertFalse(prefs.getBalance().equals("1.00"));
        assertEquals(AppConstants.CURRENCY + prefs.getBalance(), text(dashboard.findViewById(R.id.bal)));

        // After the session is cleared, a refresh only toasts and leaves the user id at 0.
        prefs.clearSession(AppConstants.CLEAR_KEY, AppConstants.CLEAR_VALUE, AppConstants.CLEAR_VALUE);
        pullToRefresh(home);
        assertEquals(dashboard.getString(R.string.something), ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs.getUserId());
    }

    @Test
    public void theNoticeShowsTheLoginsNoticesAndHidesWhenThereAreNone() throws Exception {
        HomeFragment home = home(USER, PIN);
        // The first user's login notices run in the marquee; the other account has none, so the
        // notice view is GONE.
        assertTrue(text(home.rootView.findViewById(R.id.marqueetext)).startsWith("Server maintenance on Sunday 2 AM"));
        home = home("9000000003", "4321");
        assertEquals(View.GONE, home.rootView.findViewById(R.id.notice).getVisibility());
    }

    @Test
    public void theSliderShowsTheServersBannersOrTheLogoWhenThereAreNone() throws Exception {
        HomeFragment home = home(USER, PIN);
        // The server sends two banners; clearing the shared AppData.banners list and rebuilding
        // leaves a single child, the logo.
        assertEquals(2, home.bannerSlider.getChildCount());
        AppData.banners.clear();
        home.setupBanners();
        assertEquals(1, home.bannerSlider.getChildCount());
    }

    @Test
    public void recentTransactionsShowOneCardEachWithItsStatusColour() throws Exception {
        HomeFragment home = home(USER, PIN);
        // The adapter is taken straight from the RecyclerView and its holders are created and
        // bound by hand, so no layout or scrolling is needed.
        HomeFragment.RecentAdapter adapter = (HomeFragment.RecentAdapter) home.recyclerView.getAdapter();
        assertEquals(5, adapter.getItemCount());
        HomeFragment.RecentAdapter.RecentViewHolder pending = adapter.onCreateViewHolder(home.recyclerView, 0);
        adapter.onBindViewHolder(pending, 0);
        assertEquals("9123456780", text(pending.numberText));
        // Position 0 is a pending recharge: pending colour, a visible progress bar, and the time
        // in dd MMM, hh:mm a form, as in 11 Dec, 06:40 PM.
        assertEquals("349.0", text(pending.amountText));
        assertEquals("PENDING", text(pending.statusText));
        assertEquals(Color.parseColor(AppConstants.COLOR_PENDING), pending.statusText.getCurrentTextColor());
        assertEquals(View.VISIBLE, pending.progressBar.getVisibility());
        assertEquals("Jio", text(pending.providerText));
        assertEquals("11 Dec, 06:40 PM", text(pending.timeText));
        HomeFragment.RecentAdapter.RecentViewHolder reversed = adapter.onCreateViewHolder(home.recyclerView, 0);
        adapter.onBindViewHolder(reversed, 3);
        // Position 3 is reversed: its own colour, no progress bar, and a provider icon that
        // replaces the ic_prepaid drawable once loaded.
        assertEquals(Color.parseColor(AppConstants.COLOR_REVERSED), reversed.statusText.getCurrentTextColor());
        assertEquals(View.GONE, reversed.progressBar.getVisibility());
        waitFor(() -> shadowOf(reversed.providerIcon.getDrawable()).getCreatedFromResId() != R.drawable.ic_prepaid);
        assertTrue(shadowOf(reversed.providerIcon.getDrawable()).getCreatedFromResId() != R.drawable.ic_prepaid);
    }

    @Test
    public void theGridShowsEnabledServicesAndEachKindOfTileDoesItsJob() throws Exception {
        HomeFragment home = home(USER, PIN);
        GridView grid = home.gridView;
        // buildServices(0) is the short list ending in the 9999 tile; position 3 holds type 1,
        // which opens OperatorsActivity titled Mobile Recharge with the mobile service key.
        assertEquals(List.of(51, 55, 0, 1, 2, 3, 9999), types(home.buildServices(0)));
        grid.performItemClick(null, 3, 3);
        Intent mobile = next();
        assertEquals(OperatorsActivity.class.getName(), screen(mobile));
        assertEquals("Mobile Recharge", mobile.getStringExtra(AppConstants.EXTRA_TITLE));
        assertEquals(AppConstants.SERVICE_MOBILE, mobile.getStringExtra(AppConstants.EXTRA_SERVICE_KEY));

        // Clicking the 9999 tile at position 6 swaps in the full buildServices(1) list; later
        // positions come from indexOf on that list.
        grid.performItemClick(null, 6, 6);
        List<Integer> all = types(home.buildServices(1));
        assertEquals(all.size(), grid.getAdapter().getCount());
        assertTrue(all.containsAll(List.of(13, 14, 15, 52, 53, 54, 1001, 1002)));
        grid.performItemClick(null, all.indexOf(13), 0);
        assertEquals(MoneyIPayActivity.class.getName(), screen(next()));
        // The type 52 tile opens SplashActivity with the stored user id as retailer; type 12 only
        // toasts coming soon, and 1003 opens WhatsApp with the stored number.
        grid.performItemClick(null, all.indexOf(52), 0);
        Intent aeps = next();
        assertEquals(SplashActivity.class.getName(), screen(aeps));
        assertEquals(prefs.getUserId(), aeps.getStringExtra("retailer"));
        grid.performItemClick(null, all.indexOf(12), 0);
        assertEquals(dashboard.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, all.indexOf(1003), 0);
        assertEquals(Intent.ACTION_VIEW + " https://api.whatsapp.com/send?phone=919000000000", screen(next()));
        // The 9999 tile in the full list switches back to the seven-tile short list.
        grid.performItemClick(null, all.indexOf(9999), 0);
        assertEquals(7, grid.getAdapter().getCount());
    }

    @Test
    public void servicesFollowTheUsersFlags() throws Exception {
        // Fewer flags for this account drop tiles 51 and 2 from the short list and the listed
        // types from the full one; tab 2 has no services, and loading it hides the tab view.
        HomeFragment home = home("9000000003", "4321");
        assertEquals(List.of(55, 0, 1, 3, 9999), types(home.buildServices(0)));
        List<Integer> all = types(home.buildServices(1));
        for (int off : new int[]{51, 2, 10, 12, 13, 14, 15, 16, 52, 53, 54, 1002, 1500, 1501}) {
            assertFalse(all.contains(off));
        }
        assertTrue(all.containsAll(List.of(8, 9, 18, 26, 17, 19, 1000, 1003, 9999)));
        assertTrue(home.buildServices(2).isEmpty());
        home.loadGrid(2);
        assertEquals(View.GONE, home.rootView.findViewById(R.id.tab).getVisibility());
    }

    @Test
    public void theFloatingMenuShowsItsButtonsWhileOpenAndEachDoesItsJob() throws Exception {
        HomeFragment home = home(USER, PIN);
        FloatingActionMenu menu = home.fabMenu;
        // The menu's buttons stay GONE until it opens; open(false) skips the animation, and idling
        // one second lets any posted work run.
        assertEquals(View.GONE, home.reportFab.getVisibility());
        menu.open(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.callMeFab.getVisibility());
        home.reportFab.performClick();
        assertEquals(ReportServicesActivity.class.getName(), screen(next()));
        home.whatsappFab.performClick();
        assertEquals(Intent.ACTION_VIEW + " https://api.whatsapp.com/send?phone=919000000000", screen(next()));
        // Call-me sends a request; after settle its alert is titled CALL and names the user's
        // mobile, and a second later the menu's buttons are hidden again.
        home.callMeFab.performClick();
        settle();
        assertEquals("CALL", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertTrue(latestDialogText().startsWith("We will call you on " + USER));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.callMeFab.getVisibility());
    }

    @Test
    public void theButtonsOpenTheirScreensAndAddMoneyNeedsTheWalletFlag() throws Exception {
        HomeFragment home = home(USER, PIN);
        // Each button starts one screen or link; chat is checked only by its VIEW action.
        home.rootView.findViewById(R.id.addmoney).performClick();
        assertEquals(LoadMoneyActivity.class.getName(), screen(next()));
        home.rootView.findViewById(R.id.razor).performClick();
        assertEquals(HistoryActivity.class.getName(), screen(next()));
        home.rootView.findViewById(R.id.chat).performClick();
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        home.rootView.findViewById(R.id.call).performClick();
        assertEquals(KycActivity.class.getName(), screen(next()));

        // Without the wallet flag, add money only toasts coming soon and starts nothing.
        home = home("9000000003", "4321");
        home.rootView.findViewById(R.id.addmoney).performClick();
        assertEquals(dashboard.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    /** Types the amount into the latest move_wallet dialog and submits it. */
    private static View submitAmount(String amount) {
        // Reads the dialog's decor view so its amount field and submit button are found after it
        // is shown.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.amt)).setText(amount);
        dialog.findViewById(R.id.btn_submit).performClick();
        return dialog;
    }

    @Test
    public void walletTransferAndRepayMoveTheBalanceOnTheServer() throws Exception {
        HomeFragment home = home(USER, PIN);
        // BigDecimal keeps the expected amounts exact; setScale(2).toPlainString() matches the
        // stored form, so 5000.00 minus 100 gives 4900.00 and 1200.50 plus 100 gives 1300.50.
        BigDecimal main = new BigDecimal(prefs.getBalance()), dmr = new BigDecimal(prefs.getDmrBalance());
        List<Integer> all = types(home.buildServices(1));
        // Loading the full list keeps grid positions equal to indexes in all.
        home.loadGrid(1);
        home.gridView.performItemClick(null, all.indexOf(1500), 0);
        // A blank amount shows the erroramt message on the dialog; 100 through tile 1500 then
        // moves from main to DMR, and the header's DMR figure follows.
        assertEquals(View.VISIBLE, submitAmount(" ").findViewById(R.id.erroramt).getVisibility());
        submitAmount("100");
        settle();
        assertEquals(main.subtract(BigDecimal.valueOf(100)).setScale(2).toPlainString(), prefs.getBalance());
        assertEquals(dmr.add(BigDecimal.valueOf(100)).setScale(2).toPlainString(), prefs.getDmrBalance());
        assertEquals(AppConstants.CURRENCY + prefs.getDmrBalance(), text(dashboard.findViewById(R.id.dmr_bal)));

        // Tile 1501 moves 100 back, restoring the main balance; an amount above the balance or
        // with more than two decimals is refused with the reply's message.
        home.gridView.performItemClick(null, all.indexOf(1501), 0);
        submitAmount("100");
        settle();
        assertEquals(main.setScale(2).toPlainString(), prefs.getBalance());
        home.gridView.performItemClick(null, all.indexOf(1501), 0);
        submitAmount("99999999");
        settle();
        assertTrue(latestDialogText().startsWith("The amount is more than the balance"));
        home.gridView.performItemClick(null, all.indexOf(1500), 0);
        submitAmount("10.555");
        settle();
        assertEquals("Enter the amount with at most two decimals", latestDialogText());
    }

    @Test
    public void eachReplyOpensTheScreenOrDialogItsStatusCallsFor() throws Exception {
        HomeFragment home = home(USER, PIN);
        // onApiResponse is called directly: ERROR and 101 show the given message, while UNKNOWN
        // shows R.string.server instead.
        home.onApiResponse("ERROR", "Server said no");
        assertEquals("Server said no", latestDialogText());
        home.onApiResponse("101", "Payments are off");
        assertEquals("Payments are off", latestDialogText());
        home.onApiResponse("UNKNOWN", "ignored");
        assertEquals(dashboard.getString(R.string.server), latestDialogText());
        // FAILED and LOGINOTP start the login and OTP screens; LOGOUT also toasts the message,
        // clears the session and finishes the dashboard.
        home.onApiResponse("FAILED", "Wrong PIN");
        assertEquals(LoginActivity.class.getName(), screen(next()));
        home.onApiResponse("LOGINOTP", "Enter the OTP");
        assertEquals(OTPActivity.class.getName(), screen(next()));
        home.onApiResponse("LOGOUT", "Session ended");
        assertEquals(LoginActivity.class.getName(), screen(next()));
        assertEquals("Session ended", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs.getUserId());
        assertEquals("logout", prefs.getSessionState());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theLogStatusOpensThePaymentScreenWhoseResultRefreshesTheSession() throws Exception {
        HomeFragment home = home(USER, PIN);
        // A log status makes the fragment send a request whose reply opens EkoPayActivity with
        // each listed extra filled and the mobile as user_code.
        home.onSessionUpdate(null, null, "log", "");
        settle();
        Intent pay = next();
        assertEquals(EkoPayActivity.class.getName(), screen(pay));
        for (String key : new String[]{"environment", "product", "secret_key_timestamp", "secret_key", "developer_key",
                "initiator_id", "callback_url", "initiator_logo_url", "partner_name"}) {
            assertFalse(key, pay.getStringExtra(key).isEmpty());
        }
        assertEquals(USER, pay.getStringExtra("user_code"));

        // The planted 1.00 is replaced only if the payment screen's result, delivered by
        // receiveResult, makes the dashboard refresh the session.
        prefs.put("balance", "1.00");
        EkoPayActivity payment = Robolectric.buildActivity(EkoPayActivity.class, pay).setup().get();
        payment.finish();
        shadowOf(dashboard).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        settle();
        assertFalse(prefs.getBalance().equals("1.00"));
    }
}
