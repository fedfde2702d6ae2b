/*
 * Lets the user grant the exact-alarm permission from a single button. onResume refreshes
 * isScheduleAlarm, asking AlarmManager.canScheduleExactAlarms on Android 12 (API 31) and above and
 * treating older versions as already allowed. The button reads that flag: when it is set, a dialog
 * says the permission is already granted; otherwise the system screen for
 * ACTION_REQUEST_SCHEDULE_EXACT_ALARM opens. Returning from that screen runs onResume again, so
 * the flag follows the new setting.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivo.kjvstudybible.R;

import yuku.afw.App;
import yuku.afw.V;

public class NotificationPermissionActivity extends AppCompatActivity {

    private CardView cardPermissionButton;
    AlarmManager alarmManager;
    /**
     * False until the first onResume, which runs before the user can tap, so a click sees a value
     * read from the system.
     */
    boolean isScheduleAlarm = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_notification_permission);
        setupUI();
    }

    private void setupUI() {
        setupToolbar();

        // Taken from the application context held in App.context; it must be set here because
        // onResume calls canScheduleExactAlarms on it.
        alarmManager = (AlarmManager) App.context.getSystemService(Context.ALARM_SERVICE);
        cardPermissionButton = findViewById(R.id.cardPermissionButton);
        cardPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isScheduleAlarm) {
                    new MaterialDialog.Builder(NotificationPermissionActivity.this)
                            .title(R.string.app_name)
                            .theme(Theme.LIGHT)
                            .content(R.string.already_grant_permisson)
                            .positiveText(R.string.ok)
                            .show();
                } else {
                    // This settings action exists only from API 31; below that isScheduleAlarm is
                    // always true, so this branch is not reached there.
                    startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                }
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.alarm_notification_permission));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
        // Before API 31 exact alarms need no grant from the user, so the flag is simply set true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isScheduleAlarm = alarmManager.canScheduleExactAlarms();
        } else {
            isScheduleAlarm = true;
        }
    }
}
