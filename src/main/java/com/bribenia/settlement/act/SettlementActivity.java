package com.bribenia.settlement.act;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the rest of the app, not in this code: its manifest label names it. */
public class SettlementActivity extends AppCompatActivity {
}
