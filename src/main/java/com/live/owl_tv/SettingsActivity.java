package com.live.owl_tv;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The player choice: stores PREF_PLAYER ("0".."3"), which PlayTV and PlayTelevision read.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
