/*
 * Shows one offline confession entry per day and lets the reader restyle, copy, share and schedule
 * a reminder for it. onCreate resets the static night flag and creates the database helper. initUI
 * then loads the whole confession list, picks today's entry from a day count, wires every button
 * to onClick and ends in setuiUIForPrayer, which applies the stored font size, typeface and bold
 * setting. The font dialog previews changes directly on txtContent and stores them only on Save,
 * while Cancel re-runs setuiUIForPrayer. The reminder dialog writes its on/off flag at once, and
 * the time picker stores the hour and minute and schedules the alarm.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.bean.DailyPrayerBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.DailyVersePrayerWisdomDatabase;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;
import com.telrivo.reminder.ac.OfflineconfessionNotificatin;
import com.kyleduo.switchbutton.SwitchButton;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;

import yuku.afw.V;

/**
 * Serves as its own click listener, so every tappable view in the layout is routed through the id
 * switch in onClick.
 */
public class OfflineConfessionActivity extends BaseActivity implements View.OnClickListener {

    TextView txtMorning, txtEvening, txtTitle, txtContent, txtFontSetting,
            txtShare, txtCopy, txtShareWithFacebook;
    /**
     * imgDayNight is the toggle for setupDayAndNightMode; imgNotification opens the reminder
     * dialog.
     */
    ImageView imgNotification, imgDayNight;
    /**
     * Covers the content area and is the view recoloured white or black by the day/night toggle.
     */
    private RelativeLayout layoutTransparent;
    /**
     * Static, so the night-mode toggle state is shared by every instance; onCreate sets it back
     * to day mode, as a new screen is drawn.
     */
    public static boolean isNightMode;

    /**
     * Filled once in initUI and never reloaded, so the entry shown changes only when the screen is
     * created again.
     */
    ArrayList<DailyPrayerBean> prayerList;
    DailyVersePrayerWisdomDatabase dbHelaper;
    /**
     * Stored reminder time, read just before the time picker opens and used as its starting value.
     */
    int mHour, mMinute;
    /**
     * Starts as the day count from CommonUtils and is then reduced to an index into prayerList.
     */
    int dayNumber;
    /**
     * Name of the font last picked in the spinner; it is written to storage only on Save and only
     * when the spinner position is above 0.
     */
    String fontTypeFace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confession_and_prayer);
        isNightMode = false;
        dbHelaper = new DailyVersePrayerWisdomDatabase(this);
        initUI();

    }

    private void initUI() {
        // The database must be opened before the list query that follows; the handle this
        // returns is not used, so it is closed at once.
        dbHelaper.openDataBase().close();
        // Integer.parseInt throws NumberFormatException if getDaysDiff returns a non-numeric
        // string, so that value must stay a plain integer.
        dayNumber = Integer.parseInt(new CommonUtils().getDaysDiff(this));
        prayerList = new ArrayList<>();
        // Example for the modulo below: 30 entries and a day count of 47 give index 47 % 30 = 17.
        // An empty list makes the modulo throw ArithmeticException, so the table must hold at
        // least one row.
        prayerList = dbHelaper.getAllDailyOfflineConfessionList();
        // the list is all this screen reads, so the connection closes after it
        dbHelaper.close();
        // pick the entry for today by cycling through the list
        dayNumber = dayNumber % prayerList.size();
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), findViewById(R.id.layoutAdView));

        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        txtMorning = (TextView) findViewById(R.id.txtMorning);
        txtEvening = (TextView) findViewById(R.id.txtEvening);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtShare = (TextView) findViewById(R.id.txtShare);
        txtCopy = (TextView) findViewById(R.id.txtCopy);
        txtShareWithFacebook = (TextView) findViewById(R.id.txtShareWithFacebook);
        txtContent = (TextView) findViewById(R.id.txtContent);

        txtFontSetting = (TextView) findViewById(R.id.txtFontSetting);
        imgNotification = (ImageView) findViewById(R.id.imgNotification);
        imgDayNight = (ImageView) findViewById(R.id.imgDayNight);

        // All four action buttons take the saved theme colour, or the default colour string when
        // none is stored; Color.parseColor throws IllegalArgumentException on a value it cannot
        // parse.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        txtFontSetting.setBackground(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));
        txtShareWithFacebook.setBackground(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));
        txtCopy.setBackground(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));
        txtShare.setBackground(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));

        txtMorning.setOnClickListener(this);
        txtEvening.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtCopy.setOnClickListener(this);
        txtShareWithFacebook.setOnClickListener(this);
        txtFontSetting.setOnClickListener(this);
        imgDayNight.setOnClickListener(this);
        imgNotification.setOnClickListener(this);
        txtTitle.setText(getResources().getString(R.string.offline_confession));
        // Builds the shown text with no space between book name and chapter, e.g. describe "Text",
        // book "John", chapter 3, verse 16 give "Text John3:16".
        txtContent.setText(prayerList.get(dayNumber).describe + " " + prayerList.get(dayNumber).book_name +
                prayerList.get(dayNumber).chapter_id + ":" + prayerList.get(dayNumber).verse_id);
        // Must run after the text is set, because the bold step rewraps whatever txtContent holds
        // at that moment.
        setuiUIForPrayer();
    }


    /**
     * Re-applies the theme colour each time the screen returns to the front, so a colour changed
     * on another screen shows here; the status bar is recoloured only when an action bar exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color))));
        }
    }

    /**
     * Morning and Evening only swap which tab is highlighted and leave the text unchanged. Copy
     * and both share actions use txtContent's current text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtMorning:
                canngeSelector(txtMorning, txtEvening);
                break;
            case R.id.txtEvening:
                canngeSelector(txtEvening, txtMorning);
                break;
            case R.id.txtCopy:
                copyText();
                break;
            case R.id.txtShare:
                ShareMediaUtil.shareOnOtherSocialMedia(this, txtContent.getText().toString(), null, getResources().getString(R.string.share_text));
                break;
            case R.id.txtShareWithFacebook:
                new Utility().shareViaFacebook(txtContent.getText().toString(), this);
                break;
            case R.id.txtFontSetting:
                openFontSettingDialog();
                break;
            case R.id.imgNotification:
                AlarmManager manager;
                manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // From Android 12 (API 31) on, exact alarms require the user's permission, so the
                // reminder dialog opens only when canScheduleExactAlarms is true and a permission
                // dialog is shown otherwise. Older versions open the reminder dialog directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (manager.canScheduleExactAlarms()) {
                        notificationPrayer();
                    } else {
                        Utility.openDialogForPermissionNotification(this);
                    }
                } else {
                    notificationPrayer();
                }
                break;
            case R.id.imgDayNight:
                setupDayAndNightMode();
                break;
        }
    }

    /**
     * Save only dismisses this dialog; nothing is written here, because the switch and the time
     * picker each store their own values when they change.
     */
    private void notificationPrayer() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_plan_notification);
        ImageView imgTimerNotification = (ImageView) dialog.findViewById(R.id.imgTimerNotificationPlan);
        SwitchButton switchOnOffNotification = (SwitchButton) dialog.findViewById(R.id.switchOnOffNotificationPlan);
        TextView txtSaveNotification = (TextView) dialog.findViewById(R.id.txtSaveNotificationPlan);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitleForNotify);
        txtTitle.setText(getResources().getString(R.string.offline_confession));
        txtSaveNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imgTimerNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationTimePicker();
            }
        });

        // The stored flag is applied before the listener is attached, so this initial setChecked
        // does not trigger a write.
        switchOnOffNotification.setChecked(new Utility().getOfflineconfessionNotification(this));
        switchOnOffNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                new Utility().setOfflineconfessionNotification(OfflineConfessionActivity.this, b);
            }
        });
        dialog.show();
    }

    /**
     * The last argument, false, shows the picker in 12-hour mode, but onTimeSet still gets the
     * hour as 0–23.
     */
    private void notificationTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        mHour = new Utility().getConfessionNotificationHourValue(this);
        mMinute = new Utility().getConfessionNotificationMinuteValue(this);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                new Utility().setConfessionNotificationHourValue(OfflineConfessionActivity.this, hour);
                new Utility().setConfessionNotificationMinuteValue(OfflineConfessionActivity.this, minute);
                // Stores the new time first and then schedules OfflineconfessionNotificatin at
                // that hour and minute, so the picker opens with this time the next time it is
                // used.
                new Utility().setAlarm(OfflineConfessionActivity.this, hour, minute, 66, OfflineconfessionNotificatin.class);

            }
        }, mHour, mMinute, false);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        timePickerDialog.show();
    }

    /**
     * Every control previews its change straight on txtContent. Save stores bold, size and font
     * and then re-applies them, while Cancel re-applies the stored values to undo the preview.
     */
    private void openFontSettingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prayer_fontsettings);
        int fontSize = new Utility().getFontSizeForConfession(this);
        MaterialSpinner spinner = (MaterialSpinner) dialog.findViewById(R.id.spinner);
        SeekBarCompat sliderFontSizePrayer = (SeekBarCompat) dialog.findViewById(R.id.sliderFontSizePrayer);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtSave = (TextView) dialog.findViewById(R.id.txtSave);
        CheckBox isChkFontBold = (CheckBox) dialog.findViewById(R.id.isChkFontBold);
        isChkFontBold.setChecked(new Utility().isConfessionFontBold(this));
        // The slider's progress is the font size minus 15: a stored size of 22 gives progress 7,
        // and Save adds 15 back.
        sliderFontSizePrayer.setProgress(fontSize - 15);

        isChkFontBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Bold is previewed by wrapping the current text in a b tag and parsing it as
                // HTML. Unchecking works because toString drops the earlier bold span, so
                // reparsing gives plain text.
                if (b) {
                    String yourText = "<b>" + txtContent.getText().toString() + "</b>";
                    txtContent.setText(Html.fromHtml(yourText));
                } else {
                    String yourText = txtContent.getText().toString();
                    txtContent.setText(Html.fromHtml(yourText));
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setuiUIForPrayer();
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Utility().setConfessionFontBold(OfflineConfessionActivity.this, isChkFontBold.isChecked());
                new Utility().setFontSizeForConfession(OfflineConfessionActivity.this, sliderFontSizePrayer.getProgress() + 15);
                // Position 0 does not save a font, so the stored font stays as it was unless a
                // later entry is picked.
                if (spinner.getSelectedItemPosition() > 0) {
                    new Utility().setFontForConfession(OfflineConfessionActivity.this, fontTypeFace);
                }
                setuiUIForPrayer();
                dialog.dismiss();
            }
        });

        sliderFontSizePrayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Applies the same offset of 15 as the stored size, so the preview matches what
                // Save will keep.
                txtContent.setTextSize(i + 15);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each spinner row is drawn in its own font from assets/fonts and shows the app name
        // instead of the file name, so the row previews the typeface. The font is loaded from
        // assets again on every getView and getDropDownView call.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, new CommonUtils().fontArrya) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setText(getResources().getString(R.string.app_name));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setText(getResources().getString(R.string.app_name));
                return v;
            }
        };
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(stringArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Previews the chosen typeface at once and remembers its file name for Save.
                if (position >= 0) {
                    Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                    txtContent.setTypeface(externalFont);
                    fontTypeFace = new CommonUtils().fontArrya[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.show();
    }

    /**
     * Rebuilds txtContent's look from storage and is called after the text is first set and after
     * Save or Cancel. A typeface is applied only when the checked font name contains "font";
     * otherwise the current typeface stays.
     */
    private void setuiUIForPrayer() {

        int fontSize = new Utility().getFontSizeForConfession(this);
        String fontName = new Utility().checkFont(new Utility().getFontForConfession(this));
        boolean isBold = new Utility().isConfessionFontBold(this);
        txtContent.setTextSize(fontSize);
        if (fontName.contains("font")) {
            Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
            txtContent.setTypeface(externalFont);
        }
        // The same HTML rewrap as the bold preview; when bold is off, reparsing the plain string
        // removes any bold left from a preview.
        if (isBold) {
            String yourText = "<b>" + txtContent.getText().toString() + "</b>";
            txtContent.setText(Html.fromHtml(yourText));
        } else {
            String yourText = txtContent.getText().toString();
            txtContent.setText(Html.fromHtml(yourText));
        }
    }


    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // toString drops any bold styling, so the clipboard gets plain text labelled "content".
        ClipData clip = ClipData.newPlainText("content", txtContent.getText().toString());
        clipboard.setPrimaryClip(clip);
        new Utility().showToast(this, getResources().getString(R.string.copy_message));
    }

    /**
     * The first view gets the tab highlight colour and the second goes back to white; the two tabs
     * call it with the arguments swapped.
     */
    private void canngeSelector(TextView txtBackroundColor, TextView txtAnotherColor) {
        txtBackroundColor.setBackgroundColor(getResources().getColor(R.color.tabBackgroundColor));
        txtAnotherColor.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Flips isNightMode and recolours the overlay and text to match. The icon always shows the
     * mode a tap would switch to: the daymode drawable while night mode is on.
     */
    private void setupDayAndNightMode() {
        if (isNightMode) {
            imgDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
            layoutTransparent.setBackgroundColor(getResources().getColor(R.color.white));
            txtContent.setTextColor(getResources().getColor(R.color.black));
            isNightMode = false;
        } else {
            txtContent.setTextColor(getResources().getColor(R.color.white));
            imgDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
            layoutTransparent.setBackgroundColor(getResources().getColor(R.color.black));
            // Moves the overlay to the top of its parent's drawing order when night mode turns on.
            layoutTransparent.bringToFront();
            isNightMode = true;
        }
    }
}
