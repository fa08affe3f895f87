package com.clareinfotech.aepssdk.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.clareinfotech.aepssdk.util.config.AepsConfiguration;

/** Stand-in for the biometric banking SDK's first screen: no device here, it shows who it was opened for. */
public class SplashActivity extends Activity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Context context, AepsConfiguration configuration) {
            context.startActivity(new Intent(context, SplashActivity.class)
                    .putExtra("retailer", configuration.retailerDetail.retailerId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("AEPS for retailer " + getIntent().getStringExtra("retailer"));
        setContentView(text);
    }
}
