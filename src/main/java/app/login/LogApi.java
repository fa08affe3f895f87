/*
 * Replaces the base reply handling with its own: the raw text is parsed, its "statuscode" picks
 * the answer, and onSuccess only supplies the success kind.
 */
package app.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConstants;
import t5.ApiRequest;

/** Asks for the payment screen's launch values: "100" with the whole reply, "101" when refused. */
public class LogApi extends ApiRequest {

    public LogApi(Context context) {
        super(context);
    }

    public static LogApi getInstance(Context context) {
        return new LogApi(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return "100";
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            boolean success = reply.getString("statuscode").equals("SUCCESS");
            // For example, {"statuscode":"FAILED","status":"Limit"} answers ("101","Limit"). A
            // reply that is not JSON, or lacks a field read here, answers ("ERROR", errorGeneric).
            listener.onApiResponse(success ? onSuccess(reply) : "101", success ? response : reply.getString("status"));
        } catch (JSONException e) {
            listener.onApiResponse("ERROR", AppConstants.errorGeneric);
        }
    }
}
