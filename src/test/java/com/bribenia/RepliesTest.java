/*
 * Feeds raw reply strings and VolleyErrors straight into onResponse and onErrorResponse, with no
 * network, and records each status and message the listener hears as one string. Each test then
 * compares the whole list, so both the mapping and the order of calls are checked.
 */
package com.bribenia;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.login.LoginManager;
import config.AppConstants;
import listener.ResponseListener;
import requests.BalanceRequest;
import t5.ApiRequest;

/** How LoginManager and the request classes turn replies and failed requests into what their listener hears. */
@RunWith(RobolectricTestRunner.class)
public class RepliesTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Joins status and message as "STATUS: message", the form the expected lists use.
     */
    private final ResponseListener listener = (status, message) -> heard.add(status + ": " + message);

    /**
     * An error carrying a response with this HTTP code and an empty body; a VolleyError built from
     * a message has no response, which is the no-reply case.
     */
    private static VolleyError httpError(int code) {
        return new VolleyError(new NetworkResponse(code, new byte[0], false, 0, new ArrayList<>()));
    }

    private LoginManager loginManager() {
        // Clears the shared instance so getInstance builds a fresh manager, which then reports to
        // this test's listener.
        LoginManager.instance = null;
        LoginManager manager = LoginManager.getInstance(RuntimeEnvironment.getApplication());
        manager.callback = listener;
        return manager;
    }

    @Test
    public void loginRepliesOtherThanSuccessAndOtpPassOnTheirStatus() {
        LoginManager manager = loginManager();
        // FAILED passes through; BLOCKED becomes ERROR with its message kept; text that is not
        // JSON, and SUCCESS without the expected fields, both give the generic message.
        manager.onResponse("{\"statuscode\":\"FAILED\",\"status\":\"Wrong PIN\"}");
        manager.onResponse("{\"statuscode\":\"BLOCKED\",\"status\":\"Account blocked\"}");
        manager.onResponse("not json");
        manager.onResponse("{\"statuscode\":\"SUCCESS\",\"status\":\"fields missing\"}");
        assertEquals(List.of("FAILED: Wrong PIN", "ERROR: Account blocked", "ERROR: Something wrong happening!!!",
                "ERROR: Something wrong happening!!!"), heard);
    }

    @Test
    public void failedLoginRequestsMapTheirHttpCodeOrNoReplyToAMessage() {
        LoginManager manager = loginManager();
        // 404, 500, 503 and 504 each map to their own message; 401 and an error with no response
        // fall back to errorGeneric.
        for (int code : new int[]{404, 500, 503, 504, 401}) {
            manager.onErrorResponse(httpError(code));
        }
        manager.onErrorResponse(new VolleyError("timed out, no reply"));
        assertEquals(List.of("ERROR: " + AppConstants.errorNotFound, "ERROR: " + AppConstants.errorServer,
                "ERROR: " + AppConstants.errorServiceUnavailable, "ERROR: " + AppConstants.errorTimeout,
                "ERROR: " + AppConstants.errorGeneric, "ERROR: " + AppConstants.errorGeneric), heard);
    }

    @Test
    public void requestsPassOnOtherStatusesAndMapFailuresAsLoginDoes() {
        // Anonymous subclass whose initializer points the request's listener field at this test's
        // recorder.
        ApiRequest request = new BalanceRequest(RuntimeEnvironment.getApplication()) {{
            listener = RepliesTest.this.listener;
        }};
        // LOGOUT passes through; SUCCESS without data gives the generic error; 404, 504 and no
        // connection map as in the login test.
        request.onResponse("{\"statuscode\":\"LOGOUT\",\"status\":\"Session ended\"}");
        request.onResponse("{\"statuscode\":\"SUCCESS\"}");
        request.onErrorResponse(httpError(404));
        request.onErrorResponse(httpError(504));
        request.onErrorResponse(new VolleyError("no connection"));
        assertEquals(List.of("LOGOUT: Session ended", "ERROR: " + AppConstants.errorGeneric,
                "ERROR: " + AppConstants.errorNotFound, "ERROR: " + AppConstants.errorTimeout,
                "ERROR: " + AppConstants.errorGeneric), heard);
    }
}
