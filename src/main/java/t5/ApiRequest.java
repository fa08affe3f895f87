package t5;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import crash.CrashLogger;
import listener.ResponseListener;

/**
 * A form POST to the server whose JSON reply goes to a ResponseListener: a SUCCESS reply to
 * onSuccess, any other statuscode as it came, and a failed request as ERROR with its message.
 */
public abstract class ApiRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * The application context is kept, so a pending request does not hold on to the activity that
     * sent it.
     */
    protected final Context context;
    /**
     * Replaced on every request call, so one instance with two requests in flight sends both
     * replies to the last listener.
     */
    protected ResponseListener listener;

    protected ApiRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        // This object is both the reply and the error listener. Volley delivers to both on the
        // main thread.
        VolleySingleton.getInstance(context).getRequestQueue().add(new CustomRequest(url, params, this, this));
    }

    /** Keeps what a SUCCESS reply brings and gives the status to hand on. */
    protected abstract String onSuccess(JSONObject reply) throws JSONException;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            String statusCode = reply.getString("statuscode");
            // Only a SUCCESS statuscode goes through onSuccess. If the status key is missing,
            // onSuccess has already stored its data before the catch reports ERROR.
            listener.onApiResponse(statusCode.equals("SUCCESS") ? onSuccess(reply) : statusCode, reply.getString("status"));
        } catch (JSONException e) {
            CrashLogger.getInstance().recordException(e);
            listener.onApiResponse("ERROR", AppConstants.errorGeneric);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no network response at all, such as no connection, the code is 0 and gives the
        // generic message.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        listener.onApiResponse("ERROR", code == 404 ? AppConstants.errorNotFound
                : code == 500 ? AppConstants.errorServer
                : code == 503 ? AppConstants.errorServiceUnavailable
                : code == 504 ? AppConstants.errorTimeout : AppConstants.errorGeneric);
    }
}
