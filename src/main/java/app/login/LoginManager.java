/*
 * Sends a login request through a Volley request queue and turns the server's JSON reply into a
 * saved user session plus a status callback. Callers get the single manager from getInstance, then
 * call login, which stores the credentials, the requested login state and the listener in fields.
 * Volley later calls onResponse or onErrorResponse on the same object, and these handlers read
 * those fields back. A SUCCESS or LOGINOTP reply is unpacked field by field and written through
 * UserPrefs.saveLoginSession, and its notices are published to AppData and saved. The listener
 * always gets a status code and message pair, and network errors and parsing exceptions are also
 * recorded through CrashLogger.
 */
package app.login;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import config.AppConstants;
import crash.CrashLogger;
import org.json.JSONArray;
import org.json.JSONObject;
import listener.ResponseListener;
import s5.NoticeModel;
import t5.CustomRequest;
import t5.VolleySingleton;
import prefs.UserPrefs;
import data.AppData;

/**
 * The class is both the success and the error listener for its own requests, so the handlers share
 * the fields set in login instead of getting per-request state. Because of this, a second login
 * call made before the first reply arrives replaces callback, mobile and pin. The earlier reply is
 * then handled with the newer values.
 */
public class LoginManager implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Log tag; this class logs only when AppConstants.DEBUG is set.
     */
    public static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Credentials from the latest login call, kept so that onResponse can write them into the
     * saved session.
     */
    public String mobile, pin;
    /**
     * Created lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static LoginManager instance;
    /**
     * Replaced by a new list at the start of each onResponse, then filled from the reply's notices
     * array before it is saved.
     */
    public List<NoticeModel> notices;
    /**
     * loginStatus starts as "logout" and is set by login from its loggedIn argument, and the
     * SUCCESS branch stores it. requestInfo stays "blank" until login runs. After that it holds
     * the URL followed by the parameter names, without their values, for crash reports.
     */
    public String loginStatus = "logout", requestInfo = "blank";
    public boolean loggedIn = false;
    /**
     * Listener from the latest login call; both response handlers report to it, so login must set
     * it before any reply arrives.
     */
    public ResponseListener callback;
    public Context context;
    /**
     * Taken from VolleySingleton in the constructor; login adds its requests to this queue.
     */
    public RequestQueue requestQueue;
    /**
     * Assigned only inside getInstance when the instance is first created; onResponse uses it to
     * persist the session and notices.
     */
    public static UserPrefs session;

    /**
     * Keeps the context for later UserPrefs calls and fetches the request queue once, up front.
     */
    public LoginManager(Context ctx) {
        context = ctx;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Returns the single manager, building it and the static UserPrefs on the first call only. The
     * context passed on later calls is ignored, so the first caller's context is the one kept.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
            session = new UserPrefs(context);
        }
        return instance;
    }

    /**
     * Queues a login request and returns at once; the result comes later through onResponse or
     * onErrorResponse, which then call responseListener. The caller's params map is changed in
     * place. A loggedIn of true makes a successful reply save the session as "login", and false
     * saves it as "logout".
     */
    public void login(ResponseListener responseListener, String mobile, String pin, boolean loggedIn, String URL, Map<String, String> params) {
        // Each request carries the app's package name under AppConstants.packageNameKey, and this
        // replaces any entry the caller put under that key.
        params.put(AppConstants.packageNameKey, AppConstants.packageName);
        requestInfo = params.keySet().toString();
        callback = responseListener;
        this.mobile = mobile;
        this.pin = pin;
        this.loggedIn = loggedIn;
        // Example: login(listener, m, p, true, url, params) sets loginStatus to "login", and a
        // later SUCCESS reply saves that value.
        loginStatus = loggedIn ? "login" : "logout";


        // This object is passed as both listeners, which ties the reply back to the fields set
        // above.
        Request<String> request = new CustomRequest(URL, params, this, this);
        // Logs the full URL and parameters, values included, only in debug builds.
        if (AppConstants.DEBUG) {
            Log.e(TAG, URL + params);
        }
        // Only the key set is kept, so crash reports built from requestInfo name the parameters
        // but do not hold their values.
        requestInfo = URL + params.keySet();
        // DefaultRetryPolicy takes the first timeout in milliseconds, so 300000 ms is five minutes
        // per attempt. With Volley's default retry count of one and backoff multiplier of one, a
        // timed-out first attempt is retried once with a timeout of 300000 + 300000 × 1 = 600000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Maps an HTTP failure to one of the AppConstants message strings and reports it under the
     * "ERROR" code. Status codes are checked only when Volley captured a response with a body.
     * Failures with no response, such as a timeout or no connection, get the generic message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 503 reply reports errorServiceUnavailable, while a 401 or 400 has no
                // case of its own and falls to errorGeneric.
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onApiResponse("ERROR", AppConstants.errorNotFound);
                        break;
                    case 500:
                        callback.onApiResponse("ERROR", AppConstants.errorServer);
                        break;
                    case 503:
                        callback.onApiResponse("ERROR", AppConstants.errorServiceUnavailable);
                        break;
                    case 504:
                        callback.onApiResponse("ERROR", AppConstants.errorTimeout);
                        break;
                    default:
                        callback.onApiResponse("ERROR", AppConstants.errorGeneric);
                        break;
                }
                // Logged only in debug builds, and only for errors that carried a response body.
                if (AppConstants.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onApiResponse("ERROR", AppConstants.errorGeneric);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onApiResponse("ERROR", AppConstants.errorGeneric);
        }
        // Runs after the listener has been told, whichever branch ran. The report holds the URL,
        // the parameter names and the error's string form.
        CrashLogger.getInstance().recordException(new Exception(requestInfo+" "+error));
    }

    /**
     * Parses the login reply and branches on its statuscode field. SUCCESS and LOGINOTP unpack the
     * user profile and save it, FAILED passes the server's message through, and any other code is
     * reported as "ERROR" with that message. Because getString throws when a key is absent, a
     * reply that lacks any field read here skips saving and lands in the catch block.
     */
    @Override
    public void onResponse(String response) {
        try {
            String status, statusCode;
            // Reset before the early return below, so a previous reply's notices never carry over
            // into this one.
            notices = new ArrayList<NoticeModel>();
            // A body of "null", an empty string or an empty JSON array counts as no answer and is
            // reported with the "ELSE" code. The return also skips the debug log at the end of the
            // method.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onApiResponse("ELSE", "Server not Responding!");
                return;
            }
            // A body that is not a JSON object, such as a non-empty array or an HTML error page,
            // throws here and is reported as "ERROR" by the catch.
            JSONObject jsonObject = new JSONObject(response);

            // statuscode selects the branch, and status is the readable message handed to the
            // listener. Both must be present before any branch runs.
            statusCode = jsonObject.getString("statuscode");
            status = jsonObject.getString("status");

            // Codes are compared exactly and case-sensitively, so "success" falls through to the
            // final else and is reported as "ERROR".
            if (statusCode.equals("SUCCESS")) {
                JSONArray array;
                // Each field below is required. On Android, getString turns numbers and booleans
                // into their text and a JSON null into the string "null", but it throws if the key
                // is missing. Flags therefore arrive as text such as "true" and are compared as
                // strings.
                String balance = jsonObject.getString("balance");
                String dmrbalance = jsonObject.getString("dmrbalance");
                String lastlogin = jsonObject.getString("lastlogin");
                String lastactivity = jsonObject.getString("lastactivity");
                String email = jsonObject.getString("email");
                String showad = jsonObject.getString("showad");
                String addunitid = jsonObject.getString("addunitid");
                String enablemobile = jsonObject.getString("enablemobile");
                String enabledth = jsonObject.getString("enabledth");
                String enabledatacard = jsonObject.getString("enabledatacard");
                String enablepostpaid = jsonObject.getString("enablepostpaid");
                String enableelectricity = jsonObject.getString("enableelectricity");
                String enablegas = jsonObject.getString("enablegas");
                String enablebroadband = jsonObject.getString("enablebroadband");
                String enableinsurance = jsonObject.getString("enableinsurance");
                String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                String enabledthconnection = jsonObject.getString("enabledthconnection");
                String enablebusbooking = jsonObject.getString("enablebusbooking");
                String enablelandline = jsonObject.getString("enablelandline");
                String enablewaterbill = jsonObject.getString("enablewaterbill");
                String enablepancardapplication = jsonObject.getString("enablepancardapplication");
                String enablejiophonebooking = jsonObject.getString("enablejiophonebooking");
                String enableloan = jsonObject.getString("enableloan");
                String enablefastag = jsonObject.getString("enablefastag");
                String enablecabletv = jsonObject.getString("enablecabletv");
                String enableclubsandassociations = jsonObject.getString("enableclubsandassociations");
                String enablecreditcard = jsonObject.getString("enablecreditcard");
                String enableeducationfees = jsonObject.getString("enableeducationfees");
                String enablehealthinsurance = jsonObject.getString("enablehealthinsurance");
                String enablehospital = jsonObject.getString("enablehospital");
                String enablehousingsociety = jsonObject.getString("enablehousingsociety");
                String enablelifeinsurance = jsonObject.getString("enablelifeinsurance");
                String enablelpggas = jsonObject.getString("enablelpggas");
                String enablemunicipalservices = jsonObject.getString("enablemunicipalservices");
                String enablemunicipaltaxes = jsonObject.getString("enablemunicipaltaxes");
                String enablemutualfund = jsonObject.getString("enablemutualfund");
                String enablesubscriptionfees = jsonObject.getString("enablesubscriptionfees");
                String firstname = jsonObject.getString("firstname");
                String lastname = jsonObject.getString("lastname");
                String outletname = jsonObject.getString("outletname");
                String dob = jsonObject.getString("dob");
                String role = jsonObject.getString("role");
                String allowaddbalance = jsonObject.getString("allowaddbalance");
                String allowreversebalance = jsonObject.getString("allowreversebalance");
                String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                String otpstatus = jsonObject.getString("otpstatus");
                // The API token saved with a SUCCESS login; the LOGINOTP branch never reads this
                // key.
                String apiToken = jsonObject.getString("apiToken");

                String showbackground = jsonObject.getString("showbackground");
                String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                String enableclareimps = jsonObject.getString("enableclareimps");
                String separatemdrbalance = jsonObject.getString("separatedmrbalance");
                String iconpath = jsonObject.getString("iconpath");
                String enablemembers = jsonObject.getString("enablemembers");
                String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                String pancard = jsonObject.getString("pancard");
                String gstin = jsonObject.getString("gstin");
                String isaadharverified = jsonObject.getString("isaadharverified");
                String ispancardverified = jsonObject.getString("ispancardverified");
                String isgstinverified = jsonObject.getString("isgstinverified");
                String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                String pancardfilepath = jsonObject.getString("pancardfilepath");
                String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                // Not read from the reply; an empty string is saved in its place.
                String requestSecurity = "";
                String showcustomermobileinelecricity = jsonObject.getString("showcustomermobileinelectricity");
                String enatranservedmr = jsonObject.getString("enabletranservedmr");

                String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                String downlinedistributorpackage = jsonObject.getString("downlinedistributorpackage");
                String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");

                String enaekoimps = jsonObject.getString("enableekoimps");
                String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");

                // Sales figures are kept as the server's text and saved without conversion.
                String saletarget = jsonObject.getString("saletarget");
                String totalsales = jsonObject.getString("totalsales");
                String remainingtarget = jsonObject.getString("remainingtarget");
                String totalsuccess = jsonObject.getString("totalsuccess");
                String totalfailed = jsonObject.getString("totalfailed");
                String totalpending = jsonObject.getString("totalpending");
                String totalrefund = jsonObject.getString("totalrefund");

                String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");
                String enablemplan = jsonObject.getString("enablemplan");

                // The payment limits pgminamt and pgmaxamt are stored as text, not parsed as
                // numbers, so a malformed value is not caught here.
                String enablepg = jsonObject.getString("enablepg");
                String pgminamt = jsonObject.getString("pgminamt");
                String pgmaxamt = jsonObject.getString("pgmaxamt");
                String enablepgmain = jsonObject.getString("enablepgmain");
                String enablepgdmr = jsonObject.getString("enablepgdmr");

                String razorpay_key = jsonObject.getString("razorpay_key");
                String razorpay_key_dmr = jsonObject.getString("razorpay_key_dmr");

                String enableaeps = jsonObject.getString("enableaeps");
                String enableaepssettlement = jsonObject.getString("enableaepssettlement");
                String enableupinative = jsonObject.getString("enableupinative");
                String enablescantopay = jsonObject.getString("enablescantopay");

                String utiusername = jsonObject.getString("utiusername");
                String utipassword = jsonObject.getString("utipassword");

                String pancardbookingopcode = jsonObject.getString("pancardbookingopcode");
                String pancardbookingamount = jsonObject.getString("pancardbookingamount");
                String jiophonebookingopcode = jsonObject.getString("jiophonebookingopcode");
                String jiophonebookingamount = jsonObject.getString("jiophonebookingamount");

                String enablekyc = jsonObject.getString("enablekyc");
                String kycstatus = jsonObject.getString("kycstatus");
                String kycremark = jsonObject.getString("kycremark");

                // KYC values default to empty strings, so the save call below has a value for each
                // parameter even when the reply has no kyc object.
                String aadhaarnumberkyc = "", pancardkyc = "", aadhaarfilepathkyc = "", aadhaarfile2pathkyc = "", pancardfilepathkyc = "", profilepicturepathkyc = "", shoppicturepathkyc = "";
                // kyc is optional: a missing key and a JSON null, read as the text "null", both
                // keep the empty defaults. When kyc is an object, all seven inner fields are
                // required.
                if(jsonObject.has("kyc")) {
                    if (!jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycObject = jsonObject.getJSONObject("kyc");
                        aadhaarnumberkyc = kycObject.getString("aadhaarnumber");
                        pancardkyc = kycObject.getString("pancard");
                        aadhaarfilepathkyc = kycObject.getString("aadhaarfilepath");
                        aadhaarfile2pathkyc = kycObject.getString("aadhaarfile2path");
                        pancardfilepathkyc = kycObject.getString("pancardfilepath");
                        profilepicturepathkyc = kycObject.getString("profilepicturepath");
                        shoppicturepathkyc = kycObject.getString("shoppicturepath");
                    }
                }
                // Unlike kyc, notices is required and must be an array, and each entry must have
                // message and type. An empty array just leaves the list empty.
                array = jsonObject.getJSONArray("notices");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    NoticeModel notice = new NoticeModel();
                    notice.setMessage(object.getString("message"));
                    notice.setType(object.getString("type"));
                    notices.add(notice);
                }
                // Defaults used when lastrecharge is JSON null: no provider, an amount of "0.0"
                // and the literal text "null" for the time, which the session stores as it is.
                String status1 = "", messageNo = "", providerName = "", amount = "0.0",datetime="null";
                // The lastrecharge key must exist. It is compared as text, so a JSON null skips
                // the block, while an object is parsed and must hold all five fields.
                if (!jsonObject.getString("lastrecharge").equals("null")) {
                    JSONObject lastRecharge = jsonObject.getJSONObject("lastrecharge");
                    providerName = lastRecharge.getString("providername");
                    messageNo = lastRecharge.getString("mn");
                    amount = lastRecharge.getString("amt");
                    datetime = lastRecharge.getString("timestamp");
                    status1 = lastRecharge.getString("status");
                }
                // A SUCCESS reply is saved as a completed login only when otpstatus is the text
                // "false".
                if (otpstatus.equals("false")) {
                    // The arguments are positional and each one passed is a String, so the
                    // compiler cannot catch two swapped neighbours. A new field must go in the
                    // same position here, in the LOGINOTP call and in the saveLoginSession
                    // signature. The stored login state comes from loginStatus, set by login.
                    session.saveLoginSession(context, loginStatus, mobile, pin, balance, lastlogin, lastactivity, email, showad, addunitid,
                            apiToken, "hi", firstname, lastname, outletname, enablemobile, enablepostpaid, enabledth,
                            enabledatacard, enableelectricity, enablegas, enablebroadband, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking, enablelandline,
                            enablewaterbill, dob, role, providerName, messageNo, amount, datetime, status1,
                            allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, enableclareimps, separatemdrbalance, dmrbalance,
                            iconpath, enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath,
                            pancardfilepath, validateaadharandpan, requestSecurity, showcustomermobileinelecricity, enatranservedmr,
                            downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr,
                            enaekoimps, aadhaarnumberkyc, pancardkyc, aadhaarfilepathkyc, aadhaarfile2pathkyc, pancardfilepathkyc, profilepicturepathkyc, shoppicturepathkyc, enablekyc, kycstatus, kycremark,
                            enablemplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgminamt, pgmaxamt,
                            enablepg, enableaeps, enableaepssettlement, enablepgmain, enablepgdmr, razorpay_key, razorpay_key_dmr, enableupinative, enablescantopay,
                            enableloan , enablefastag, enablecabletv , enableclubsandassociations , enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital ,
                            enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees,
                            enablepancardapplication, enablejiophonebooking , utiusername, utipassword,
                            pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount);
                    // The assignment inside the argument publishes this list to AppData.notices
                    // and passes the same list object to saveNotices.
                    session.saveNotices(AppData.notices = notices);
                    // The listener is told only after the session and notices have been written,
                    // so it can read them straight away.
                    callback.onApiResponse(statusCode, status);
                }

            } else if (statusCode.equals("LOGINOTP")) {
                // Reads the same required fields as the SUCCESS branch except apiToken, so this
                // reply may leave out the token. Any other missing field still ends in the catch
                // block.
                String status1 = "", messageNo = "";
                String balance = jsonObject.getString("balance");
                String dmrbalance = jsonObject.getString("dmrbalance");
                String lastlogin = jsonObject.getString("lastlogin");
                String lastactivity = jsonObject.getString("lastactivity");
                String email = jsonObject.getString("email");
                String showad = jsonObject.getString("showad");
                String addunitid = jsonObject.getString("addunitid");
                String enablemobile = jsonObject.getString("enablemobile");
                String enabledth = jsonObject.getString("enabledth");
                String enabledatacard = jsonObject.getString("enabledatacard");
                String enablepostpaid = jsonObject.getString("enablepostpaid");
                String enableelectricity = jsonObject.getString("enableelectricity");
                String enablegas = jsonObject.getString("enablegas");
                String enablebroadband = jsonObject.getString("enablebroadband");
                String enableinsurance = jsonObject.getString("enableinsurance");
                String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                String enabledthconnection = jsonObject.getString("enabledthconnection");
                String enablebusbooking = jsonObject.getString("enablebusbooking");
                String enablelandline = jsonObject.getString("enablelandline");
                String enablewaterbill = jsonObject.getString("enablewaterbill");
                String enablepancardapplication = jsonObject.getString("enablepancardapplication");
                String enablejiophonebooking = jsonObject.getString("enablejiophonebooking");
                String enableloan = jsonObject.getString("enableloan");
                String enablefastag = jsonObject.getString("enablefastag");
                String enablecabletv = jsonObject.getString("enablecabletv");
                String enableclubsandassociations = jsonObject.getString("enableclubsandassociations");
                String enablecreditcard = jsonObject.getString("enablecreditcard");
                String enableeducationfees = jsonObject.getString("enableeducationfees");
                String enablehealthinsurance = jsonObject.getString("enablehealthinsurance");
                String enablehospital = jsonObject.getString("enablehospital");
                String enablehousingsociety = jsonObject.getString("enablehousingsociety");
                String enablelifeinsurance = jsonObject.getString("enablelifeinsurance");
                String enablelpggas = jsonObject.getString("enablelpggas");
                String enablemunicipalservices = jsonObject.getString("enablemunicipalservices");
                String enablemunicipaltaxes = jsonObject.getString("enablemunicipaltaxes");
                String enablemutualfund = jsonObject.getString("enablemutualfund");
                String enablesubscriptionfees = jsonObject.getString("enablesubscriptionfees");
                String firstname = jsonObject.getString("firstname");
                String lastname = jsonObject.getString("lastname");
                String outletname = jsonObject.getString("outletname");
                String dob = jsonObject.getString("dob");
                String role = jsonObject.getString("role");
                String allowaddbalance = jsonObject.getString("allowaddbalance");
                String allowreversebalance = jsonObject.getString("allowreversebalance");
                String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                // Decides below whether this reply is saved at all.
                String otpstatus = jsonObject.getString("otpstatus");

                String showbackground = jsonObject.getString("showbackground");
                String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                String enableclareimps = jsonObject.getString("enableclareimps");
                String separatemdrbalance = jsonObject.getString("separatedmrbalance");
                String iconpath = jsonObject.getString("iconpath");
                String enablemembers = jsonObject.getString("enablemembers");
                String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                String pancard = jsonObject.getString("pancard");
                String gstin = jsonObject.getString("gstin");
                String isaadharverified = jsonObject.getString("isaadharverified");
                String ispancardverified = jsonObject.getString("ispancardverified");
                String isgstinverified = jsonObject.getString("isgstinverified");
                String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                String pancardfilepath = jsonObject.getString("pancardfilepath");
                String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                String requestSecurity = "";
                // Same key as the SUCCESS branch reads, held under a shorter local name.
                String showcustomermobilein = jsonObject.getString("showcustomermobileinelectricity");
                String enatranservedmr = jsonObject.getString("enabletranservedmr");

                String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                String downlinedistributorpackage = jsonObject.getString("downlinedistributorpackage");
                String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");

                String enaekoimps = jsonObject.getString("enableekoimps");
                String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");

                String saletarget = jsonObject.getString("saletarget");
                String totalsales = jsonObject.getString("totalsales");
                String remainingtarget = jsonObject.getString("remainingtarget");
                String totalsuccess = jsonObject.getString("totalsuccess");
                String totalfailed = jsonObject.getString("totalfailed");
                String totalpending = jsonObject.getString("totalpending");
                String totalrefund = jsonObject.getString("totalrefund");

                String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");
                String enablemplan = jsonObject.getString("enablemplan");

                String enablepg = jsonObject.getString("enablepg");
                String pgminamt = jsonObject.getString("pgminamt");
                String pgmaxamt = jsonObject.getString("pgmaxamt");
                String enablepgmain = jsonObject.getString("enablepgmain");
                String enablepgdmr = jsonObject.getString("enablepgdmr");

                String razorpay_key = jsonObject.getString("razorpay_key");
                String razorpay_key_dmr = jsonObject.getString("razorpay_key_dmr");

                String enableaeps = jsonObject.getString("enableaeps");
                String enableaepssettlement = jsonObject.getString("enableaepssettlement");
                String enableupinative = jsonObject.getString("enableupinative");
                String enablescantopay = jsonObject.getString("enablescantopay");

                String utiusername = jsonObject.getString("utiusername");
                String utipassword = jsonObject.getString("utipassword");

                String pancardbookingopcode = jsonObject.getString("pancardbookingopcode");
                String pancardbookingamount = jsonObject.getString("pancardbookingamount");
                String jiophonebookingopcode = jsonObject.getString("jiophonebookingopcode");
                String jiophonebookingamount = jsonObject.getString("jiophonebookingamount");

                String enablekyc = jsonObject.getString("enablekyc");
                String kycstatus = jsonObject.getString("kycstatus");
                String kycremark = jsonObject.getString("kycremark");

                // Same optional kyc handling as in the SUCCESS branch: a missing key or a JSON
                // null keeps the empty strings.
                String aadhaarnumberkyc = "", pancardkyc = "", aadhaarfilepathkyc = "", aadhaarfile2pathkyc = "", pancardfilepathkyc = "", profilepicturepathkyc = "", shoppicturepathkyc = "";
                if(jsonObject.has("kyc")) {
                    if (!jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycObject = jsonObject.getJSONObject("kyc");
                        aadhaarnumberkyc = kycObject.getString("aadhaarnumber");
                        pancardkyc = kycObject.getString("pancard");
                        aadhaarfilepathkyc = kycObject.getString("aadhaarfilepath");
                        aadhaarfile2pathkyc = kycObject.getString("aadhaarfile2path");
                        pancardfilepathkyc = kycObject.getString("pancardfilepath");
                        profilepicturepathkyc = kycObject.getString("profilepicturepath");
                        shoppicturepathkyc = kycObject.getString("shoppicturepath");
                    }
                }

                // Required here too; entries are added to the list created at the top of
                // onResponse.
                JSONArray array = jsonObject.getJSONArray("notices");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    NoticeModel notice = new NoticeModel();
                    notice.setMessage(object.getString("message"));
                    notice.setType(object.getString("type"));
                    notices.add(notice);
                }
                // Together with messageNo and status1 declared at the top of this branch, these
                // give empty, "0.0" and "null" when lastrecharge is JSON null.
                String providerName = "", amount = "0.0",datetime="null";
                if (!jsonObject.getString("lastrecharge").equals("null")) {
                    JSONObject lastRecharge = jsonObject.getJSONObject("lastrecharge");
                    providerName = lastRecharge.getString("providername");
                    messageNo = lastRecharge.getString("mn");
                    amount = lastRecharge.getString("amt");
                    datetime = lastRecharge.getString("timestamp");
                    status1 = lastRecharge.getString("status");
                }
                // Only an otpstatus equal to the text "true" saves this pending session and tells
                // the listener.
                if (otpstatus.equals("true")) {
                    // stored as logged out without an API token until the OTP is confirmed
                    session.saveLoginSession(context, "logout", mobile, pin, balance, lastlogin, lastactivity, email, showad, addunitid,
                            "0", "hi", firstname, lastname, outletname, enablemobile, enablepostpaid, enabledth,
                            enabledatacard, enableelectricity, enablegas, enablebroadband, enableinsurance,
                            enablemoneytransferimps, enabledthconnection, enablebusbooking, enablelandline, enablewaterbill,
                            dob, role, providerName, messageNo, amount, datetime,
                            status1, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                            showbackground, backgroundimagepath, enableclareimps, separatemdrbalance, dmrbalance,
                            iconpath, enablemembers, aadhaarnumber, pancard, gstin, isaadharverified,
                            ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, requestSecurity,
                            showcustomermobilein, enatranservedmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage,
                            allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr, enaekoimps,
                            aadhaarnumberkyc, pancardkyc, aadhaarfilepathkyc, aadhaarfile2pathkyc, pancardfilepathkyc, profilepicturepathkyc, shoppicturepathkyc, enablekyc, kycstatus, kycremark,
                            enablemplan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund,
                            pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enablepgmain, enablepgdmr, razorpay_key, razorpay_key_dmr,
                            enableupinative, enablescantopay,
                            enableloan , enablefastag, enablecabletv , enableclubsandassociations , enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital ,
                            enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees,
                            enablepancardapplication, enablejiophonebooking , utiusername, utipassword,
                            pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount);
                    // Notices are published and saved just as on SUCCESS, even though the session
                    // is stored as logged out.
                    session.saveNotices(AppData.notices = notices);

                    // The listener gets "LOGINOTP" as the code, which sets this outcome apart from
                    // SUCCESS.
                    callback.onApiResponse(statusCode, status);
                }
            } else if (statusCode.equals("FAILED")) {
                // FAILED passes the code and the server's status text through unchanged; nothing
                // is saved and the notices list stays empty.
                callback.onApiResponse(statusCode, status);
            } else {
                // Other codes keep the server's message but are reported as "ERROR". For example,
                // a code of "BLOCKED" with status "Account locked" reaches the listener as
                // ("ERROR", "Account locked").
                callback.onApiResponse("ERROR", status);
            }
        } catch (Exception e) {
            // Parse errors, missing keys and exceptions from saving or from the listener all end
            // here with one fixed message.
            callback.onApiResponse("ERROR", "Something wrong happening!!!");
            // Only the exception's class name goes into the report, for example
            // org.json.JSONException for a missing key, along with the URL and parameter names.
            CrashLogger.getInstance().recordException(new Exception(requestInfo+" "+e.getClass().getName()));
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        // In debug builds the raw reply, including its profile values, is logged after handling;
        // empty replies returned early never reach this line.
        if (AppConstants.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
