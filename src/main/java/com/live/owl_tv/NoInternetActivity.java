/*
 * Builds its content in code, with no layout resource: one centred TextView holding the
 * no_internet string is the whole view.
 */
package com.live.owl_tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tells that there is no internet connection.
 */
public class NoInternetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.no_internet);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
