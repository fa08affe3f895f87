package com.bribenia.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the rest of the app, not in this code: its manifest label names it. */
public class HistoryActivity extends AppCompatActivity {
}
