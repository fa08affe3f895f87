package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for a payment SDK's screen: no payment service here, so it shows who it was opened for
 * and returns RESULT_CANCELED with a "result" extra.
 */
public class EkoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Payments for " + getIntent().getStringExtra("user_code") + " of " + getIntent().getStringExtra("partner_name"));
        setContentView(text);
        setResult(RESULT_CANCELED, new Intent().putExtra("result", "no payment service"));
    }
}
