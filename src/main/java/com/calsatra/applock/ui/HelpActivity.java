/*
 * Shows a scrollable help or privacy text chosen by the intent's "id" extra.
 */
package com.calsatra.applock.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsatra.applock.R;

/**
 * Shows the privacy text for extra "id" "1", the help text otherwise.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Padding is in pixels; setTextSize(18) is in sp.
        text.setPadding(32, 32, 32, 32);
        text.setTextSize(18);
        // Calling equals on the "1" literal makes a missing extra (null) fall through to the help
        // text.
        text.setText("1".equals(getIntent().getStringExtra("id")) ? R.string.privacy_text : R.string.help_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
