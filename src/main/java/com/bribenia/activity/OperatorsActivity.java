package com.bribenia.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConstants;

/** A service's operators; this code only shows the title it is opened with. */
public class OperatorsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the opener's EXTRA_TITLE extra; no layout is set here.
        setTitle(getIntent().getStringExtra(AppConstants.EXTRA_TITLE));
    }
}
