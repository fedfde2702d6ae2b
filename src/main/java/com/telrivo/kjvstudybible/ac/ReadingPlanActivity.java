package com.telrivo.kjvstudybible.ac;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.AdapterReadingPlan;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.ReadingPlanBean;
import com.telrivo.reminder.ac.DailyReadingPlanNotificatin;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import yuku.afw.V;

/**
 * Lists the reading plans (from the reading_plan_* arrays) with one native ad row after them.
 * Tapping a plan stores it as downloaded and opens the chapter of the day; the toolbar's bell sets
 * the daily reading reminder.
 */
public class ReadingPlanActivity extends BaseActivity {
    ArrayList<ReadingPlanBean> listPlanAll = new ArrayList<>();
    ArrayList<Boolean> listBoolData = new ArrayList<>();
    AdapterReadingPlan adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuReadingPlan));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        String[] names = getResources().getStringArray(R.array.reading_plan_names);
        String[] titles = getResources().getStringArray(R.array.reading_plan_titles);
        String[] descs = getResources().getStringArray(R.array.reading_plan_descs);
        String[] days = getResources().getStringArray(R.array.reading_plan_days);
        for (int i = 0; i < names.length; i++) {
            ReadingPlanBean plan = new ReadingPlanBean();
            plan.name = names[i];
            plan.title = titles[i];
            plan.plan_desc = descs[i];
            plan.plan_days = days[i];
            listPlanAll.add(plan);
            listBoolData.add(false);
        }
        // The ad row needs a place in listPlanAll too, as the adapter indexes both by position.
        listPlanAll.add(null);
        listBoolData.add(true);

        ListView listReadingPlan = V.get(this, R.id.listReadingPlan);
        adapter = new AdapterReadingPlan(this, listPlanAll, listBoolData);
        listReadingPlan.setAdapter(adapter);
        listReadingPlan.setOnItemClickListener((parent, view, position, id) -> {
            if (listBoolData.get(position)) return;
            S.getDb().insertReadingPlan(listPlanAll.get(position).name);
            adapter.notifyDataSetChanged();
            startActivity(DailyReadingPlanActivity.createIntent());
        });
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        findViewById(R.id.imgNotification).setOnClickListener(v -> {
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // From API 31 exact alarms need the user's permission; without it the dialog for
            // granting it is shown instead of the reminder settings.
            if (Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms()) {
                Utility.openDialogForPermissionNotification(this);
            } else {
                notificationPlan();
            }
        });
    }

    /**
     * The switch stores the on/off setting as it is toggled; picking a time stores it and sets the
     * alarm at once with request code 11.
     */
    private void notificationPlan() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_plan_notification);
        ((TextView) dialog.findViewById(R.id.txtTitleForNotify)).setText(R.string.menuReadingPlan);
        dialog.findViewById(R.id.txtSaveNotificationPlan).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.imgTimerNotificationPlan).setOnClickListener(v -> new TimePickerDialog(this, (picker, hour, minute) -> {
            new Utility().setReadingNotificationHourValue(this, hour);
            new Utility().setReadingNotificationMinuteValue(this, minute);
            new Utility().setAlarm(this, hour, minute, 11, DailyReadingPlanNotificatin.class);
        }, new Utility().getReadingNotificationHourValue(this), new Utility().getReadingNotificationMinuteValue(this), false).show());
        SwitchButton switchOnOffNotificationPlan = dialog.findViewById(R.id.switchOnOffNotificationPlan);
        switchOnOffNotificationPlan.setChecked(new Utility().getDailyPlanNotification(this));
        switchOnOffNotificationPlan.setOnCheckedChangeListener((button, isChecked) -> new Utility().setDailyPlanNotification(this, isChecked));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPrefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPrefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
