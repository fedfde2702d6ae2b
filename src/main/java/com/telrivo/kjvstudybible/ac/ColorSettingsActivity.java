/*
 * Shows the colour preferences for either day or night mode. createIntent puts the nightMode flag
 * into the intent, onCreate copies it into the field, and ColorSettingsFragment reads that field
 * from its host activity to choose both the preference XML and the screen title.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;

import yuku.afw.App;

public class ColorSettingsActivity extends BaseActivity {

    private static final String EXTRA_nightMode = "nightMode";

    boolean nightMode;

    public static Intent createIntent(boolean nightMode) {
        Intent res = new Intent(App.context, ColorSettingsActivity.class);
        res.putExtra(EXTRA_nightMode, nightMode);
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableNonToolbarUpButton();
        super.onCreate(savedInstanceState);

        // Falls back to day mode when the extra is absent.
        nightMode = getIntent().getBooleanExtra(EXTRA_nightMode, false);

        setContentView(R.layout.activity_color_settings);
    }

    public static class ColorSettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The cast only works when the fragment is hosted by ColorSettingsActivity, and
            // nightMode must already be set by onCreate when this runs.
            ColorSettingsActivity activity = (ColorSettingsActivity) getActivity();

            if (activity.nightMode) {
                addPreferencesFromResource(R.xml.color_settings_night);
                activity.setTitle(R.string.color_settings_night_title);
            } else {
                addPreferencesFromResource(R.xml.color_settings);
                activity.setTitle(R.string.color_settings_title);
            }
        }
    }
}
