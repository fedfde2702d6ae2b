/*
 * Hosts the devotion screen: a toolbar, a banner ad and a two-tab pager of recent devotions and
 * categories, plus two icons for a day/night toggle and a daily reminder. initUI wires the views
 * once from onCreate, onResume re-tints the action bar and status bar from saved preferences, and
 * onClick routes taps on the two icons. The day/night flag is static so row adapters in the tab
 * fragments can read it, and after flipping it the activity asks those fragments' static adapters
 * to redraw. The reminder path runs from onClick to the settings dialog to the time picker, which
 * stores the time and schedules the alarm through Utility.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.fragments.ActivityFragmentNewsCategory;
import com.telrivo.kjvstudybible.homemenu.fragments.ActivityFragmentNewsRecent;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.reminder.ac.OnlineWordDevotionNotificatin;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Calendar;

import yuku.afw.V;

public class WordsDevotionActivity extends BaseActivity implements View.OnClickListener {

	ImageView imgWordDayNight, imgNotification;
	public static TabLayout tabLayout;
	public static ViewPager viewPager;
	/**
	 * Static so row adapters such as AdapterCategory can read it without a reference to this
	 * activity, and it outlives any one instance of the activity within the process.
	 */
	public static boolean isWordDayNight = false;
	/**
	 * Hour and minute last read from stored settings, used to seed the time picker.
	 */
	int mHour, mMinute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_devotion);
		initUI();
	}

	private void initUI() {
		Toolbar toolbar = V.get(this, R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(getResources().getString(R.string.menu_devotional));

		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(view -> navigateUp());
		AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		imgWordDayNight = (ImageView) findViewById(R.id.imgWordDayNight);
		imgNotification = (ImageView) findViewById(R.id.imgNotification);

		// The pager must have its adapter before setupWithViewPager runs, since the tabs are built
		// from its page count and page titles.
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

		imgWordDayNight.setOnClickListener(this);
		imgNotification.setOnClickListener(this);

		// Deferred through the view's message queue so tab setup runs after onCreate has returned
		// and the layout is attached.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				tabLayout.setupWithViewPager(viewPager);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume so a theme colour changed on another screen shows up here on
		// return.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
			getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgNotification:
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// From Android 12 (API 31) on, exact alarms need the user's permission; without it the
			// Utility permission dialog opens instead of the reminder settings, while older
			// versions go straight to the settings.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				if (alarmManager.canScheduleExactAlarms()) {
					notificationWodPrayer();
				} else {
					Utility.openDialogForPermissionNotification(WordsDevotionActivity.this);
				}
			} else {
				notificationWodPrayer();
			}
			break;
		case R.id.imgWordDayNight:
			// Flips the flag and shows the icon for the mode the next tap switches to, so in night
			// mode the day icon is shown.
			if (isWordDayNight) {
				imgWordDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
				isWordDayNight = false;
			} else {
				imgWordDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
				isWordDayNight = true;
			}
			// The fragments' adapters are static and stay null until a tab has built its list;
			// notifying them rebinds visible rows so they pick up the new colours.
			if (ActivityFragmentNewsRecent.adapter!= null) {
				ActivityFragmentNewsRecent.adapter.notifyDataSetChanged();
			}
			if (ActivityFragmentNewsCategory.adapter!= null) {
				ActivityFragmentNewsCategory.adapter.notifyDataSetChanged();

			}
			break;
		}
	}

	/**
	 * The switch writes its state to Utility on each toggle, so Save only closes the dialog and
	 * nothing is lost if the dialog is dismissed another way.
	 */
	private void notificationWodPrayer() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_dialog_plan_notification);

		final ImageView timerImage = (ImageView) dialog.findViewById(R.id.imgTimerNotificationPlan);
		final SwitchButton switcOnOff = (SwitchButton) dialog.findViewById(R.id.switchOnOffNotificationPlan);
		final TextView txtSave = (TextView) dialog.findViewById(R.id.txtSaveNotificationPlan);
		TextView txtTitleForNotify = (TextView) dialog.findViewById(R.id.txtTitleForNotify);

		txtTitleForNotify.setText(getResources().getString(R.string.word_devotion));

		txtSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		timerImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				notificationTimePicker();
			}
		});
		// The stored state is set before the listener is attached so loading it does not write it
		// back.
		switcOnOff.setChecked(new Utility().getWordDevotionNotification(this));
		switcOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				new Utility().setWordDevotionNotification(WordsDevotionActivity.this, isChecked);
			}
		});
		dialog.show();

	}

	private void notificationTimePicker() {
		Calendar.getInstance();
		mHour = new Utility().getWordDevotionNotificationHourValue(this);
		mMinute = new Utility().getWordDevotionNotificationMinuteValue(this);
		// Seeds the picker with the stored time; choosing a time saves hour and minute and then
		// schedules the alarm with OnlineWordDevotionNotificatin as target and 77 passed as is,
		// while cancelling saves nothing. The false argument gives a 12-hour clock with AM/PM.
		TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				new Utility().setWordDevotionNotificationHourValue(WordsDevotionActivity.this, hourOfDay);
				new Utility().setWordDevotionNotificationMinuteValue(WordsDevotionActivity.this, minute);
				new Utility().setAlarm(WordsDevotionActivity.this, hourOfDay, minute, 77, OnlineWordDevotionNotificatin.class);
			}
		}, mHour, mMinute, false);
		tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialogInterface) {
			}
		});
		tpd.show();
	}

	/**
	 * The two tabs: recent devotions and categories.
	 */
	class MyAdapter extends FragmentPagerAdapter {
		MyAdapter(FragmentManager fm) {
			// With this behavior only the visible tab's fragment reaches the resumed state; the
			// others stop at started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 gives the categories tab, and a new fragment is made only
			// when the pager has none cached for that position.
			return position == 0 ? new ActivityFragmentNewsRecent() : new ActivityFragmentNewsCategory();
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// These titles become the tab labels through setupWithViewPager.
			return getResources().getString(position == 0 ? R.string.tab_recent : R.string.tab_categories);
		}
	}

}
