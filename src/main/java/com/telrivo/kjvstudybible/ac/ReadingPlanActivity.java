/*
 * Turns the four parallel reading_plan_* string arrays into one plan bean per index. It then adds
 * a placeholder for the ad row, with a flag list that runs parallel to the beans and marks which
 * row is the ad. A tap on a plan row records its name in the internal database before the
 * daily-plan screen opens; taps on the ad row are ignored. The bell's dialog saves the switch
 * state and, when a time is picked, saves that time and schedules the alarm at once. The theme
 * colour is applied on each resume.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.AdapterReadingPlan;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.ReadingPlanBean;
import com.telrivo.reminder.ac.DailyReadingPlanNotificatin;

import java.util.ArrayList;

import yuku.afw.V;

/**
 * Lists the reading plans (from the reading_plan_* arrays) with one native ad row after them.
 * Tapping a plan stores it as downloaded and opens the chapter of the day; the toolbar's bell sets
 * the daily reading reminder.
 */
public class ReadingPlanActivity extends BaseActivity {
    /**
     * The two lists always have the same length. listBoolData is true only at the last index, the
     * ad row, where listPlanAll holds null.
     */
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

        // names decides the count. The other arrays are read at the same index, so each must have
        // at least as many entries, or the loop throws.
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
            // Returning on the ad row also keeps the next line from calling .name on its null
            // placeholder.
            if (listBoolData.get(position)) return;
            S.getDb().insertReadingPlan(listPlanAll.get(position).name);
            // Redraws the rows after the insert, before the daily-plan screen opens.
            adapter.notifyDataSetChanged();
            startActivity(DailyReadingPlanActivity.createIntent());
        });
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        // The switch only saves the on/off preference. Picking a time saves the hour and minute
        // and sets the alarm with request code 11, which is separate from the 33 used for the
        // archive reminder.
        findViewById(R.id.imgNotification).setOnClickListener(v -> Utility.showReminderDialog(this, R.string.menuReadingPlan,
                new Utility().getDailyPlanNotification(this), (button, isChecked) -> new Utility().setDailyPlanNotification(this, isChecked),
                new Utility().getReadingNotificationHourValue(this), new Utility().getReadingNotificationMinuteValue(this), (picker, hour, minute) -> {
                    new Utility().setReadingNotificationHourValue(this, hour);
                    new Utility().setReadingNotificationMinuteValue(this, minute);
                    new Utility().setAlarm(this, hour, minute, 11, DailyReadingPlanNotificatin.class);
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The theme colour is read again on every resume, so a colour changed elsewhere shows
            // when the user returns here.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPrefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPrefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
