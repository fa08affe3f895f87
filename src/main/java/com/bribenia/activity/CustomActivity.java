/*
 * Builds and runs the main dashboard screen: it shows the outlet name, profile image and balances
 * from stored session data, hosts the tabbed home view, and offers an offers popup, a
 * notifications screen and a profile screen. On creation it loads the cached profile, sends the
 * home-data, status and balance requests with this activity as response listener, checks the store
 * for an update, and may ask for notification permission. The activity registers itself in the
 * global AppConstants slots, so session changes elsewhere reach onSessionUpdate to refresh the
 * header. onDestroy clears those slots only while they still point here.
 */
package com.bribenia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bribenia.R;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import config.AppConstants;
import config.NetworkUtils;

import app.dashboard.HomeFragment;

import crash.CrashLogger;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import imageloader.ImageLoader;

import listener.ResponseListener;
import listener.SessionListener;

import model.UserData;

import prefs.UserPrefs;

import requests.BalanceRequest;
import requests.HomeDataRequest;
import requests.StatusRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both response and session listener; the responseListener and sessionListener fields just
 * hold this same instance for the request helpers.
 */
public class CustomActivity extends AppCompatActivity implements ResponseListener, SessionListener {

    public Context context;
    public UserPrefs session;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    public ImageView profileImage;
    public TextView outletText, dmrBalanceText, balanceText;
    public ResponseListener responseListener;
    public SessionListener sessionListener;
    public static final String TAG = "CustomActivity";
    public FloatingActionButton fab;
    public ProgressDialog progressDialog;
    public SweetAlertDialog networkDialog;

    /**
     * Static, so the last press time is shared by every instance and starts at 0, which makes the
     * first press only show the hint.
     */
    public static long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms: a press at 10000 ms then one at 11500 ms
        // gives 12000 > 11500, so the activity closes; a second press at 12500 ms only shows the
        // hint again.
        if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        }
        // Updated on every press, so each hint press restarts the 2000 ms window.
        lastBackPressTime = System.currentTimeMillis();
    }

    public Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        context = this;
        // Registers this instance globally as the current activity and session listener; a newer
        // instance replaces it, and onDestroy releases it.
        AppConstants.CURRENT_ACTIVITY = this;
        // Kept for code that needs the original saved state after onCreate returns.
        savedState = savedInstanceState;
        responseListener = this;
        sessionListener = this;
        AppConstants.SESSION_LISTENER = this;
        session = new UserPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        fab = findViewById(R.id.fab);
        profileImage = findViewById(R.id.imageView);
        // An empty stored image name skips loading, so the view keeps its layout default;
        // otherwise the name is appended to the image base URL.
        if (session.getProfileImage().length() > 0) {
            ImageLoader.display(profileImage, AppConstants.IMAGE_BASE_URL + session.getProfileImage(),null);
        }
        outletText = findViewById(R.id.outlet);
        outletText.setText(session.getOutletName());
        balanceText = findViewById(R.id.bal);
        dmrBalanceText = findViewById(R.id.dmr_bal);
        // The flag is compared to the exact string "true"; any other value hides the second
        // balance row and shows only the main balance, e.g. CURRENCY followed by the stored
        // balance.
        if (session.getDmrEnabled().equals("true")) {
            findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.bal_dmr_layout).setVisibility(View.VISIBLE);
            balanceText.setText(AppConstants.CURRENCY + session.getBalance());
            dmrBalanceText.setText(AppConstants.CURRENCY + session.getDmrBalance());
        } else {
            balanceText.setText(AppConstants.CURRENCY + session.getBalance());
            findViewById(R.id.bal_dmr_layout).setVisibility(View.GONE);
        }
        // Steps here run in order and share one catch, so an exception in an early step such as
        // loading the profile skips every later step, including the tabs, balance fetch, offers
        // and the update check.
        try {
            if (session.getProfileJson().length() > 0) {
                session.loadProfile(session.getProfileJson());
            }
            // Requests are sent before the pager exists; their answers come back through
            // responseListener, that is, this activity.
            fetchHomeData();
            fetchStatus();
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            fetchBalance();
            // When offers are on, the popup opens at once on each creation, and the offers button
            // stays visible for reopening it.
            if (session.getOffersEnabled().equals("true")) {
                findViewById(R.id.offers).setVisibility(View.VISIBLE);
                showOffersDialog();
            } else {
                findViewById(R.id.offers).setVisibility(View.GONE);

            }
            checkForUpdates();

            // Notification permission needs a runtime request only on Android 13 and later;
            // request code 100 is passed with it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        } catch (Exception e ) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Click listeners are attached outside the try, so they work even when setup above failed.
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainProfileActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
            }
        });
        findViewById(R.id.offers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchOffers(CustomActivity.this);
            }
        });

        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NotificationsActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right,R.anim.abc_anim);
            }
        });
        // The floating button only repeats the home-data request; it does not refresh balance or
        // status.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchHomeData();
            }
        });
    }

    @Override
    public void onSessionUpdate(UserPrefs session, UserData data, String from, String error) {
        if (session != null) {
            if (session.getDmrEnabled().equals("true")) {
                findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.bal_dmr_layout).setVisibility(View.VISIBLE);
                balanceText.setText(AppConstants.CURRENCY + session.getBalance());
                dmrBalanceText.setText(AppConstants.CURRENCY + session.getDmrBalance());
            } else {
                balanceText.setText(AppConstants.CURRENCY + session.getBalance());
                findViewById(R.id.bal_dmr_layout).setVisibility(View.GONE);
            }
            // Views are looked up again here, and in both branches the same header layout rules as
            // in onCreate apply.
            profileImage = findViewById(R.id.imageView);
            if (this.session.getProfileImage().length() > 0) {
                ImageLoader.display(profileImage, AppConstants.IMAGE_BASE_URL + this.session.getProfileImage(),null);
            }
        } else {
            if (this.session.getDmrEnabled().equals("true")) {
                findViewById(R.id.bal_main_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.bal_dmr_layout).setVisibility(View.VISIBLE);
                balanceText.setText(AppConstants.CURRENCY + this.session.getBalance());
                dmrBalanceText.setText(AppConstants.CURRENCY + this.session.getDmrBalance());
            } else {
                balanceText.setText(AppConstants.CURRENCY + this.session.getBalance());
                findViewById(R.id.bal_dmr_layout).setVisibility(View.GONE);
            }
            profileImage = findViewById(R.id.imageView);
            if (this.session.getProfileImage().length() > 0) {
                ImageLoader.display(profileImage, AppConstants.IMAGE_BASE_URL + this.session.getProfileImage(),null);
            }
        }
        outletText = findViewById(R.id.outlet);
        // Fall back to the stored session when no updated one is passed
        outletText.setText((session != null ? session : this.session).getOutletName());
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

        // Initialises the shared image loader only once; later session updates leave it
        // unchanged.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * Compared with this before clearing, so when a newer instance has already registered itself,
     * its registration is left in place.
     */
    @Override
    public void onDestroy() {
        if (AppConstants.CURRENT_ACTIVITY == this) {
            AppConstants.CURRENT_ACTIVITY = null;
        }
        if (AppConstants.SESSION_LISTENER == this) {
            AppConstants.SESSION_LISTENER = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the network error dialog unless it is already showing, so the requests that find no
     * connection together, here and on the home tab, stack no copies of it.
     */
    public final void showNetworkError() {
        if (networkDialog == null || !networkDialog.isShowing()) {
            // A new dialog replaces the old reference each time, so the null-or-hidden check
            // always tests the latest one.
            networkDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn));
            networkDialog.show();
        }
    }

    /**
     * Static entry point that just opens the offers popup on the given activity.
     */
    public static void launchOffers(CustomActivity activity) {

        activity.showOffersDialog();
    }

    /**
     * Each call builds a new untitled dialog with a transparent background, filled with the stored
     * offers title and HTML, so repeated calls can stack several popups.
     */
    public final void showOffersDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);

            final TextView title = dialog.findViewById(R.id.title);
            title.setText(session.getOffersTitle());
            WebView content = dialog.findViewById(R.id.content);
            // Initial scale 1 with a wide viewport makes the page open fully zoomed out, fitted to
            // its width; built-in zoom controls let the user enlarge it.
            content.setInitialScale(1);
            content.getSettings().setUseWideViewPort(true);
            content.setScrollbarFadingEnabled(true);
            content.setVerticalScrollBarEnabled(true);
            content.setHorizontalScrollBarEnabled(true);
            content.getSettings().setBuiltInZoomControls(true);
            // The HTML is loaded from the session string with no base URL, so relative links and
            // images in it have no base to resolve against.
            content.loadDataWithBaseURL(null, session.getOffersContent(), "text/html", "utf-8", null);

            dialog.show();


        } catch (Exception e ) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onApiResponse(String from, String response) {

    }


    /**
     * Asks the update library for the latest store version in the background; the listener runs
     * when that check finishes, and errors are only logged in debug builds.
     */
    public final void checkForUpdates() {
        try {
            new AppUpdaterUtils(this).withListener(new AppUpdaterUtils.UpdateListener() {
                @Override
                public void onFailed(AppUpdaterError error) {
                    if (AppConstants.DEBUG) {
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                }

                @Override
                public void onSuccess(Update update, Boolean isUpdateAvailable) {
                    // Shows the Google Play update dialog only when the library reports an update
                    // and the latest version string differs from the literal "1.2".
                    if (!update.getLatestVersion().equals("1.2") && Boolean.toString(isUpdateAvailable.booleanValue()).equals("true")) {
                        new AppUpdater(context)
                                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                                .setDisplay(Display.DIALOG)
                                .showAppUpdated(Boolean.TRUE)
                                .start();
                    }
                }
            }).start();
        } catch (Exception e ) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id and client key to the home-data URL when connected, or shows the shared
     * network dialog instead; any thrown exception is logged, not rethrown.
     */
    public void fetchHomeData() {
        try {
            // check the internet connection
            if (NetworkUtils.checker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, session.getUserId());
                params.put(AppConstants.PARAM_CLIENT_KEY, AppConstants.CLIENT_KEY);
                HomeDataRequest.getInstance(getApplicationContext()).request(responseListener, AppConstants.HOME_DATA_URL, params);

            } else {
                showNetworkError();
            }
        } catch (Exception e ) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The adapter gets its single Home tab before it is attached, so the pager sees the full tab
     * count from the start.
     */
    public final void setupViewPager(ViewPager viewPager) {
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        viewPager.setAdapter(adapter);
    }

    /**
     * Same pattern as fetchHomeData, but posts to the balance URL; the balance views change only
     * when a session update arrives later.
     */
    public final void fetchBalance() {
        try {
            // check the internet connection
            if (NetworkUtils.checker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_SESSION_ID, session.getUserId());
                params.put(AppConstants.PARAM_CLIENT_KEY, AppConstants.CLIENT_KEY);
                BalanceRequest.getInstance(getApplicationContext()).request(responseListener, AppConstants.BALANCE_URL, params);

            } else {
                showNetworkError();
            }
        } catch (Exception e ) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inner pager adapter that keeps fragments and titles in two parallel lists.
     */
    public class FragmentTabsAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentTabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Tab count is the fragment list size; a position outside the lists throws
            // IndexOutOfBoundsException in getPageTitle or getItem.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Adds to both lists together so index i always pairs the fragment with its title.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Unlike the other fetches, the status request sends only the client key and no user id.
     */
    public final void fetchStatus() {
        try {
            // check the internet connection
            if (NetworkUtils.checker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.PARAM_CLIENT_KEY, AppConstants.CLIENT_KEY);
                StatusRequest.getInstance(context).request(responseListener, AppConstants.STATUS_URL, params);
            } else {
                showNetworkError();
            }
        } catch (Exception e ) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
