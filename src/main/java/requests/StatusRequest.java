/*
 * Fetches the app status and, on SUCCESS, stores four reply fields in UserPrefs under their own
 * key names.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.UserPrefs;
import t5.ApiRequest;

/** Asks for the app's status: the WhatsApp number and the offers, and stores them. */
public class StatusRequest extends ApiRequest {

    public StatusRequest(Context context) {
        super(context);
    }

    public static StatusRequest getInstance(Context context) {
        return new StatusRequest(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) throws JSONException {
        UserPrefs prefs = new UserPrefs(context);
        // Keys are stored in this order, so a missing one throws midway: earlier keys stay stored
        // and the listener gets ERROR.
        for (String key : new String[]{"whatsapp", "offers", "offerstitle", "offerscontent"}) {
            prefs.put(key, reply.getString(key));
        }
        return "SUCCESS";
    }
}
