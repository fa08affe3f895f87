/*
 * Sends KYC form fields as a POST through ApiRequest; on a SUCCESS reply nothing is kept and
 * SUCCESS is passed on, while any other statuscode reaches the listener as it came.
 */
package requestmanager;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import t5.ApiRequest;

/** Sends a KYC submission; the server answers UPDATE when it takes it. */
public class KycManager extends ApiRequest {

    public KycManager(Context context) {
        super(context);
    }

    public static KycManager getInstance(Context context) {
        return new KycManager(context);
    }

    public void submit(ResponseListener listener, String url, Map<String, String> params) {
        request(listener, url, params);
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return "SUCCESS";
    }
}
