/*
 * Fetches home data and, on SUCCESS, hands the reply's profile object to UserPrefs.loadProfile as
 * JSON text.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.UserPrefs;
import t5.ApiRequest;

/** Asks for the home data; stores the profile it brings. */
public class HomeDataRequest extends ApiRequest {

    public HomeDataRequest(Context context) {
        super(context);
    }

    public static HomeDataRequest getInstance(Context context) {
        return new HomeDataRequest(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) throws JSONException {
        // A missing or non-object profile throws JSONException, which ApiRequest reports as ERROR
        // with nothing stored.
        new UserPrefs(context).loadProfile(reply.getJSONObject("profile").toString());
        return "SUCCESS";
    }
}
