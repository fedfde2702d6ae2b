/*
 * Shows one Bible verse with a devotion for each day. The whole days between a fixed reference
 * date and the chosen date select a row of the devotion database, wrapping around when the count
 * passes the number of rows, and the verse wording comes from the active Bible version. onCreate
 * loads today's entry and then applies the saved size, font, bold and color settings; the next and
 * previous buttons move a stored date one day at a time between day 1 and today. Dialogs edit the
 * font, the colors and the reminder time, a two-finger pinch scales the text, and sharing is paced
 * by interstitial ads.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;
import com.telrivo.reminder.ac.DevotionNotificatin;
import com.kyleduo.switchbutton.SwitchButton;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import yuku.afw.App;
import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.util.Ari;

public class DailyDevotionActivity extends BaseActivity {
	String APPURL = null;
/**
 * Pattern "dd MM yyyy", used both to parse the reference date and to hold
 * currentDateOfVerseToChange, so every stored date string must keep this form.
 */
SimpleDateFormat myFormat;
	/**
	 * Public static, so these view fields point at the views of the most recently created instance
	 * of this activity.
	 */
	public static TextView verse;
	TextView dailyDevotionTitle;

	private TextView txtVersePosition;

	public static TextView verseDevotion;
	private ImageView imgNext;
	private ImageView imgPrevious;
	/**
	 * Book, chapter and verse of the entry last read from the database; the image share uses them,
	 * so they must follow whatever day is currently shown.
	 */
	int selectedBookId;
	int selectedChapterId;
	int selectedVerseId;
	String selectedBookName;
	String selectedDescribe;
	/**
	 * Encoded reference of the shown verse, set by getVerse and getPreviousVerseText and read when
	 * the verse text is tapped.
	 */
	int ari;


	/**
	 * Day index of today counted from refernceDate, fixed by getVerse; the next button stops once
	 * the shown index reaches it.
	 */
	long finalToadyVersediff=0;
	/**
	 * Day index of the entry currently shown, updated each time a day is loaded; compared against
	 * finalToadyVersediff and 1 to bound navigation.
	 */
	long tempCount;
	int id = 0;
	/**
	 * Day 0 of the cycle; the day index of any date is its whole-day distance from this date.
	 */
	String refernceDate = "19 1 2017";
	/**
	 * Starts false on every creation and is not stored, so the dark look lasts only while this
	 * instance lives.
	 */
	boolean isNightMode = false;
	public static LinearLayout layoutMainDevotion;
	public static LinearLayout cardviewDevotionVerse;
	public static LinearLayout cardviewDevotionDevotion;
	public static LinearLayout layoutDevotionShape;
	/**
	 * Font file name picked in the font dialog's spinner, saved only when Save is pressed.
	 */
	String fontTypeFace;

	ImageButton share;
	Button shareThisVerse;
	Button shareWithImage;
	Button shareWithFacebook;
	Button btn_font_setting;
	Button btn_day_night_mode;
	String selectedDevotionTitle;
	/**
	 * Date of the entry on screen, in myFormat; getNextDate and getPreviousDate move it by one
	 * day.
	 */
	String currentDateOfVerseToChange;
	View viewSeperator;

	public DailyDevotionActivity() {
		myFormat = new SimpleDateFormat("dd MM yyyy");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_devotionactivity);

		APPURL = "https://play.google.com/store/apps/details?id="
				+ getPackageName();

		final Toolbar toolbar = V.get(this, R.id.toolbar);
		imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
		imgNext = (ImageView) findViewById(R.id.imgNext);
		txtVersePosition = (TextView) findViewById(R.id.txtVersePosition);
		imgNext.setOnClickListener(v -> showNextVerse());
		imgPrevious.setOnClickListener(v -> showPreviousVerse());
		findViewById(R.id.imgNotificationSetting).setOnClickListener(v -> openNotificationSettingDialog());
		findViewById(R.id.imgChangeColor).setOnClickListener(v -> setDeviotionTextColor());
		verse = V.get(this, R.id.verse);
		verseDevotion = V.get(this, R.id.verseDevotion);
		dailyDevotionTitle= V.get(this,R.id.dailyDevotionTitle);
		cardviewDevotionVerse=V.get(this,R.id.cardviewDevotionVerse);
		cardviewDevotionDevotion=V.get(this,R.id.cardviewDevotionDevotion);
		layoutMainDevotion=V.get(this,R.id.layoutMainDevotion);
		layoutDevotionShape=V.get(this,R.id.layoutDevotionShape);
		share=  V.get(this, R.id.menuShare);
		shareThisVerse=  V.get(this, R.id.btn_share_this_verse);
		shareWithImage=  V.get(this, R.id.btn_share_with_image);
		shareWithFacebook=  V.get(this, R.id.btn_share_with_facebook);
		btn_font_setting=  V.get(this, R.id.btn_font_setting);
		btn_day_night_mode=  V.get(this, R.id.btn_day_night_mode);
		viewSeperator=  V.get(this, R.id.viewSeperator);


		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// The theme color is read from the "MyPref" preferences with a resource default; the
		// string must be one Color.parseColor accepts, or it throws IllegalArgumentException.
		btn_day_night_mode.setBackground(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
		btn_font_setting.setBackground(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
		shareWithFacebook.setBackground(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
		shareThisVerse.setBackground(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

		setSupportActionBar(toolbar);
		setTitle(getResources().getString(R.string.menuDailyBibleVerse));
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(view -> navigateUp());

		Calendar calendar = Calendar.getInstance();
		// Navigation starts from today; the arrows then move this date one day at a time.
		currentDateOfVerseToChange = myFormat.format(calendar.getTime());
		btn_font_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFontSettingDialog();
			}
		});
		btn_day_night_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mutate() gives this view its own drawable state, so recoloring the shape doesn't
				// change other views sharing the same background drawable.
				GradientDrawable bgShape = (GradientDrawable)layoutDevotionShape.getBackground().mutate();


				// Toggles between white-on-black and black-on-white, overriding any colors
				// setupView applied from the saved settings.
				if(isNightMode)
				{
					layoutMainDevotion.setBackgroundColor(Color.WHITE);
					cardviewDevotionDevotion.setBackgroundColor(Color.WHITE);
					cardviewDevotionVerse.setBackgroundColor(Color.WHITE);
					bgShape.setColor(Color.WHITE);
					bgShape.invalidateSelf();
					dailyDevotionTitle.setTextColor(Color.BLACK);
					verse.setTextColor(Color.BLACK);
					verseDevotion.setTextColor(Color.BLACK);
					viewSeperator.setBackgroundColor(Color.BLACK);
					isNightMode=false;
				}
				else
				{
					layoutMainDevotion.setBackgroundColor(Color.BLACK);
					cardviewDevotionDevotion.setBackgroundColor(Color.BLACK);
					cardviewDevotionVerse.setBackgroundColor(Color.BLACK);
					bgShape.setColor(Color.BLACK);
					bgShape.invalidateSelf();
					dailyDevotionTitle.setTextColor(Color.WHITE);
					verse.setTextColor(Color.WHITE);
					verseDevotion.setTextColor(Color.WHITE);
					viewSeperator.setBackgroundColor(Color.WHITE);
					isNightMode=true;
				}

			}
		});


		// share verse
		shareThisVerse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two pacing modes come from the integer resource. With 0, an ad shows once and
				// the stored flag turns false, so later taps share at once. With a positive value
				// V, an ad shows only when more than V milliseconds passed since the stored time:
				// for V = 60000 and a last show 90 seconds ago, the ad shows and now is stored.
				// With no ad loaded, sharing runs at once; after a shown ad, the dismiss callback
				// in setListener does the sharing.
				if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0 && Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true)) {
					if (mInterstitialAd != null) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);
						mInterstitialAd.show(DailyDevotionActivity.this);
					}else {
						shareOnOtherSocialMedia();
					}
				} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0 && (System.currentTimeMillis() - Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0)) > getResources().getInteger(R.integer.pref_interstitialTime_default)) {
					if (mInterstitialAd != null) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());
						mInterstitialAd.show(DailyDevotionActivity.this);
					}
					else {
						shareOnOtherSocialMedia();
					}
				} else {
					shareOnOtherSocialMedia();
				}
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0 && Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true)) {
					if (mInterstitialAd != null) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);
						mInterstitialAd.show(DailyDevotionActivity.this);
					}
					else {
						shareOnOtherSocialMedia();
					}
				} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0 && (System.currentTimeMillis() - Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0)) > getResources().getInteger(R.integer.pref_interstitialTime_default)) {
					if (mInterstitialAd != null) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());
						mInterstitialAd.show(DailyDevotionActivity.this);
					}
					else {
						shareVerse();
					}
				} else {
					shareOnOtherSocialMedia();
				}



			}
		});
		shareWithFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Facebook gets the title as one part and the verse plus devotion as the body;
				// shareViaFacebook joins them with a newline.
				shareViaFacebook("Title : "+ dailyDevotionTitle.getText().toString(),verse.getText()+"\nDevotion : "+ verseDevotion.getText());
			}
		});

		shareWithImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Passes the book, chapter and verse of the entry now shown; any exception
					// while starting is only logged, so the screen stays open.
					startActivity(ImageShareActivity.createIntent(selectedBookId, selectedChapterId, selectedVerseId, true));
				} catch (Exception e) {
					Log.e(TAG, "ESVSB starting", e);
				}
			}
		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener replaces the one set on the same button above, so this button
				// shares directly without the ad check.
				shareOnOtherSocialMedia();
			}
		});



		try {
			// Besides returning the verse, getVerse fills the title and devotion texts and sets
			// tempCount and finalToadyVersediff, which the arrow buttons compare against.
			verse.setText(getVerse());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// After getVerse, so the saved bold setting wraps the filled texts.
		setupView();
		AdMobAdsUtils.loadBannerAdd(DailyDevotionActivity.this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));



		verse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the reader at the shown verse with the highlight extra set, and this
				// activity finishes.
				Intent intent = IsiActivity.createIntent(ari);
				intent.putExtra("highlightVerse", true);
				startActivity(intent);
				finish();
			}
		});


		// The first interstitial is requested once the ads SDK finishes initializing; until it
		// loads, mInterstitialAd stays null and the share buttons share directly.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				requestNewInterstitial();
			}

		});
	}

	private void openFontSettingDialog()
	{
		final Dialog dialog = new Dialog(DailyDevotionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_prayer_fontsettings);

		// The saved size is read first so the slider opens at it; for example, a saved 20 puts the
		// slider at 5.
		int fontSize=new Utility().getFontSizeForDevotion(DailyDevotionActivity.this);
		MaterialSpinner spinner=(MaterialSpinner)dialog.findViewById(R.id.spinner);
		final SeekBarCompat sliderFontSizePrayer = (SeekBarCompat) dialog.findViewById(R.id.sliderFontSizePrayer);
		TextView txtCancel=(TextView)dialog.findViewById(R.id.txtCancel);
		final CheckBox isChkFontBold=(CheckBox) dialog.findViewById(R.id.isChkFontBold);
		TextView txtSave=(TextView)dialog.findViewById(R.id.txtSave);
		isChkFontBold.setChecked(new Utility().isDevotionFontBold(DailyDevotionActivity.this));
		// slider progress maps to font size with an offset of 15
		sliderFontSizePrayer.setProgress(fontSize-15);
		isChkFontBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// The bold toggle rewrites the text as HTML. The current text is escaped and its
				// line breaks become <br>, so Html.fromHtml shows it as it was, only bold.
				if(b)
				{
					String boldPrayer="<b>"+        Utility.plainTextAsHtml(verseDevotion.getText().toString()) +"</b>";
					String boldAuthor="<b>"+       Utility.plainTextAsHtml(verse.getText().toString()) +"</b>";

					verseDevotion.setText(Html.fromHtml(boldPrayer));
					verse.setText(Html.fromHtml(boldAuthor));
				}
				else {
					// toString() drops the bold spans that Html.fromHtml added, so setting the
					// plain string shows the text without bold.
					String boldPrayer=        verseDevotion.getText().toString() ;
					String boldAuthor=  verse.getText().toString() ;
					verseDevotion.setText(boldPrayer);
					verse.setText(boldAuthor);
				}
			}
		});





		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reapplying the saved settings undoes the size, font and bold preview the dialog
				// made on the live views.
				dialog.dismiss();
				setuiUIForDevotion();
			}
		});
		txtSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new Utility().setDevotionFontBold(DailyDevotionActivity.this,isChkFontBold.isChecked());
				// Slider progress 7 is saved as size 22. A font is stored only when the spinner
				// reports a position above 0; otherwise the saved font stays as it was.
				new Utility().setFontSizeForDevotion(DailyDevotionActivity.this,  sliderFontSizePrayer.getProgress()+15);
				if(spinner.getSelectedItemPosition()>0)
				{
					new Utility().setFontForDevotion(DailyDevotionActivity.this,fontTypeFace);
				}
				setuiUIForDevotion();
				dialog.dismiss();
			}
		});

		sliderFontSizePrayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Only a live preview; nothing is stored until Save.
				verse.setTextSize(progress+15);
				verseDevotion.setTextSize(progress+15);
			}

		});


		// Each spinner entry shows the app name drawn in that entry's font, so the list previews
		// the typefaces instead of file names.
		ArrayAdapter adapter = new ArrayAdapter<String>(DailyDevotionActivity.this, android.R.layout.simple_spinner_item, new CommonUtils().fontArrya) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+new CommonUtils().fontArrya[position]);
				((TextView) v).setTypeface(myTypeface);
				((TextView) v).setText(getResources().getString(R.string.app_name));
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+new CommonUtils().fontArrya[position]);
				((TextView) v).setTypeface(myTypeface);
				((TextView) v).setText(getResources().getString(R.string.app_name));
				return v;
			}

		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
			// A selection previews the font on both texts at once and remembers its file name for
			// Save.
			if(position>=0)
				{

					Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+new CommonUtils().fontArrya[position]);
					verse.setTypeface(myTypeface);
					verseDevotion.setTypeface(myTypeface);

				fontTypeFace= new CommonUtils().fontArrya[position];

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		dialog.show();
	}

	/**
	 * Reapplies the stored size, font and bold setting to the verse and devotion texts; the font
	 * is applied only when the checked name contains "font", otherwise the current typeface stays.
	 */
	private void setuiUIForDevotion() {

		int fontsize=   new Utility().getFontSizeForDevotion(DailyDevotionActivity.this);
		String currentFont = new Utility().checkFont(new Utility().getFontForDevotion(DailyDevotionActivity.this));
		boolean isBold= new Utility().isDevotionFontBold(DailyDevotionActivity.this);

		verse.setTextSize(fontsize);
		verseDevotion.setTextSize(fontsize);
		if (currentFont.contains("font")) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+currentFont);
			verse.setTypeface(myTypeface);
			verseDevotion.setTypeface(myTypeface);

		}
		// Bold is made by escaping the current text into HTML and wrapping it in a bold tag; in
		// the plain case, resetting the string form drops any bold spans left from before.
		if(isBold)
		{
			String boldPrayer="<b>"+        Utility.plainTextAsHtml(verseDevotion.getText().toString()) +"</b>";
			String boldAuthor="<b>"+       Utility.plainTextAsHtml(verse.getText().toString()) +"</b>";

			verseDevotion.setText(Html.fromHtml(boldPrayer));
			verse.setText(Html.fromHtml(boldAuthor));
		}
		else {
			String boldPrayer=        verseDevotion.getText().toString() ;
			String boldAuthor=  verse.getText().toString() ;
			verseDevotion.setText(boldPrayer);
			verse.setText(boldAuthor);
		}

	}

	public void openNotificationSettingDialog() {
		final Dialog dialog = new Dialog(DailyDevotionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_notification);
		// Not cancelable, so only the Save text closes it; the switch and the time are stored as
		// soon as they change, and Save only dismisses.
		dialog.setCancelable(false);
		ImageView imgTimer=(ImageView) dialog.findViewById(R.id.imgTimerNotification);
		SwitchButton isSwitch=(SwitchButton) dialog.findViewById(R.id.switchOnOffNotification);
		TextView txtSave=(TextView) dialog.findViewById(R.id.txtSaveNotification);
		txtSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		imgTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlarmManager alarmManager;
				alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				// From Android 12 on, exact alarms need the user's permission; without it a
				// permission dialog opens instead of the time picker.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					if (alarmManager.canScheduleExactAlarms()) {
						notificationTimePicker();
					}
					else {
						Utility.openDialogForPermissionNotification(DailyDevotionActivity.this);
					}
				}
				else {
					notificationTimePicker();
				}

			}
		});

		// The switch shows the stored state and writes every change right away.
		isSwitch.setChecked(new Utility().getDevotionNotification(DailyDevotionActivity.this));
		isSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				new Utility().setDevotionNotification(DailyDevotionActivity.this,b);
			}
		});
		dialog.show();
	}

	/**
	 * Start values for the time picker, set to the current time each time it opens.
	 */
	int mMinute;
	int mHour;

	void notificationTimePicker() {
		Calendar mcurrentTime = Calendar.getInstance();
		mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		mMinute = mcurrentTime.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker;
		mTimePicker = new TimePickerDialog(DailyDevotionActivity.this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
				new Utility().setDevotionHour(DailyDevotionActivity.this,selectedHour);
				new Utility().setDevotionMinute(DailyDevotionActivity.this,selectedMinute);
				// The chosen time is stored and the alarm is set through the application context
				// with DevotionNotificatin as its target class.
				new Utility().setAlarm(App.context, selectedHour, selectedMinute, 22, DevotionNotificatin.class);

			}
		}, mHour, mMinute, false);
		// Cancelling does nothing, so no time is stored and the alarm stays as it was.
		mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
			}
		});
		mTimePicker.show();



	}

	/**
	 * Applies the saved text settings, then the saved colors; a stored color of 0 counts as unset
	 * and leaves the layout's own color.
	 */
	private void setupView() {
		setuiUIForDevotion();
		if(new Utility().getBackgroundColor(DailyDevotionActivity.this)!=0) {
			cardviewDevotionDevotion.setBackgroundColor(new Utility().getBackgroundColor(DailyDevotionActivity.this));
			cardviewDevotionVerse.setBackgroundColor(new Utility().getBackgroundColor(DailyDevotionActivity.this));
		}


		if(new Utility().getFontColor(DailyDevotionActivity.this)!=0)
		{
			verse.setTextColor(new Utility().getFontColor(DailyDevotionActivity.this));
			verseDevotion.setTextColor(new Utility().getFontColor(DailyDevotionActivity.this));
		}

	}

	public void setDeviotionTextColor() {
		final Dialog dialog = new Dialog(DailyDevotionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choose_change_color);
		TextView txtChangeBackground = (TextView) dialog.findViewById(R.id.txtChangeBackground);
		TextView txtChangeTextColor = (TextView) dialog.findViewById(R.id.txtChangeTextColor);
		TextView txtChangeReset = (TextView) dialog.findViewById(R.id.txtChangeReset);
		txtChangeBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				startActivity(new Intent(DailyDevotionActivity.this, ColorPickerActivity.class).putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_BACKGROUND)));
			}
		});
		txtChangeTextColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				startActivity(new Intent(DailyDevotionActivity.this, ColorPickerActivity.class).putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_TEXT_COLOR)));
			}
		});
		txtChangeReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reset only stores black text and a white background; the views on screen keep
				// their colors, since setupView reads the stored ones when the activity is
				// created.
				Utils.updateColor(DailyDevotionActivity.this, getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_TEXT_COLOR), Color.BLACK);
				Utils.updateColor(DailyDevotionActivity.this, getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_BACKGROUND), Color.WHITE);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * getNextDate moves currentDateOfVerseToChange only within the bound check, so the stored
	 * date stays on today once the button is hidden.
	 */
	public void showNextVerse() {
		// Example: today is index 1520 and 1518 is shown; the date moves one day forward and index
		// 1519 loads. The arrow stays visible until a tap finds the shown index equal to today's,
		// and then that tap hides it.
		if (tempCount != finalToadyVersediff) {
			String nextDayDate = getNextDate(currentDateOfVerseToChange);
			imgPrevious.setVisibility(View.VISIBLE);
			imgNext.setVisibility(View.VISIBLE);
			String nextVerseData=getPreviousDayVerse(nextDayDate);
			// An empty result leaves the verse text as it was.
			if(!nextVerseData.matches(""))
			verse.setText(nextVerseData);
		} else {
			imgNext.setVisibility(View.INVISIBLE);
			imgPrevious.setVisibility(View.VISIBLE);
		}
	}

	public void showPreviousVerse() {
		// Day 1 is the lower bound: from index 2 a tap loads index 1, and the next tap hides the
		// previous arrow.
		if (tempCount != 1) {
			String previousDayDate = getPreviousDate(currentDateOfVerseToChange);
			imgPrevious.setVisibility(View.VISIBLE);
			imgNext.setVisibility(View.VISIBLE);
			String previousVerseData=getPreviousDayVerse(previousDayDate);
			if(!previousVerseData.matches(""))
			verse.setText(previousVerseData);
		} else {
			imgPrevious.setVisibility(View.INVISIBLE);
			}
	}


	/**
	 * Loads the entry for any date, not only earlier ones: both arrows call it. It sets tempCount
	 * to the date's day index, shows the position and returns the formatted verse.
	 */
	private String getPreviousDayVerse(String day) {
		long diff = 0;
		try {
			Date date1 = myFormat.parse(refernceDate);
			Date date2 = myFormat.parse(day);
			// Example: reference "19 1 2017" and day "21 01 2017" give 2.
			diff = CommonUtils.wholeDays(date2.getTime() - date1.getTime());
			tempCount = diff;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DevotionDataBaseHelper myDbHelper = new DevotionDataBaseHelper(this);
		myDbHelper.openDataBase();
		long maximum_count = myDbHelper.getDailyBibleCount();
		myDbHelper.close();

		long currentBibleDay = 0;
		// A date before the reference is mirrored, so -3 selects row 3.
		if (diff < 0) {
			diff = Math.abs(diff);
		}
		currentBibleDay = diff;
		// The index wraps through the rows: with 365 rows, 800 becomes 435 and then 70. An index
		// equal to the row count stays as it is, and 0 stays 0.
		if (currentBibleDay > maximum_count) {
			while (currentBibleDay > maximum_count) {
				currentBibleDay -= maximum_count;
			}
		}

		// Shows the shown index against today's, for example "1519 / 1520"; tempCount is set
		// before the sign is removed, so a date before the reference would show a negative number.
		txtVersePosition.setText(tempCount+" / "+finalToadyVersediff);
		return getPreviousVerseText(currentBibleDay);
	}

	private String getPreviousDate(String currentDate) {

		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy");
		try {
			// Calendar arithmetic carries over month and year ends, so "01 03 2017" becomes "28 02
			// 2017". If parsing fails, "" is returned and the stored date is unchanged.
			Date date = formatter.parse(currentDate);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.DATE, -1);
			Date currentDateMinusOne = c.getTime();
			result = formatter.format(currentDateMinusOne);
			Log.d("asd", "selected date : " + result);
			currentDateOfVerseToChange = result;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	private String getNextDate(String currentDate) {
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy");
		try {
			Date date = formatter.parse(currentDate);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Moving forward also rolls over: "31 12 2017" becomes "01 01 2018".
			c.add(Calendar.DATE, 1);
			Date currentDatePlusOne = c.getTime();
			result = formatter.format(currentDatePlusOne);
			currentDateOfVerseToChange = result;
			Log.d("asd", "selected date : " + result);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Shares title, verse, devotion and the store link as one text.
	 */
	void shareOnOtherSocialMedia() {
		ShareMediaUtil.shareOnOtherSocialMedia(this, "Title : "+ dailyDevotionTitle.getText().toString() +"\n"+verse.getText() + "\nDevotion : "+ verseDevotion.getText()+"\n" + "https://play.google.com/store/apps/details?id=" + getPackageName(), "Share Devotion", getResources().getString(R.string.share_text));
	}

	private void shareViaFacebook(String title,String body) {
		ShareMediaUtil.shareViaFacebook(this, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()), "King James Bible", title+"\n"+body, "Download the app", Uri.parse("https://devotion-share.example/kjv.png"));

	}
	/**
	 * Loads today's entry: computes today's day index, stores it as both tempCount and
	 * finalToadyVersediff, wraps it into the row range like getPreviousDayVerse, and returns the
	 * quoted verse with its reference.
	 */
	private String getVerse() throws ParseException {
		int currentBibleDay = 0;
		String text = "";
		DevotionDataBaseHelper myDbHelper = new DevotionDataBaseHelper(this);
	myDbHelper.openDataBase();

		SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy");
		Date now = Calendar.getInstance().getTime();
		String currentDate = formatter.format(now);
		long diff = 0;
		try {
			Date date1 = myFormat.parse(refernceDate);
			Date date2 = myFormat.parse(currentDate);
			diff = CommonUtils.wholeDays(date2.getTime() - date1.getTime());
			tempCount =finalToadyVersediff= diff;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// On first load both numbers match, for example "1520 / 1520".
		txtVersePosition.setText(diff+" / "+finalToadyVersediff);
		long maximum_count = myDbHelper.getDailyBibleCount();

		if (diff < 0) {
			diff = Math.abs(diff);
		}
		// The index is narrowed to int here, before it is wrapped into the row range.
		currentBibleDay = (int) diff;
		if (currentBibleDay > maximum_count) {
			while (currentBibleDay > maximum_count) {
				currentBibleDay -= maximum_count;
			}
		}
		Cursor cur = myDbHelper.getDailyBibleVersesFromId(currentBibleDay);
		cur.moveToFirst();

		// Each row overwrites the selected fields and the text, so when several rows share the id,
		// the last one wins.
		while (cur.isAfterLast() == false) {
			selectedBookId = cur.getInt(cur.getColumnIndex("book_id"));
			selectedChapterId = cur.getInt(cur.getColumnIndex("chapter_id"));
			selectedVerseId = cur.getInt(cur.getColumnIndex("verse_id"));
			selectedBookName = cur.getString(cur.getColumnIndex("book_name"));
			selectedDescribe = cur.getString(cur.getColumnIndex("describe"));
			selectedDevotionTitle = cur.getString(cur.getColumnIndex("devotion_title"));

				 ari = Ari.encode(cur.getInt(cur.getColumnIndex("book_id")), cur.getInt(cur.getColumnIndex("chapter_id")), cur.getInt(cur.getColumnIndex("verse_id")));
				String verseText = S.activeVersion.loadVerseText(ari);
			try {
				 // Removes the "@@", "@9", "@7", "@6" and "@5" markers from the stored verse, then
				 // appends book, chapter and verse, for example the text followed by "Genesis
				 // 1:1", all in quotes. If the verse text is null, the exception is caught and
				 // text keeps its earlier value.
				 text = "\"" + verseText.replace("@@", "").replace("@9", "").replace("@7", "").replace("@6", "").replace("@5", "")
						+ " "+ cur.getString(cur.getColumnIndex("book_name"))
						+" "
						+ cur.getInt(cur.getColumnIndex("chapter_id"))
						+":"
						+ cur.getInt(cur.getColumnIndex("verse_id"))
						+ "\"";

			} catch (NullPointerException e) {

			}
			cur.moveToNext();
		}

		// The title and devotion text come from the last row read; with no rows, the fields keep
		// their earlier values.
		dailyDevotionTitle.setText(selectedDevotionTitle);
		verseDevotion.setText(selectedDescribe);
		cur.close();
		myDbHelper.close();
		return text;

	}

	/**
	 * Same lookup and formatting as getVerse for a given row id, but the title and devotion text
	 * are set for each row inside the loop.
	 */
	private String getPreviousVerseText(long currentBibleDay) {
		DevotionDataBaseHelper myDbHelper = new DevotionDataBaseHelper(this);
		myDbHelper.openDataBase();


		Cursor cur = myDbHelper.getDailyBibleVersesFromId(currentBibleDay);
		cur.moveToFirst();

		String text ="";
		while (cur.isAfterLast() == false) {
			selectedBookId = cur.getInt(cur.getColumnIndex("book_id"));
			selectedChapterId = cur.getInt(cur.getColumnIndex("chapter_id"));
			selectedVerseId = cur.getInt(cur.getColumnIndex("verse_id"));
			selectedBookName = cur.getString(cur.getColumnIndex("book_name"));
			selectedDescribe = cur.getString(cur.getColumnIndex("describe"));
			selectedDevotionTitle = cur.getString(cur.getColumnIndex("devotion_title"));

			ari = Ari.encode(cur.getInt(cur.getColumnIndex("book_id")), cur.getInt(cur.getColumnIndex("chapter_id")), cur.getInt(cur.getColumnIndex("verse_id")));
			String verseText = S.activeVersion.loadVerseText(ari);

			try {
				 text = "\"" + verseText.replace("@@", "").replace("@9", "").replace("@7", "").replace("@6", "").replace("@5", "")
						+ " "+ cur.getString(cur.getColumnIndex("book_name"))
						+" "
						+ cur.getInt(cur.getColumnIndex("chapter_id"))
						+":"
						+ cur.getInt(cur.getColumnIndex("verse_id"))
						+ "\"";

			} catch (NullPointerException e) {

			}
			dailyDevotionTitle.setText(selectedDevotionTitle);
			verseDevotion.setText(selectedDescribe);
			cur.moveToNext();
		}


		cur.close();
		myDbHelper.close();
		return text;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes touches that no child view handled.
		return true;
	}

	/**
	 * Pinch state: the finger distance and ratio when the second finger went down, and the current
	 * scale ratio, which starts at 1.
	 */
	int mBaseDist;
	float mBaseRatio;
	static final float STEP = 200;
	float mRatio = 1.0f;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Handles two-finger pinches before the views see them; super is still called, so children
		// receive every event.
		if (event.getPointerCount() == 2) {
			int action = event.getAction();
			int pureaction = action & MotionEvent.ACTION_MASK;
			// A second finger going down sets the base; every later two-finger event, move or
			// lift, scales from that base.
			if (pureaction == MotionEvent.ACTION_POINTER_DOWN) {
				mBaseDist = getDistance(event);
				mBaseRatio = mRatio;
			} else {
				// Each 200 pixels of spread doubles the ratio: from ratio 1, spreading 200 pixels
				// gives 2 and size 15, spreading 400 gives 4 and size 17, and pinching 200 pixels
				// in gives 0.5 and size 13.5.
				float delta = (getDistance(event) - mBaseDist) / STEP;
				float multi = (float) Math.pow(2, delta);
				// The ratio is held between 0.1 and 1024.
				mRatio = Math.min(1024.0f, Math.max(0.1f, mBaseRatio * multi));
				int MINIMUM_TEXT_SIZE = 2;
				int MAXIMUM_TEXT_SIZE = 42;
				float textSize = mRatio + 13;
				// The size is ratio plus 13, kept between 2 and 42.
				verse.setTextSize(textSize < MINIMUM_TEXT_SIZE ? MINIMUM_TEXT_SIZE : textSize > MAXIMUM_TEXT_SIZE ? MAXIMUM_TEXT_SIZE : textSize);
				verseDevotion.setTextSize(textSize < MINIMUM_TEXT_SIZE ? MINIMUM_TEXT_SIZE : textSize > MAXIMUM_TEXT_SIZE ? MAXIMUM_TEXT_SIZE : textSize);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	int getDistance(MotionEvent event) {
		// Distance between the first two pointers, with each axis cut to a whole pixel: dx 30 and
		// dy 40 give 50.
		int dx = (int) (event.getX(0) - event.getX(1));
		int dy = (int) (event.getY(0) - event.getY(1));
		return (int) (Math.sqrt(dx * dx + dy * dy));
	}

	private final static int REQUEST_CODE = 0;

	public static Intent createIntent() {
		// Built from the app-wide context, so callers need no activity of their own.
		return new Intent(com.telrivo.kjvstudybible.App.context, DailyDevotionActivity.class);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a theme color changed on another screen shows here on return;
		// the status bar is colored only when an action bar exists.
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
			getWindow().setStatusBarColor(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
		}

	}

	/**
	 * Null until an ad loads, after a failed load and after each dismissal, because a loaded ad is
	 * shown once and then replaced.
	 */
	InterstitialAd mInterstitialAd;

	public void shareVerse() {

         // Shares the verse text alone; this runs after an interstitial is dismissed, whichever
         // button opened it.
         ShareMediaUtil.shareOnOtherSocialMedia(DailyDevotionActivity.this,verse.getText().toString(),false);

	}
	/**
	 * Loads one interstitial; on success it is stored with its callback attached, and on failure
	 * the field is cleared so the share buttons skip the ad.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.admob_intertestial_id), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
				setListener(mInterstitialAd);
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				mInterstitialAd = null;
			}
		});

	}

	private void setListener(InterstitialAd interstitialAd) {
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				// Called when fullscreen content is dismissed.
				mInterstitialAd = null;
				requestNewInterstitial();
				shareVerse();

			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// Called when fullscreen content failed to show.

			}

			@Override
			public void onAdShowedFullScreenContent() {
			}
		});
	}
}
