/*
 * Wraps a private SharedPreferences file named "session". saveLoginSession writes the login
 * reply's values by position against LOGIN_KEYS; saveNotices, put and loadProfile add further
 * entries. The getters read single entries back, through get or with their own defaults, and
 * clearSession wipes the file down to one entry. Writes use apply, so they reach the in-memory
 * values at once and the disk later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import s5.NoticeModel;

/**
 * The stored session: what the login, home-data and status replies gave, in SharedPreferences.
 * A value never stored reads as "", the user id as "0" and the session state as "logout".
 */
public class UserPrefs {

    /** The keys of saveLoginSession's values, in the order LoginManager passes them. */
    public static final String[] LOGIN_KEYS = {
            "loginStatus", "mobile", "pin", "balance", "lastlogin", "lastactivity", "email", "showad",
            "addunitid", "apiToken", "greeting", "firstname", "lastname", "outletname", "enablemobile",
            "enablepostpaid", "enabledth", "enabledatacard", "enableelectricity", "enablegas",
            "enablebroadband", "enableinsurance", "enablemoneytransferimps", "enabledthconnection",
            "enablebusbooking", "enablelandline", "enablewaterbill", "dob", "role", "providerName",
            "messageNo", "amount", "datetime", "status1", "allowaddbalance", "allowreversebalance",
            "allowrequestpayment", "allowupdatepaymentrequests", "showbackground", "backgroundimagepath",
            "enableclareimps", "separatemdrbalance", "dmrbalance", "iconpath", "enablemembers",
            "aadhaarnumber", "pancard", "gstin", "isaadharverified", "ispancardverified", "isgstinverified",
            "aadhaarfilepath", "pancardfilepath", "validateaadharandpan", "requestSecurity",
            "showcustomermobileinelecricity", "enatranservedmr", "downlinemasterdistpackage",
            "downlinedistributorpackage", "downlineretailerpackage", "allowcreatevendor", "allowcreatedealer",
            "allowcreatemdealer", "allowcreatesdealer", "enableinstantpaydmr", "enaekoimps",
            "aadhaarnumberkyc", "pancardkyc", "aadhaarfilepathkyc", "aadhaarfile2pathkyc",
            "pancardfilepathkyc", "profilepicturepathkyc", "shoppicturepathkyc", "enablekyc", "kycstatus",
            "kycremark", "enablemplan", "saletarget", "totalsales", "remainingtarget", "totalsuccess",
            "totalfailed", "totalpending", "totalrefund", "pgminamt", "pgmaxamt", "enablepg", "enableaeps",
            "enableaepssettlement", "enablepgmain", "enablepgdmr", "razorpay_key", "razorpay_key_dmr",
            "enableupinative", "enablescantopay", "enableloan", "enablefastag", "enablecabletv",
            "enableclubsandassociations", "enablecreditcard", "enableeducationfees", "enablehealthinsurance",
            "enablehospital", "enablehousingsociety", "enablelifeinsurance", "enablelpggas",
            "enablemunicipalservices", "enablemunicipaltaxes", "enablemutualfund", "enablesubscriptionfees",
            "enablepancardapplication", "enablejiophonebooking", "utiusername", "utipassword",
            "pancardbookingopcode", "pancardbookingamount", "jiophonebookingopcode", "jiophonebookingamount"
    };

    private final Context context;
    private final SharedPreferences preferences;

    public UserPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Shared by the getters: an entry never stored reads as the empty string, so callers compare
     * with "" rather than null.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    public void saveLoginSession(Context context, String... values) {
        SharedPreferences.Editor editor = preferences.edit();
        // values pairs with LOGIN_KEYS by index, so it needs at least as many entries as
        // LOGIN_KEYS. With fewer, this throws ArrayIndexOutOfBoundsException before anything is
        // stored. Extra values are ignored, and a single apply stores them all.
        for (int i = 0; i < LOGIN_KEYS.length; i++) {
            editor.putString(LOGIN_KEYS[i], values[i]);
        }
        editor.apply();
    }

    /** Stores the notices' messages, one line of marquee text. */
    public void saveNotices(List<NoticeModel> notices) {
        StringBuilder text = new StringBuilder();
        for (NoticeModel notice : notices) {
            // Messages are joined with " | " between them; for example, "A", "B" and "C" become "A
            // | B | C". An empty list stores the empty string.
            text.append(text.length() > 0 ? " | " : "").append(notice.getMessage());
        }
        put("notices", text.toString());
    }

    public void put(String key, String value) {
        // Each call opens and applies its own editor, so several puts are separate writes.
        preferences.edit().putString(key, value).apply();
    }

    /** Stores the home-data profile and the outlet name and picture in it. */
    public void loadProfile(String json) throws JSONException {
        JSONObject profile = new JSONObject(json);
        // The chain opens the editor before reading the fields, but apply comes last. If
        // "outletname" or "profilepicture" is missing, getString throws and nothing, not even
        // "profile", is stored. On success, both fields overwrite the values that login stored
        // under the same keys.
        preferences.edit().putString("profile", json)
                .putString("outletname", profile.getString("outletname"))
                .putString("profilepicturepathkyc", profile.getString("profilepicture")).apply();
    }

    /** Empties the session, keeping only key, set to value (or to fallback when value is null). */
    public void clearSession(String key, String value, String fallback) {
        // The editor's clear runs before its puts when applied, whatever the call order, so the
        // one key survives. For example, clearSession(CLEAR_KEY, null, CLEAR_VALUE) leaves
        // loginStatus=logout, which getSessionState then reads.
        preferences.edit().clear().putString(key, value != null ? value : fallback).apply();
    }

    public String getSessionState() {
        // Defaults to "logout" when nothing is stored, the same state that clearSession leaves
        // with CLEAR_VALUE.
        return preferences.getString("loginStatus", "logout");
    }

    public String getUserId() {
        // Reads the "apiToken" entry, with "0" rather than "" when absent.
        return preferences.getString("apiToken", "0");
    }

    public String getDeviceId() {
        // String.valueOf turns a null id into the text "null" rather than returning null.
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getAppVersion() {
        try {
            // The version name comes from the installed package; if the package can't be found,
            // the empty string is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The flag getters return the stored text as is, without turning it into a boolean, and a flag
     * never stored reads as "". Each one reads the saveLoginSession key named in its body.
     */
    public String getRechargeFlag() {
        return get("enablemobile");
    }

    public String getDthFlag() {
        return get("enabledth");
    }

    public String getPostpaidFlag() {
        return get("enablepostpaid");
    }

    public String getElectricityFlag() {
        return get("enableelectricity");
    }

    public String getGasFlag() {
        return get("enablegas");
    }

    public String getWaterFlag() {
        return get("enablewaterbill");
    }

    public String getDthConnectionFlag() {
        return get("enabledthconnection");
    }

    public String getBroadbandFlag() {
        return get("enablebroadband");
    }

    public String getLandlineFlag() {
        return get("enablelandline");
    }

    public String getDatacardFlag() {
        return get("enabledatacard");
    }

    public String getInsuranceFlag() {
        return get("enableinsurance");
    }

    public String getBusFlag() {
        return get("enablebusbooking");
    }

    public String getLoanFlag() {
        return get("enableloan");
    }

    public String getFastagFlag() {
        return get("enablefastag");
    }

    public String getPancardFlag() {
        return get("enablepancardapplication");
    }

    public String getCableTvFlag() {
        return get("enablecabletv");
    }

    public String getClubsFlag() {
        return get("enableclubsandassociations");
    }

    public String getCreditCardFlag() {
        return get("enablecreditcard");
    }

    public String getEducationFlag() {
        return get("enableeducationfees");
    }

    public String getHealthInsuranceFlag() {
        return get("enablehealthinsurance");
    }

    public String getHospitalFlag() {
        return get("enablehospital");
    }

    public String getHousingSocietyFlag() {
        return get("enablehousingsociety");
    }

    public String getLifeInsuranceFlag() {
        return get("enablelifeinsurance");
    }

    public String getLpgGasFlag() {
        return get("enablelpggas");
    }

    public String getMunicipalServicesFlag() {
        return get("enablemunicipalservices");
    }

    public String getMunicipalTaxesFlag() {
        return get("enablemunicipaltaxes");
    }

    public String getMutualFundFlag() {
        return get("enablemutualfund");
    }

    public String getSubscriptionFeesFlag() {
        return get("enablesubscriptionfees");
    }

    public String getInstantPayDmrFlag() {
        return get("enableinstantpaydmr");
    }

    public String getEkoImpsFlag() {
        return get("enaekoimps");
    }

    public String getClareImpsFlag() {
        return get("enableclareimps");
    }

    public String getAepsFlag() {
        return get("enableaeps");
    }

    public String getAepsSettlementFlag() {
        return get("enableaepssettlement");
    }

    public String getPgDmrFlag() {
        return get("enablepgdmr");
    }

    /**
     * Reads "enablepg", one of several payment keys among LOGIN_KEYS.
     */
    public String getWalletFlag() {
        return get("enablepg");
    }

    public String getMobileNumber() {
        return get("mobile");
    }

    public String getPin() {
        return get("pin");
    }

    public String getBalance() {
        // Balances are kept as the text the server sent, not as numbers.
        return get("balance");
    }

    public String getDmrBalance() {
        return get("dmrbalance");
    }

    public String getOutletName() {
        return get("outletname");
    }

    /**
     * Reads "separatemdrbalance"; getDmrBalance above reads "dmrbalance", a separate key.
     */
    public String getDmrEnabled() {
        return get("separatemdrbalance");
    }

    /**
     * Reads the "iconpath" entry from the login values.
     */
    public String getUserToken() {
        return get("iconpath");
    }

    public String getKycStatus() {
        return get("kycstatus");
    }

    public String getKycReason() {
        return get("kycremark");
    }

    /**
     * The KYC getters read the entries ending in "kyc", not "aadhaarnumber" or "pancard", which
     * are separate keys in LOGIN_KEYS.
     */
    public String getAadhaarNumber() {
        return get("aadhaarnumberkyc");
    }

    public String getPanNumber() {
        return get("pancardkyc");
    }

    public String getAadhaarFrontImage() {
        return get("aadhaarfilepathkyc");
    }

    public String getAadhaarBackImage() {
        return get("aadhaarfile2pathkyc");
    }

    public String getProfileImage() {
        // Login stores this entry and loadProfile overwrites it with the profile's
        // "profilepicture"; whichever ran last wins.
        return get("profilepicturepathkyc");
    }

    public String getShopImage() {
        return get("shoppicturepathkyc");
    }

    /**
     * Reads the line saveNotices built. "notices" is not among LOGIN_KEYS, so login leaves it
     * alone.
     */
    public String getMarqueeText() {
        return get("notices");
    }

    public String getWhatsappNumber() {
        // These four keys are not in LOGIN_KEYS, so within this class only put can set them; they
        // read "" until then.
        return get("whatsapp");
    }

    public String getOffersEnabled() {
        return get("offers");
    }

    public String getOffersTitle() {
        return get("offerstitle");
    }

    public String getOffersContent() {
        return get("offerscontent");
    }

    public String getProfileJson() {
        // Returns the whole JSON text loadProfile stored, or "" before any profile was loaded.
        return get("profile");
    }
}
