/*
 * Drives a dashboard screen: a banner slider, a notice line, a horizontal strip of recent
 * transactions, a grid of service tiles and a floating button menu, with taps routed to other
 * activities, dialogs or server requests. Every request passes this fragment as its
 * ResponseListener, so each reply lands in onApiResponse, which switches on a status string to
 * fill the strip, draw banners, open a payment screen or leave for login. onCreate must run before
 * onCreateView, since the view code reads userPrefs and pDialog. Pull-to-refresh and a return from
 * EkoPayActivity both resend the stored login through prepareRequest, whose SUCCESS reply reloads
 * the recent transactions.
 */
package app.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bannerslider.views.BannerSlider;

import config.AppConstants;
import config.AppSettings;
import config.NetworkUtils;

import com.clareinfotech.aepssdk.data.RetailerDetail;
import com.clareinfotech.aepssdk.ui.splash.SplashActivity;
import com.clareinfotech.aepssdk.util.config.AepsConfiguration;
import com.clareinfotech.aepssdk.util.config.SslPinningConfiguration;
import com.bribenia.R;
import com.bribenia.activity.CustomActivity;
import com.bribenia.activity.DMRHistoryActivity;
import com.bribenia.activity.HistoryActivity;
import com.bribenia.activity.KycActivity;
import com.bribenia.activity.LoadMoneyActivity;
import com.bribenia.activity.LoginActivity;
import com.bribenia.activity.OTPActivity;
import com.bribenia.activity.OperatorsActivity;
import com.bribenia.activity.PancardActivity;
import com.bribenia.activity.RLoadMoneyActivity;
import com.bribenia.activity.ReportServicesActivity;
import com.bribenia.activity.ScanPayActivity;
import com.bribenia.clare.clareactivity.ClareMoneyActivity;
import com.bribenia.ekodmr.eko.MoneyActivity;
import com.bribenia.ipaydmr.activity.MoneyIPayActivity;
import com.bribenia.settlement.act.SettlementActivity;
import com.bribenia.usingupi.activity.UsingUPIAirpayActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import crash.CrashLogger;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import banners.BannerItem;
import banners.ResourceBannerItem;
import banners.UrlBannerItem;

import events.OnBannerClickListener;

import in.co.eko.ekopay.EkoPayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.login.BannerApi;
import app.login.CallbackApi;
import app.login.LogApi;
import app.login.LoginManager;
import app.login.RecentTransactionsApi;
import app.login.WalletApi;

import org.json.JSONObject;

import listener.ResponseListener;
import listener.SessionListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import model.ServiceItem;
import model.TransactionItem;
import model.UserData;

import adapter.ServiceGridAdapter;

import prefs.UserPrefs;

import util.DateUtils;

import data.AppData;
import imageloader.ImageLoader;

/**
 * Serves as its own click handler for four header views, as the ResponseListener for every request
 * it sends and as a SessionListener; the responseListener and sessionListener fields both point
 * back to this instance once onCreate has run.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, SessionListener {

    /**
     * Passed to CrashLogger.log before each recorded exception, so crash reports from this screen
     * carry the class name.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Given to startActivityForResult when EkoPayActivity opens; onActivityResult ignores any
     * result with a different code, so both places must keep the same value.
     */
    public int REQUEST_CODE = 10923;
    /**
     * Kept after onCreateView so the menu toggle, loadGrid and onApiResponse can look up the
     * notice block, the tab container and the three menu buttons later.
     */
    public View rootView;
    public AppSettings appSettings;
    /**
     * Filled only by setupBanners, which runs when a reply with status 899 arrives; until then
     * nothing in this class gives it banners.
     */
    public BannerSlider bannerSlider;
    public RecyclerView recyclerView;
    /**
     * Its adapter and item listener are both replaced on each loadGrid call.
     */
    public GridView gridView;
    public TextView textBox;
    /**
     * The spinner is stopped by onApiResponse for every reply and by prepareRequest when offline;
     * a refresh with no reply coming would otherwise keep spinning.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public TextView mBottomTv;
    /**
     * A new RecentAdapter is set here each time a reply with status LAST arrives; the old one is
     * dropped rather than updated.
     */
    public RecentAdapter adapter;
    public ServiceGridAdapter gridAdapter;
    /**
     * The click listener compares the tapped view with reportFab, callMeFab and whatsappFab by
     * reference, so these must be assigned before any tap; onCreateView assigns them before
     * setting the listeners.
     */
    public FloatingActionMenu fabMenu;
    public FloatingActionButton reportFab;
    public FloatingActionButton callMeFab;
    public FloatingActionButton whatsappFab;

    public CoordinatorLayout coordinatorLayout;
    public UserPrefs userPrefs;

    /**
     * Raw message of the latest status 100 reply; it starts as "0" and is overwritten before each
     * parse.
     */
    public String jsonResponse = "0";
    /**
     * Both listener fields point to this fragment from onCreate on; responseListener is the
     * argument given to every API request in this class.
     */
    public ResponseListener responseListener;
    public SessionListener sessionListener;
    /**
     * Copied from AppConstants.SESSION_LISTENER once in onCreate, so a later change to that static
     * is not seen here; it may be null, which onApiResponse checks before using it.
     */
    public SessionListener localSessionListener;
    /**
     * Created in onCreate as non-cancelable, so the user cannot dismiss it; it closes only through
     * hideProgress, which onApiResponse calls for every reply.
     */
    public ProgressDialog pDialog;

    /**
     * These ten fields are set only from a status 100 reply whose statuscode is SUCCESS and are
     * then copied into the EkoPayActivity extras; between replies they keep the last values
     * received.
     */
    public String Env = "";
    public String Product = "";
    public String SecretTimestamp = "";
    public String Secret = "";
    public String DeveloperKey = "";
    public String InitiatorId = "";
    public String callbackUrl = "";
    public String userCode = "";
    public String logoUrl = "";
    public String PartnerName = "";


    /**
     * Inflates fragment_home, wires every view and listener, and starts the banner and
     * recent-transaction requests, whose replies arrive later in onApiResponse; it relies on
     * userPrefs and pDialog created in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        coordinatorLayout = rootView.findViewById(R.id.coordinatorhome);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swirefersh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green,
                R.color.swipe_blue);
        // The refresh listener drives the whole session reload: prepareRequest sends the login,
        // and its SUCCESS reply in turn requests the recent transactions.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // A refresh is allowed only for a logged-in user: the user id must be non-null and
                // not "0", and the session state must not be "logout". In every other case the
                // spinner stops, the user just gets a toast and no request is sent.
                if (userPrefs.getUserId() != null && !userPrefs.getUserId().equals("0") && !userPrefs.getSessionState().equals("logout")) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    prepareRequest();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }

            }
        });

        // The notice text comes from userPrefs as HTML; text of one character or fewer counts as
        // no notice, and the whole notice block is hidden rather than shown empty.
        mBottomTv = rootView.findViewById(R.id.marqueetext);
        if (userPrefs.getMarqueeText().length() > 1) {
            mBottomTv.setText(Html.fromHtml(userPrefs.getMarqueeText()));
            // Single line and selected state are set together, which is what a TextView needs for
            // a marquee ellipsize to scroll.
            mBottomTv.setSingleLine(true);
            mBottomTv.setSelected(true);
        } else {
            rootView.findViewById(R.id.notice).setVisibility(View.GONE);
        }

        // loadBanners only sends the request; the slider gets its items later from setupBanners
        // when a status 899 reply arrives.
        bannerSlider = rootView.findViewById(R.id.banner_slider1);
        loadBanners();
        recyclerView = rootView.findViewById(R.id.lastten_horizontal_recycler_view);
        // Horizontal and not reversed; onApiResponse sets a fresh manager of the same kind again
        // with each new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The strip stays empty until a LAST reply sets its adapter.
        loadRecentTransactions();

        textBox = rootView.findViewById(R.id.textbox);
        gridView = rootView.findViewById(R.id.gridviewtab);
        // The grid starts on the short list, tab 0; its 9999 tile swaps to the full list and back.
        loadGrid(0);

        textBox.setText(getString(R.string.recharge_paybills));

        reportFab = rootView.findViewById(R.id.report);
        callMeFab = rootView.findViewById(R.id.callme);
        whatsappFab = rootView.findViewById(R.id.whatsapp);

        // The three menu buttons start hidden and are shown only while the menu is open, by the
        // toggle listener below.
        rootView.findViewById(R.id.report).setVisibility(View.GONE);
        rootView.findViewById(R.id.callme).setVisibility(View.GONE);
        rootView.findViewById(R.id.whatsapp).setVisibility(View.GONE);

        fabMenu = rootView.findViewById(R.id.fab_menu);
        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // opened true makes all three VISIBLE and false makes them GONE, so the buttons
                // never stay on screen after the menu closes.
                int visibility = opened ? View.VISIBLE : View.GONE;
                rootView.findViewById(R.id.report).setVisibility(visibility);
                rootView.findViewById(R.id.callme).setVisibility(visibility);
                rootView.findViewById(R.id.whatsapp).setVisibility(visibility);
            }
        });

        // All three buttons share the same listener logic, which tells them apart by reference
        // equality with reportFab, callMeFab and whatsappFab.
        reportFab.setOnClickListener(createFabClickListener());
        callMeFab.setOnClickListener(createFabClickListener());
        whatsappFab.setOnClickListener(createFabClickListener());

        // A tap on the menu view only closes it when it is already open; this listener never opens
        // it.
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                }
            }
        });

        // These four header views share this fragment's onClick, which tells them apart by view
        // id.
        rootView.findViewById(R.id.addmoney).setOnClickListener(this);
        rootView.findViewById(R.id.razor).setOnClickListener(this);
        rootView.findViewById(R.id.chat).setOnClickListener(this);
        rootView.findViewById(R.id.call).setOnClickListener(this);

        return rootView;
    }


    /**
     * Reports a log event with the user code and channel; onSessionUpdate calls it when the status
     * is "log". No progress dialog is shown, and offline the user gets a warning dialog instead of
     * a request.
     */
    public void sendLogEvent() {

        try {
            // NetworkUtils.checker decides between sending and warning; the same check guards
            // every request method in this class.
            if (NetworkUtils.checker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                // The reply comes back to onApiResponse, which stops the spinner and hides the
                // progress dialog as for any other request.
                LogApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_LOG, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Any failure, for example getActivity() returning null once the fragment is detached,
            // is reported to CrashLogger and swallowed so the call does not crash the app.
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable amount dialog on the move_wallet layout with the repay icon and
     * dmr_main title; only the cancel or submit button closes it. Submit checks only that the
     * trimmed text is not empty and hands that text, as typed, to submitLoanRepayment.
     */
    public final void showRepayDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            // No title bar and a transparent window background leave only the move_wallet layout
            // itself visible.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // setCancelable(false) blocks back presses and outside taps, so cancel and submit are
            // the only ways out.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.move_wallet);

            ImageView icon = dialog.findViewById(R.id.icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.loan_repay));

            TextView title = dialog.findViewById(R.id.title);
            title.setText(getString(R.string.dmr_main));

            final EditText enteramt = dialog.findViewById(R.id.amt);

            final TextView erroramt = dialog.findViewById(R.id.erroramt);

            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button submit = dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For example, three spaces trim to length 0 and show the error line, while "
                    // 250 " passes and is sent as "250".
                    if (enteramt.getText().toString().trim().length() < 1) {
                        erroramt.setVisibility(View.VISIBLE);
                    } else {
                        dialog.dismiss();
                        erroramt.setVisibility(View.GONE);
                        submitLoanRepayment(enteramt.getText().toString().trim());
                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the repay request: sets the progress text, shows the progress dialog, then posts user
     * code, amount and channel under ACTION_LOAN_REPAY. The progress dialog stays until
     * onApiResponse receives a reply. Offline, only a warning dialog appears and nothing is sent.
     */
    public void submitLoanRepayment(String amount) {
        try {

            if (NetworkUtils.checker.isConnected(getActivity())) {
                // The message is set before showProgress so the dialog opens with this text; the
                // same pDialog is shared by every request that shows progress.
                pDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());

                params.put(AppConstants.KEY_AMOUNT, amount);

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                WalletApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_LOAN_REPAY, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

    }

    /**
     * Same non-cancelable amount dialog as showRepayDialog, with the wallet icon and main_dmr
     * title; a non-empty trimmed amount goes to submitWalletTransfer. The two dialogs differ only
     * in icon, title and the method they call.
     */
    public final void showAddWalletDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.move_wallet);

            ImageView icon = dialog.findViewById(R.id.icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wallet_s));

            TextView title = dialog.findViewById(R.id.title);
            title.setText(getString(R.string.main_dmr));

            final EditText enteramt = dialog.findViewById(R.id.amt);

            final TextView erroramt = dialog.findViewById(R.id.erroramt);

            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button submit = dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same rule as the repay dialog: only an empty trimmed amount is refused, and
                    // the text is not parsed as a number here.
                    if (enteramt.getText().toString().trim().length() < 1) {
                        erroramt.setVisibility(View.VISIBLE);
                    } else {
                        dialog.dismiss();
                        erroramt.setVisibility(View.GONE);
                        submitWalletTransfer(enteramt.getText().toString().trim());
                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the same three parameters as submitLoanRepayment under ACTION_WALLET_TRANSFER; the
     * action name is the only difference between the two requests, and the reply follows the same
     * path through onApiResponse.
     */
    public void submitWalletTransfer(String amount) {
        try {

            if (NetworkUtils.checker.isConnected(getActivity())) {
                pDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());

                params.put(AppConstants.KEY_AMOUNT, amount);

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                WalletApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_WALLET_TRANSFER, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getString(R.string.oops))
                        .setContentText(getActivity().getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

    }

    /**
     * Fills the grid for tab 0, the short list, or tab 1, the full list. buildServices runs twice
     * per call, once for the emptiness test and once for the adapter. With an empty list the tab
     * container is hidden and no adapter or listener is set, so the grid keeps what it had before.
     */
    public final void loadGrid(int tabIndex) {
        try {
            // buildServices creates a fresh list on every call; a click reads its tile from the
            // adapter, so it opens what the grid shows even after the user's service flags change.
            if (!buildServices(tabIndex).isEmpty()) {
                gridAdapter = new ServiceGridAdapter(getActivity(), buildServices(tabIndex), "");
                gridView.setAdapter(gridAdapter);
                // The listener captures tabIndex from this call, so a 9999 tap on the tab 0 grid
                // loads tab 1 and the reverse; each loadGrid call installs a new listener with the
                // new index.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Dispatch is by the tile's service type, not by its position, so tiles
                        // can move in buildServices without changing what they open; a type with
                        // no branch reaches the final else and does nothing.
                        int serviceType = ((ServiceItem) parent.getItemAtPosition(position)).getServiceType();
                        Intent i;
                        // Types 0 to 11, 18, 19 and 26 to 41 all open OperatorsActivity; they
                        // differ only in the title and service key extras passed to that screen.
                        if (serviceType == 0) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            // Type 0 takes its title from an AppConstants value, while the other
                            // OperatorsActivity branches read a string resource.
                            i.putExtra(AppConstants.EXTRA_TITLE, AppConstants.TITLE_ROFFER);
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_ROFFER);
                        } else if (serviceType == 1) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_MOBILE);
                        } else if (serviceType == 2) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_DTH);
                        } else if (serviceType == 3) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_POSTPAID);
                        } else if (serviceType == 4) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_BROADBAND);
                        } else if (serviceType == 5) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_LANDLINE);
                        } else if (serviceType == 6) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_DATACARD);
                        } else if (serviceType == 7) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_DTH_CONNECTION);
                        } else if (serviceType == 8) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_ELECTRICITY);
                        } else if (serviceType == 9) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_GAS);
                        } else if (serviceType == 10) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_WATER);
                        } else if (serviceType == 11) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_INSURANCE);
                        } else if (serviceType == 12) {
                            // Types 12 and 17 only show a coming soon toast and return, so the
                            // shared startActivity below never runs for them.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (serviceType == 13) {
                            // Types 13 to 16, 51, 53 to 55 and 1000 to 1002 each open a single
                            // activity with no extras, through the shared start at the end.
                            i = new Intent(getActivity(), MoneyIPayActivity.class);
                        } else if (serviceType == 14) {
                            i = new Intent(getActivity(), MoneyActivity.class);
                        } else if (serviceType == 15) {
                            i = new Intent(getActivity(), ClareMoneyActivity.class);
                        } else if (serviceType == 16) {
                            i = new Intent(getActivity(), PancardActivity.class);
                        } else if (serviceType == 17) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (serviceType == 18) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_UTILITIES);
                        } else if (serviceType == 19) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.CHALLAN_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_CHALLAN);
                        } else if (serviceType == 26) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_WALLET);
                        } else if (serviceType == 27) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_LOAN);
                        } else if (serviceType == 28) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_FASTAG);
                        } else if (serviceType == 29) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_CABLE_TV);
                        } else if (serviceType == 30) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_CLUBS);
                        } else if (serviceType == 31) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_CREDIT_CARD);
                        } else if (serviceType == 32) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_EDUCATION);
                        } else if (serviceType == 33) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_HEALTH_INSURANCE);
                        } else if (serviceType == 34) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_HOSPITAL);
                        } else if (serviceType == 35) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_HOUSING_SOCIETY);
                        } else if (serviceType == 36) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_LIFE_INSURANCE);
                        } else if (serviceType == 37) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_LPG_GAS);
                        } else if (serviceType == 38) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_MUNICIPAL_SERVICES);
                        } else if (serviceType == 39) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_MUNICIPAL_TAXES);
                        } else if (serviceType == 40) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_MUTUAL_FUND);
                        } else if (serviceType == 41) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            i.putExtra(AppConstants.EXTRA_SERVICE_KEY, AppConstants.SERVICE_SUBSCRIPTION_FEES);
                        } else if (serviceType == 51) {
                            i = new Intent(getActivity(), UsingUPIAirpayActivity.class);
                        } else if (serviceType == 52) {
                            // Type 52 builds a configuration for the imported SplashActivity:
                            // root, test-device and version checks off, SSL pinning on for the
                            // configured domain with the configured hashes, and the user id as
                            // retailer detail. It returns early, so the shared startActivity and
                            // slide transition below do not run for it.
                            AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .sslPinning(new SslPinningConfiguration(true, AppConstants.SSL_PINNING_DOMAIN, Collections.singletonList(AppConstants.SSL_PIN_HASHES)))
                                    .retailerDetail(new RetailerDetail(userPrefs.getUserId()));
                            SplashActivity.Companion.start(getActivity(), builder.build());
                            return;
                        }  else if (serviceType == 53) {
                            i = new Intent(getActivity(), SettlementActivity.class);
                        } else if (serviceType == 54) {
                            i = new Intent(getActivity(), RLoadMoneyActivity.class);
                        } else if (serviceType == 55) {
                            i = new Intent(getActivity(), ScanPayActivity.class);
                        } else if (serviceType == 1000) {
                            i = new Intent(getActivity(), KycActivity.class);
                        } else if (serviceType == 1001) {
                            i = new Intent(getActivity(), HistoryActivity.class);
                        } else if (serviceType == 1002) {
                            i = new Intent(getActivity(), DMRHistoryActivity.class);
                        } else if (serviceType == 1003) {
                            // Type 1003 replaces every "TEXT" in SHARE_URL_TEMPLATE with the
                            // stored number and opens the result with ACTION_VIEW; the same three
                            // lines appear in onClick and in the menu listener.
                            Uri whatsappUri = Uri.parse(AppConstants.SHARE_URL_TEMPLATE.replace("TEXT", userPrefs.getWhatsappNumber()));
                            Intent chat = new Intent(Intent.ACTION_VIEW, whatsappUri);
                            startActivity(chat);
                            return;
                        } else if (serviceType == 1500) {
                            // Types 1500 and 1501 only open the amount dialogs and return; a
                            // request is sent later, once the dialog's submit passes its check.
                            showAddWalletDialog();
                            return;
                        } else if (serviceType == 1501) {
                            showRepayDialog();
                            return;
                        } else if (serviceType == 9999) {
                            // switches between the short and the full service list
                            if (tabIndex == 0)
                                loadGrid(1);
                            else
                                loadGrid(0);
                            return;
                        } else {
                            // Every branch either assigns i or returns, which keeps i definitely
                            // assigned at startActivity below; an unlisted type ends here.
                            return;
                        }
                        // Shared ending for every branch that built an Intent: the host activity
                        // starts it and applies the slide_right and abc_anim transition.
                        getActivity().startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                });
            } else {
                // Only this branch changes the tab container's visibility; both tabs add the QR
                // tile with no flag, so an empty list comes from an unlisted tabIndex or an
                // exception thrown before any tile is added.
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Asks for a call back: shows progress with the please_wait text and posts user code and
     * channel under ACTION_CALLBACK. The callMeFab tap calls this; a reply with status CALL is
     * shown as a success dialog holding the server's message.
     */
    public final void requestCallback() {
        try {
            if (NetworkUtils.checker.isConnected(getActivity())) {

                pDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                CallbackApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_CALLBACK, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the tile list for tab 0 or tab 1; any other index returns an empty list, and
     * loadGrid then hides the tab. Each flag must equal "true" exactly, so "True" or "1" leaves
     * its tile out. If a flag is null, equals throws, the catch reports it and the tiles added so
     * far are returned. Example: tab 0 with wallet false, recharge true, DTH false and postpaid
     * true gives types 55, 0, 1, 3, 9999.
     */
    public List<ServiceItem> buildServices(int tabIndex) {
        List<ServiceItem> items = new ArrayList<>();
        try {
            if (tabIndex == 0) {


                if (userPrefs.getWalletFlag().equals("true"))
                    items.add(new ServiceItem(51, R.drawable.ic_rupees, getResources().getString(R.string.add_wallet), "51"));


                // The QR tile, type 55, has no flag and is added in both tabs.
                items.add(new ServiceItem(55, R.drawable.qr_code_pay, getResources().getString(R.string.QR_SCAN_title), "55"));


                // Tiles 0 and 1 depend on the same recharge flag, so they appear or vanish
                // together; tab 1 repeats the same pair.
                if (userPrefs.getRechargeFlag().equals("true"))
                    items.add(new ServiceItem(0, R.drawable.ic_roffer, AppConstants.LABEL_ROFFER, "0"));


                if (userPrefs.getRechargeFlag().equals("true"))
                    items.add(new ServiceItem(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
                if (userPrefs.getDthFlag().equals("true"))
                    items.add(new ServiceItem(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
                if (userPrefs.getPostpaidFlag().equals("true"))
                    items.add(new ServiceItem(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));

                // When no flag throws, the 9999 tile is the last item in both lists, so the switch
                // between short and full list sits at the end of the grid.
                items.add(new ServiceItem(9999, R.drawable.ic_menu, getResources().getString(R.string.all_services), "9999"));
            } else if (tabIndex == 1) {

                // The full list repeats the short list's tiles and adds the rest; the order of
                // these adds is the order the grid shows.
                if (userPrefs.getWalletFlag().equals("true"))
                    items.add(new ServiceItem(51, R.drawable.ic_rupees, getResources().getString(R.string.add_wallet), "51"));
                if (userPrefs.getAepsFlag().equals("true"))
                    items.add(new ServiceItem(52, R.drawable.ic_fingerprint_black, getResources().getString(R.string.aeps_HOME), "52"));
                if (userPrefs.getAepsSettlementFlag().equals("true"))
                    items.add(new ServiceItem(53, R.drawable.ic_wallet_s, getResources().getString(R.string.aepssettlement_HOME), "53"));
                if (userPrefs.getPgDmrFlag().equals("true"))
                    items.add(new ServiceItem(54, R.drawable.ic_crdr, getResources().getString(R.string.cardtopup_HOME), "54"));

                items.add(new ServiceItem(55, R.drawable.qr_code_pay, getResources().getString(R.string.QR_SCAN_title), "55"));

                if (userPrefs.getRechargeFlag().equals("true"))
                    items.add(new ServiceItem(0, R.drawable.ic_roffer, AppConstants.LABEL_ROFFER, "0"));
                if (userPrefs.getRechargeFlag().equals("true"))
                    items.add(new ServiceItem(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
                if (userPrefs.getDthFlag().equals("true"))
                    items.add(new ServiceItem(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
                if (userPrefs.getPostpaidFlag().equals("true"))
                    items.add(new ServiceItem(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));
                if (userPrefs.getElectricityFlag().equals("true"))
                    items.add(new ServiceItem(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));
                if (userPrefs.getGasFlag().equals("true"))
                    items.add(new ServiceItem(9, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "9"));
                if (userPrefs.getWaterFlag().equals("true"))
                    items.add(new ServiceItem(10, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "10"));

                if (userPrefs.getDthConnectionFlag().equals("true"))
                    items.add(new ServiceItem(7, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "7"));
                if (userPrefs.getBroadbandFlag().equals("true"))
                    items.add(new ServiceItem(4, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "4"));
                if (userPrefs.getLandlineFlag().equals("true"))
                    items.add(new ServiceItem(5, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "5"));
                if (userPrefs.getDatacardFlag().equals("true"))
                    items.add(new ServiceItem(6, R.drawable.ic_datacard_icon, getResources().getString(R.string.DATACARD_HOME), "6"));
                if (userPrefs.getInsuranceFlag().equals("true"))
                    items.add(new ServiceItem(11, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "11"));
                if (userPrefs.getBusFlag().equals("true"))
                    items.add(new ServiceItem(12, R.drawable.ic_bus, getResources().getString(R.string.BUS_HOME), "12"));
                if (userPrefs.getInstantPayDmrFlag().equals("true"))
                    items.add(new ServiceItem(13, R.drawable.ic_rupees, getResources().getString(R.string.ipaydmr_HOME), "13"));
                if (userPrefs.getEkoImpsFlag().equals("true"))
                    items.add(new ServiceItem(14, R.drawable.ic_rupees, getResources().getString(R.string.ekodmr_HOME), "14"));
                if (userPrefs.getClareImpsFlag().equals("true"))
                    items.add(new ServiceItem(15, R.drawable.ic_rupees, getResources().getString(R.string.claredmr_HOME), "15"));
                // Tiles 18, 26, 17 and 19 are added with no flag, so the full list always shows
                // them.
                items.add(new ServiceItem(18, R.drawable.ic_utilities, getResources().getString(R.string.UTILITIES_HOME), "18"));
                items.add(new ServiceItem(26, R.drawable.ic_wallet, getResources().getString(R.string.WALLET_HOME), "26"));
                if (userPrefs.getLoanFlag().equals("true"))
                    items.add(new ServiceItem(27, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME), "27"));
                if (userPrefs.getFastagFlag().equals("true"))
                    items.add(new ServiceItem(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));
                if (userPrefs.getPancardFlag().equals("true"))
                    items.add(new ServiceItem(16, R.drawable.ic_pancard, AppConstants.LABEL_PANCARD, "16"));
                items.add(new ServiceItem(17, R.drawable.ic_cart, AppConstants.LABEL_CART, "17"));
                items.add(new ServiceItem(19, R.drawable.ic_challan, getResources().getString(R.string.CHALLAN_HOME), "19"));
                if (userPrefs.getCableTvFlag().equals("true"))
                    items.add(new ServiceItem(29, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME), "29"));

                if (userPrefs.getClubsFlag().equals("true"))
                    items.add(new ServiceItem(30, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME), "30"));
                if (userPrefs.getCreditCardFlag().equals("true"))
                    items.add(new ServiceItem(31, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME), "31"));
                if (userPrefs.getEducationFlag().equals("true"))
                    items.add(new ServiceItem(32, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME), "32"));
                if (userPrefs.getHealthInsuranceFlag().equals("true"))
                    items.add(new ServiceItem(33, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME), "33"));
                if (userPrefs.getHospitalFlag().equals("true"))
                    items.add(new ServiceItem(34, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME), "34"));
                if (userPrefs.getHousingSocietyFlag().equals("true"))
                    items.add(new ServiceItem(35, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME), "35"));
                if (userPrefs.getLifeInsuranceFlag().equals("true"))
                    items.add(new ServiceItem(36, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME), "36"));
                if (userPrefs.getLpgGasFlag().equals("true"))
                    items.add(new ServiceItem(37, R.drawable.ic_gas_icon, getResources().getString(R.string.lpggas_HOME), "37"));
                if (userPrefs.getMunicipalServicesFlag().equals("true"))
                    items.add(new ServiceItem(38, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME), "38"));
                if (userPrefs.getMunicipalTaxesFlag().equals("true"))
                    items.add(new ServiceItem(39, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME), "39"));
                if (userPrefs.getMutualFundFlag().equals("true"))
                    items.add(new ServiceItem(40, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME), "40"));
                if (userPrefs.getSubscriptionFeesFlag().equals("true"))
                    items.add(new ServiceItem(41, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME), "41"));

                // The wallet move tiles open showAddWalletDialog and showRepayDialog.
                if (userPrefs.getDmrEnabled().equals("true")) {
                    items.add(new ServiceItem(1500, R.drawable.ic_wallet_s, getResources().getString(R.string.main_dmr), "1500"));
                    items.add(new ServiceItem(1501, R.drawable.loan_repay, getResources().getString(R.string.dmr_main), "1501"));
                }
                // Tiles 1000, 1001 and 1003 have no flag; 1002 needs the same DMR flag as the 1500
                // and 1501 pair.
                items.add(new ServiceItem(1000, R.drawable.question, getResources().getString(R.string.Call_Me), "1000"));
                items.add(new ServiceItem(1001, R.drawable.ic_report, getResources().getString(R.string.history_HOME), "1001"));
                if (userPrefs.getDmrEnabled().equals("true"))
                    items.add(new ServiceItem(1002, R.drawable.ic_report, getResources().getString(R.string.dmrhistory_HOME), "1002"));
                items.add(new ServiceItem(1003, R.drawable.ic_whatsapp, getResources().getString(R.string.talk2us), "1003"));
                items.add(new ServiceItem(9999, R.drawable.ic_menu, getResources().getString(R.string.all_services), "9999"));
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

        return items;
    }

    /**
     * Single handler for every reply to requests sent from this fragment, chosen by the status
     * string. It first stops the swipe spinner and hides the progress dialog whatever the status,
     * so each reply ends the loading state. Statuses with no branch fall to the last else and show
     * the generic server error dialog.
     */
    @Override
    public void onApiResponse(String status, String message) {
        try {
            mSwipeRefreshLayout.setRefreshing(false);
            hideProgress();
            if (status.equals("LAST")) {
                // The adapter wraps AppData.recentTransactions as it is when this reply arrives,
                // and a new horizontal layout manager is set along with it.
                adapter = new RecentAdapter(AppData.recentTransactions);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                recyclerView.setAdapter(adapter);
            } else if (status.equals("SUCCESS")) {
                // A SUCCESS reply repeats the notice check from onCreateView, so the notice
                // follows the currently stored text without recreating the view.
                if (userPrefs.getMarqueeText().length() > 1) {
                    mBottomTv.setText(Html.fromHtml(userPrefs.getMarqueeText()));
                    mBottomTv.setSingleLine(true);
                    mBottomTv.setSelected(true);
                } else {
                    rootView.findViewById(R.id.notice).setVisibility(View.GONE);
                }
                if (localSessionListener != null) {
                    // Notifies the other session listener with userPrefs, a null UserData and the
                    // fixed strings "1" and "2".
                    localSessionListener.onSessionUpdate(userPrefs, null, "1", "2");
                }

                // A SUCCESS reply chains into a recent-transactions request, so a pull-to-refresh
                // also refreshes the strip when that second reply arrives.
                loadRecentTransactions();
            } else if (status.equals("LOGINOTP")) {
                // After starting OTPActivity the host activity finishes, so going back does not
                // return to this dashboard.
                startActivity(new Intent(getActivity(), OTPActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("899")) {

                // Status 899 carries no data here; setupBanners reads the banner list from
                // AppData.
                setupBanners();
            } else if (status.equals("CALL")) {
                // The status text itself, "CALL", becomes the dialog title and the server message
                // its body.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status)
                        .setContentText(message).show();
            } else if (status.equals("LOGOUT")) {
                // LOGOUT clears the stored session before showing login; the "" + message prefix
                // turns a null message into the text "null" instead of failing.
                userPrefs.clearSession(AppConstants.CLEAR_KEY, AppConstants.CLEAR_VALUE, AppConstants.CLEAR_VALUE);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            } else if (status.equals("100")) {
                try {
                    jsonResponse = message;
                    // An empty, "null" or "[]" message is skipped with no dialog or toast.
                    if (jsonResponse != null && !jsonResponse.equals("null") && !jsonResponse.equals("") && !jsonResponse.equals("[]")) {

                        JSONObject jsnobject = new JSONObject(jsonResponse);
                        String STATUSCODE = jsnobject.getString("statuscode");
                        String messagedata = jsnobject.getString("status");
                        // The payment screen opens only when statuscode is SUCCESS. Otherwise the
                        // server's status text is shown as a toast. If any getString key is
                        // missing, a JSONException is thrown and caught below, which shows the
                        // server error dialog instead.
                        if (STATUSCODE.equals("SUCCESS")) {
                            Env = jsnobject.getString("environment");
                            Product = jsnobject.getString("product");
                            SecretTimestamp = jsnobject.getString("secret_key_timestamp");
                            Secret = jsnobject.getString("secret_key");
                            DeveloperKey = jsnobject.getString("developer_key");
                            InitiatorId = jsnobject.getString("initiator_id");
                            callbackUrl = jsnobject.getString("callback_url");
                            userCode = jsnobject.getString("user_code");
                            logoUrl = jsnobject.getString("initiator_logo_url");
                            PartnerName = jsnobject.getString("partner_name");
                            // All ten values go into the Bundle under the same keys they were read
                            // from.
                            Intent i = new Intent(getActivity(), EkoPayActivity.class);

                            Bundle data = new Bundle();
                            data.putString("environment", Env);
                            data.putString("product", Product);
                            data.putString("secret_key_timestamp", SecretTimestamp);
                            data.putString("secret_key", Secret);
                            data.putString("developer_key", DeveloperKey);
                            data.putString("initiator_id", InitiatorId);
                            data.putString("callback_url", callbackUrl);
                            data.putString("user_code", userCode);
                            data.putString("initiator_logo_url", logoUrl);
                            data.putString("partner_name", PartnerName);

                            i.putExtras(data);
                            // Started for result with REQUEST_CODE, so onActivityResult resends
                            // the login when that screen closes.
                            startActivityForResult(i, REQUEST_CODE);
                        } else {
                            // With any other statuscode only the status text is shown, and none of
                            // the ten fields is changed.
                            Toast.makeText(getActivity(), "" + messagedata, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server)).show();
                }
            } else if (status.equals("101")) {
                // Status 101 and ERROR both show the server message in a warning dialog.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (status.equals("FAILED")) {
                // FAILED goes to LoginActivity and finishes the host, but unlike LOGOUT it leaves
                // the stored session in place.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();

            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests the banner list with user code and channel. Offline it calls showNetworkError on
     * the host, which requires the host activity to be a CustomActivity; with any other host the
     * cast throws and the catch reports it.
     */
    public void loadBanners() {
        try {
            if (NetworkUtils.checker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                BannerApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_BANNERS, params);
            } else {
                ((CustomActivity) getActivity()).showNetworkError();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles the four header views by id: chat opens the link built from the stored number, razor
     * opens HistoryActivity, call opens KycActivity, and addmoney opens LoadMoneyActivity only
     * when the wallet flag is "true".
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.chat:
                    Uri whatsappUri = Uri.parse(AppConstants.SHARE_URL_TEMPLATE.replace("TEXT", userPrefs.getWhatsappNumber()));
                    Intent chat = new Intent(Intent.ACTION_VIEW, whatsappUri);
                    startActivity(chat);
                    break;
                case R.id.razor:
                    Intent history = new Intent(getActivity(), HistoryActivity.class);
                    this.getActivity().startActivity(history);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.addmoney:
                    // addmoney is gated by the same wallet flag as grid tile 51, but opens
                    // LoadMoneyActivity while that tile opens UsingUPIAirpayActivity.
                    if (userPrefs.getWalletFlag().equals("true")) {
                        Intent loadMoney = new Intent(getActivity(), LoadMoneyActivity.class);
                        this.getActivity().startActivity(loadMoney);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.call:
                    Intent kyc = new Intent(getActivity(), KycActivity.class);
                    this.getActivity().startActivity(kyc);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Resends the login when both userPrefs and userData are given; otherwise a status of "log"
     * sends a log event. In every case that does not throw it then makes sure the image loader
     * singleton is initialised. The userPrefs parameter shadows the field of the same name inside
     * this method.
     */
    @Override
    public void onSessionUpdate(UserPrefs userPrefs, UserData userData, String status, String message) {
        try {
            // For example, a call with null UserData and status "1" sends no request and only
            // checks the image loader.
            if (userPrefs != null && userData != null) {
                prepareRequest();
            } else if (status.equals("log")) {
                sendLogEvent();
            }

            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            // Guarded by isInited because the loader is a process-wide singleton that onCreate may
            // already have set up.
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }

        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Requests the recent transactions with user code and channel; the strip is rebuilt in
     * onApiResponse when a LAST reply arrives. Offline it uses the host's showNetworkError, so the
     * host must be a CustomActivity.
     */
    public final void loadRecentTransactions() {
        try {
            if (NetworkUtils.checker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                RecentTransactionsApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_RECENT_TRANSACTIONS, params);
            } else {
                ((CustomActivity) getActivity()).showNetworkError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Reacts only to results from the screen started with REQUEST_CODE. An OK result logs its
     * result extra when AppConstants.DEBUG is set. Whatever the result code, the login is then
     * resent, so a SUCCESS reply reloads the recent transactions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    String responseStatus = data.getStringExtra("result");
                    if (AppConstants.DEBUG)
                        Log.e(TAG, responseStatus);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String status = data.getStringExtra("result");
                        if (status != null) {
                            status.equalsIgnoreCase("");
                        }

                    }
                }
                prepareRequest();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Builds a listener that tells the three menu buttons apart by reference: report opens
     * ReportServicesActivity, call-me sends requestCallback and the chat button opens the link
     * built from the stored number. After any of these, and for any other view, the menu closes
     * with animation.
     */
    public final View.OnClickListener createFabClickListener() {
        try {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == reportFab) {

                        Intent i = new Intent(getActivity(), ReportServicesActivity.class);
                        getActivity().startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } else if (v == callMeFab) {
                        requestCallback();
                    } else if (v == whatsappFab) {
                        Uri whatsappUri = Uri.parse(AppConstants.SHARE_URL_TEMPLATE.replace("TEXT", userPrefs.getWhatsappNumber()));
                        Intent chat = new Intent(Intent.ACTION_VIEW, whatsappUri);
                        startActivity(chat);
                    }
                    fabMenu.close(true);
                }
            };
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the slider from AppData.banners: one URL item per banner, with spaces in the image URL
     * turned into %20, so "a b.png" becomes "a%20b.png". With no banners the app logo is the only
     * item. The click listener has an empty body, so tapping a banner does nothing.
     */
    public final void setupBanners() {
        try {
            final List<BannerItem> banners = new ArrayList<>();

            if (AppData.banners.size() > 0 && AppData.banners != null) {
                for (int i = 0; i < AppData.banners.size(); i++) {
                    // replaceAll with a single space only encodes spaces; every other character
                    // stays as it is in the URL.
                    banners.add(new UrlBannerItem(AppData.banners.get(i).getImageUrl().replaceAll(" ", "%20")));
                }
            } else {
                banners.add(new ResourceBannerItem(R.drawable.logo));
            }

            bannerSlider.setBanners(banners);
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onBannerClicked(int position) {
                }
            });
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // Checks isShowing so repeated calls from several requests do not show the same dialog
        // twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideProgress() {
        // Checks isShowing first, so onApiResponse can call this for every reply even when no
        // progress was shown.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Resends the stored login through LoginManager: mobile number and pin go both as arguments
     * and inside params, together with device id, app version, channel and the flag true. The
     * reply reaches onApiResponse, where SUCCESS refreshes the notice and recent list and
     * LOGINOTP, LOGOUT or FAILED leave this screen. Offline it stops the swipe spinner itself,
     * since no reply will come to stop it.
     */
    public final void prepareRequest() {
        try {
            if (NetworkUtils.checker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_MOBILE, userPrefs.getMobileNumber());

                params.put(AppConstants.KEY_PIN, userPrefs.getPin());

                params.put(AppConstants.KEY_DEVICE_ID, userPrefs.getDeviceId());

                params.put(AppConstants.KEY_APP_VERSION, userPrefs.getAppVersion());

                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);

                LoginManager.getInstance(getActivity()).login(
                        responseListener, userPrefs.getMobileNumber(),
                        userPrefs.getPin(), true,
                        AppConstants.ACTION_LOGIN, params);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs before onCreateView and creates everything the view code reads: userPrefs, appSettings,
     * both listener fields and the non-cancelable pDialog. The soft input mode keeps the keyboard
     * hidden when the dashboard appears. The image loader is set up here and in onSessionUpdate,
     * each time only if not yet initialised.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        userPrefs = new UserPrefs(getActivity());
        appSettings = new AppSettings(getActivity());
        responseListener = this;
        sessionListener = this;
        // This stores a static reference to the current instance. A newer HomeFragment replaces it
        // when its onCreate runs, and onDestroy releases it.
        AppConstants.homeFragment = this;
        localSessionListener = AppConstants.SESSION_LISTENER;

        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);

        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        // The identity check means an older instance destroyed after a newer one was created
        // leaves the newer reference in place.
        if (AppConstants.homeFragment == this) {
            AppConstants.homeFragment = null;
        }
        super.onDestroy();
    }

    /**
     * Inner class, not static, so binding can read the fragment's userPrefs for the token in each
     * logo URL. It keeps the list reference it was given, so the rows show the list
     * AppData.recentTransactions held when the adapter was made.
     */
    public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {

        public List<TransactionItem> transactionItems;

        /**
         * Looks up the seven row views once per holder, so binding only sets their content.
         */
        public class RecentViewHolder extends RecyclerView.ViewHolder {
            public TextView numberText;
            public TextView amountText;
            public TextView statusText;
            public TextView providerText;
            public TextView timeText;

            public ImageView providerIcon;
            public ProgressBar progressBar;


            public RecentViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.loading);
                numberText = view.findViewById(R.id.mn);
                amountText = view.findViewById(R.id.amt);
                statusText = view.findViewById(R.id.status_first);
                providerIcon = view.findViewById(R.id.provider_icon);
                providerText = view.findViewById(R.id.provider);
                timeText = view.findViewById(R.id.time);
            }
        }


        public RecentAdapter(List<TransactionItem> transactions) {
            transactionItems = transactions;
        }

        @Override
        public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates hori_view_last; attachToRoot is false because RecyclerView
            // attaches rows itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);

            return new RecentViewHolder(itemView);
        }

        /**
         * Five branches keyed on the status string fill the same fields and differ only in status
         * colour and progress bar: only pending shows the bar, and a status outside the four
         * constants is drawn in black. Each branch sets the bar's visibility because holders are
         * recycled; a holder last bound to a pending row would otherwise keep its bar.
         */
        @Override
        public void onBindViewHolder(RecentViewHolder holder, int position) {
            try {

                if (transactionItems.size() > 0) {
                    if (transactionItems != null) {
                        if (transactionItems.get(position).getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                            holder.progressBar.setVisibility(View.GONE);
                            // The amount is printed through Double, so an amount of 50 shows as
                            // "50.0".
                            holder.amountText.setText(Double.valueOf(transactionItems.get(position).getAmount()).toString());
                            holder.numberText.setText(transactionItems.get(position).getNumber());
                            holder.statusText.setText(transactionItems.get(position).getStatus());
                            holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                            holder.providerText.setText(transactionItems.get(position).getProvider());
                            // The logo URL is prefix, user token, provider name and suffix joined
                            // with nothing between them, so rows with the same provider load the
                            // same image.
                            String logoUrl = AppConstants.LOGO_URL_PREFIX + userPrefs.getUserToken() + transactionItems.get(position).getProvider() + AppConstants.LOGO_URL_SUFFIX;
                            ImageLoader.display(holder.providerIcon, logoUrl, null);
                            try {
                                // A time equal to NO_DATE_VALUE is shown as it is; other times are
                                // parsed and reformatted, and if that fails the raw text is shown
                                // and the exception recorded, so one bad date still leaves the
                                // other fields filled.
                                if (!transactionItems.get(position).getTime().equals(AppConstants.NO_DATE_VALUE)) {
                                    Date date = DateUtils.parseDate(transactionItems.get(position).getTime());
                                    holder.timeText.setText(DateUtils.formatDate(date));
                                } else {
                                    holder.timeText.setText(transactionItems.get(position).getTime());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                holder.timeText.setText(transactionItems.get(position).getTime());
                                CrashLogger.getInstance().recordException(ex);
                            }
                        } else if (transactionItems.get(position).getStatus().equals(AppConstants.STATUS_PENDING)) {
                            // The pending branch is the only one that makes the progress bar
                            // visible.
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.amountText.setText(Double.valueOf(transactionItems.get(position).getAmount()).toString());
                            holder.numberText.setText(transactionItems.get(position).getNumber());
                            holder.statusText.setText(transactionItems.get(position).getStatus());
                            holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                            holder.providerText.setText(transactionItems.get(position).getProvider());
                            String logoUrl = AppConstants.LOGO_URL_PREFIX + userPrefs.getUserToken() + transactionItems.get(position).getProvider() + AppConstants.LOGO_URL_SUFFIX;
                            ImageLoader.display(holder.providerIcon, logoUrl, null);
                            try {
                                if (!transactionItems.get(position).getTime().equals(AppConstants.NO_DATE_VALUE)) {
                                    Date date = DateUtils.parseDate(transactionItems.get(position).getTime());
                                    holder.timeText.setText(DateUtils.formatDate(date));
                                } else {
                                    holder.timeText.setText(transactionItems.get(position).getTime());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                holder.timeText.setText(transactionItems.get(position).getTime());
                                CrashLogger.getInstance().recordException(ex);
                            }
                        } else if (transactionItems.get(position).getStatus().equals(AppConstants.STATUS_FAILED)) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.numberText.setText(transactionItems.get(position).getNumber());
                            holder.amountText.setText(Double.valueOf(transactionItems.get(position).getAmount()).toString());
                            holder.statusText.setText(transactionItems.get(position).getStatus());
                            holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));
                            holder.providerText.setText(transactionItems.get(position).getProvider());
                            String logoUrl = AppConstants.LOGO_URL_PREFIX + userPrefs.getUserToken() + transactionItems.get(position).getProvider() + AppConstants.LOGO_URL_SUFFIX;
                            ImageLoader.display(holder.providerIcon, logoUrl, null);
                            try {
                                if (!transactionItems.get(position).getTime().equals(AppConstants.NO_DATE_VALUE)) {
                                    Date date = DateUtils.parseDate(transactionItems.get(position).getTime());
                                    holder.timeText.setText(DateUtils.formatDate(date));
                                } else {
                                    holder.timeText.setText(transactionItems.get(position).getTime());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                holder.timeText.setText(transactionItems.get(position).getTime());
                                CrashLogger.getInstance().recordException(ex);
                            }
                        } else if (transactionItems.get(position).getStatus().equals(AppConstants.STATUS_REVERSED)) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.numberText.setText(transactionItems.get(position).getNumber());
                            holder.amountText.setText(Double.valueOf(transactionItems.get(position).getAmount()).toString());
                            holder.statusText.setText(transactionItems.get(position).getStatus());
                            holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_REVERSED));
                            holder.providerText.setText(transactionItems.get(position).getProvider());
                            String logoUrl = AppConstants.LOGO_URL_PREFIX + userPrefs.getUserToken() + transactionItems.get(position).getProvider() + AppConstants.LOGO_URL_SUFFIX;
                            ImageLoader.display(holder.providerIcon, logoUrl, null);
                            try {
                                if (!transactionItems.get(position).getTime().equals(AppConstants.NO_DATE_VALUE)) {
                                    Date date = DateUtils.parseDate(transactionItems.get(position).getTime());
                                    holder.timeText.setText(DateUtils.formatDate(date));
                                } else {
                                    holder.timeText.setText(transactionItems.get(position).getTime());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                holder.timeText.setText(transactionItems.get(position).getTime());
                                CrashLogger.getInstance().recordException(ex);
                            }
                        } else {
                            // A status outside the four constants is still shown, in black and
                            // with no progress bar.
                            holder.progressBar.setVisibility(View.GONE);
                            holder.amountText.setText(Double.valueOf(transactionItems.get(position).getAmount()).toString());
                            holder.numberText.setText(transactionItems.get(position).getNumber());
                            holder.statusText.setText(transactionItems.get(position).getStatus());
                            holder.statusText.setTextColor(Color.BLACK);
                            holder.providerText.setText(transactionItems.get(position).getProvider());
                            String logoUrl = AppConstants.LOGO_URL_PREFIX + userPrefs.getUserToken() + transactionItems.get(position).getProvider() + AppConstants.LOGO_URL_SUFFIX;
                            ImageLoader.display(holder.providerIcon, logoUrl, null);
                            try {
                                if (!transactionItems.get(position).getTime().equals(AppConstants.NO_DATE_VALUE)) {
                                    Date date = DateUtils.parseDate(transactionItems.get(position).getTime());
                                    holder.timeText.setText(DateUtils.formatDate(date));
                                } else {
                                    holder.timeText.setText(transactionItems.get(position).getTime());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                holder.timeText.setText(transactionItems.get(position).getTime());
                                CrashLogger.getInstance().recordException(ex);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in any field, for example a null status, is recorded, and the recycled
                // row keeps whatever the failing bind had not yet overwritten.
                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list held since construction; the strip gets a new adapter on each LAST
            // reply rather than a change notice.
            return transactionItems.size();
        }


    }
}
