/*
 * Collects a mobile number and PIN and checks that neither is blank. It then passes them, with the
 * device id, app version and channel, to LoginManager, with this screen as the listener.
 * onApiResponse then either moves on to the next screen or shows an error dialog.
 */
package com.bribenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bribenia.R;

import java.util.HashMap;
import java.util.Map;

import app.login.LoginManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;
import listener.ResponseListener;
import prefs.UserPrefs;

/** The app's start: logs in with a mobile number and PIN. */
public class LoginActivity extends AppCompatActivity implements ResponseListener {

    private EditText mobileInput, pinInput;
    private UserPrefs userPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Built on the application context, which outlives this screen.
        userPrefs = new UserPrefs(getApplicationContext());
        mobileInput = findViewById(R.id.input_mobile);
        pinInput = findViewById(R.id.input_pin);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /** Sends what HomeFragment.prepareRequest sends; an empty field is refused first. */
    private void login() {
        String mobile = mobileInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty. When both are
        // blank, only the mobile error shows, because this check returns first.
        if (mobile.isEmpty()) {
            mobileInput.setError(getString(R.string.err_msg_mobile));
            return;
        }
        if (pin.isEmpty()) {
            pinInput.setError(getString(R.string.err_msg_pin));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_MOBILE, mobile);
        params.put(AppConstants.KEY_PIN, pin);
        // The device id and version come from the system through UserPrefs, not from anything the
        // user typed.
        params.put(AppConstants.KEY_DEVICE_ID, userPrefs.getDeviceId());
        params.put(AppConstants.KEY_APP_VERSION, userPrefs.getAppVersion());
        params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_ANDROID);
        LoginManager.getInstance(getApplicationContext()).login(this, mobile, pin, true, AppConstants.ACTION_LOGIN, params);
    }

    @Override
    public void onApiResponse(String status, String message) {
        // status must not be null. "SUCCESS" opens CustomActivity and "LOGINOTP" opens
        // OTPActivity; any other status shows message in an error dialog and keeps this screen.
        if (status.equals("SUCCESS") || status.equals("LOGINOTP")) {
            startActivity(new Intent(this, status.equals("SUCCESS") ? CustomActivity.class : OTPActivity.class));
            // Finishing removes the login screen, so Back from the next screen does not return
            // here.
            finish();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(message).show();
        }
    }
}
