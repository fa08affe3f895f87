/*
 * Holds only static values: server paths built by joining BASE_URL with a suffix, form field names
 * and the values sent with them, intent extra names, service keys, status words with their
 * colours, and user messages. It also has three mutable static references, which start as null and
 * stay null until assigned.
 */
package config;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import listener.SessionListener;

/**
 * The app's constants: server paths, form keys, screen extras, service keys, colours and the
 * messages shown for failed requests, plus the screens registered while they run.
 */
public class AppConstants {

    /**
     * A static final false, so any branch on it never runs until it is changed here.
     */
    public static final boolean DEBUG = false;

    /** The one setting that points the app at its server. */
    public static final String BASE_URL = "http://localhost:8080/";
    /**
     * Both equal BASE_URL, so images and logos move with it when it changes.
     */
    public static final String IMAGE_BASE_URL = BASE_URL;
    public static final String LOGO_URL_PREFIX = BASE_URL;
    public static final String LOGO_URL_SUFFIX = ".png";

    /**
     * Each request path is BASE_URL plus a suffix; for example, ACTION_LOGIN is BASE_URL +
     * "login". Wallet transfer and repay share the "wallet/" prefix.
     */
    public static final String ACTION_LOGIN = BASE_URL + "login";
    public static final String ACTION_BANNERS = BASE_URL + "banners";
    public static final String ACTION_RECENT_TRANSACTIONS = BASE_URL + "recent";
    public static final String ACTION_CALLBACK = BASE_URL + "callback";
    public static final String ACTION_WALLET_TRANSFER = BASE_URL + "wallet/transfer";
    public static final String ACTION_LOAN_REPAY = BASE_URL + "wallet/repay";
    public static final String ACTION_LOG = BASE_URL + "log";
    public static final String HOME_DATA_URL = BASE_URL + "home";
    public static final String BALANCE_URL = BASE_URL + "balance";
    public static final String STATUS_URL = BASE_URL + "status";
    public static final String KYC_PATH = BASE_URL + "kyc";

    /**
     * Form field names: LoginActivity sends the mobile, PIN, device id, app version and channel
     * under these keys, with the channel always CHANNEL_ANDROID.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PIN = "pin";
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_APP_VERSION = "appversion";
    public static final String KEY_CHANNEL = "channel";
    public static final String CHANNEL_ANDROID = "android";
    public static final String KEY_USER_CODE = "usercode";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ACTION = "action";
    public static final String VALUE_KYC_ACTION = "kyc";
    public static final String KEY_AADHAAR_NUMBER = "aadhaarnumber";
    public static final String KEY_AADHAAR_FRONT = "aadhaarfront";
    public static final String KEY_AADHAAR_BACK = "aadhaarback";
    public static final String KEY_PROFILE_IMAGE = "profileimage";
    public static final String KEY_SHOP_IMAGE = "shopimage";
    public static final String KEY_PAN_NUMBER = "pancard";
    public static final String PARAM_SESSION_ID = "sessionid";
    public static final String PARAM_CLIENT_KEY = "clientkey";
    public static final String CLIENT_KEY = "bribenia-android";
    public static final String packageNameKey = "packagename";
    public static final String packageName = "com.bribenia";

    /**
     * Messages for failed requests, each naming in its text the HTTP status it stands for.
     * errorGeneric is the one LogApi answers when a reply can't be read.
     */
    public static final String errorNotFound = "The server could not find the service (404).";
    public static final String errorServer = "The server failed to answer (500).";
    public static final String errorServiceUnavailable = "The service is unavailable, try again later (503).";
    public static final String errorTimeout = "The server took too long to answer (504).";
    public static final String errorGeneric = "Something went wrong, please try again.";

    /** clearSession keeps only this key, set to this value. */
    public static final String CLEAR_KEY = "loginStatus";
    /**
     * The value of CLEAR_KEY after logout, and the same default getSessionState returns when the
     * key was never stored.
     */
    public static final String CLEAR_VALUE = "logout";

    /**
     * The rupee sign followed by a space, so CURRENCY + "150" shows the sign, a space and 150.
     */
    public static final String CURRENCY = "\u20B9 ";
    public static final String PROGRESS_MESSAGE = "Please wait...";
    /**
     * The four-letter text "null", not a null reference, so it must be compared with equals.
     */
    public static final String NO_DATE_VALUE = "null";
    public static final String SHARE_URL_TEMPLATE = "https://api.whatsapp.com/send?phone=TEXT";
    /**
     * The pinning domain matches the host in BASE_URL, so change both together.
     */
    public static final String SSL_PINNING_DOMAIN = "localhost";
    public static final String SSL_PIN_HASHES = "sha256/bribenia-server-pin";

    /**
     * Status words as the server writes them. LoginActivity and LogApi compare against the same
     * "SUCCESS" text, written there as a literal.
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_REVERSED = "REVERSED";
    /**
     * #RRGGBB colours paired with the statuses by name. Approved shares the success value and
     * rejected shares the failed one.
     */
    public static final String COLOR_SUCCESS = "#2E7D32";
    public static final String COLOR_PENDING = "#EF6C00";
    public static final String COLOR_FAILED = "#C62828";
    public static final String COLOR_REVERSED = "#1565C0";
    public static final String COLOR_APPROVED = "#2E7D32";
    public static final String COLOR_REJECTED = "#C62828";
    public static final String COLOR_TITLE = "#212121";
    public static final String COLOR_BUTTON = "#757575";

    /**
     * EXTRA_TITLE is the extra OperatorsActivity reads for its window title; an intent without it
     * gives a null title.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SERVICE_KEY = "service";
    public static final String TITLE_ROFFER = "R-Offer";
    public static final String LABEL_ROFFER = "R-Offer";
    public static final String LABEL_PANCARD = "PAN Card";
    public static final String LABEL_CART = "Shopping";
    /**
     * Service keys are lowercase words run together. SERVICE_MOBILE has the same text as the form
     * key KEY_MOBILE, so tell them apart by where they are used.
     */
    public static final String SERVICE_ROFFER = "roffer";
    public static final String SERVICE_MOBILE = "mobile";
    public static final String SERVICE_DTH = "dth";
    public static final String SERVICE_POSTPAID = "postpaid";
    public static final String SERVICE_BROADBAND = "broadband";
    public static final String SERVICE_LANDLINE = "landline";
    public static final String SERVICE_DATACARD = "datacard";
    public static final String SERVICE_DTH_CONNECTION = "dthconnection";
    public static final String SERVICE_ELECTRICITY = "electricity";
    public static final String SERVICE_GAS = "gas";
    public static final String SERVICE_WATER = "water";
    public static final String SERVICE_INSURANCE = "insurance";
    public static final String SERVICE_UTILITIES = "utilities";
    public static final String SERVICE_CHALLAN = "challan";
    public static final String SERVICE_WALLET = "wallet";
    public static final String SERVICE_LOAN = "loan";
    public static final String SERVICE_FASTAG = "fastag";
    public static final String SERVICE_CABLE_TV = "cabletv";
    public static final String SERVICE_CLUBS = "clubsandassociations";
    public static final String SERVICE_CREDIT_CARD = "creditcard";
    public static final String SERVICE_EDUCATION = "educationfees";
    public static final String SERVICE_HEALTH_INSURANCE = "healthinsurance";
    public static final String SERVICE_HOSPITAL = "hospital";
    public static final String SERVICE_HOUSING_SOCIETY = "housingsociety";
    public static final String SERVICE_LIFE_INSURANCE = "lifeinsurance";
    public static final String SERVICE_LPG_GAS = "lpggas";
    public static final String SERVICE_MUNICIPAL_SERVICES = "municipalservices";
    public static final String SERVICE_MUNICIPAL_TAXES = "municipaltaxes";
    public static final String SERVICE_MUTUAL_FUND = "mutualfund";
    public static final String SERVICE_SUBSCRIPTION_FEES = "subscriptionfees";

    /** The dashboard that is showing, and the listener that redraws its header. */
    public static Activity CURRENT_ACTIVITY;
    public static SessionListener SESSION_LISTENER;
    /**
     * Like the two fields above it, this starts as null and stays null until assigned, so check it
     * before use.
     */
    public static Fragment homeFragment;
}
