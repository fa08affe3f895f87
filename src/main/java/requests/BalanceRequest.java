/*
 * Fetches the balances; ApiRequest calls onSuccess only for a SUCCESS reply, and it copies both
 * strings into UserPrefs before the listener hears SUCCESS.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.UserPrefs;
import t5.ApiRequest;

/** Asks for the main and DMR balances and stores them. */
public class BalanceRequest extends ApiRequest {

    public BalanceRequest(Context context) {
        super(context);
    }

    public static BalanceRequest getInstance(Context context) {
        return new BalanceRequest(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) throws JSONException {
        UserPrefs prefs = new UserPrefs(context);
        prefs.put("balance", reply.getString("balance"));
        // A missing dmrbalance throws after balance is already stored, and the listener then gets
        // ERROR.
        prefs.put("dmrbalance", reply.getString("dmrbalance"));
        return "SUCCESS";
    }
}
