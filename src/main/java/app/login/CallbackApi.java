package app.login;

import android.content.Context;

import org.json.JSONObject;

import t5.ApiRequest;

/** Asks the server to call the user back; answers "CALL" with the server's word on when. */
public class CallbackApi extends ApiRequest {

    public CallbackApi(Context context) {
        super(context);
    }

    public static CallbackApi getInstance(Context context) {
        return new CallbackApi(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        // The reply's fields are not read here; only the reply kind "CALL" is chosen.
        return "CALL";
    }
}
