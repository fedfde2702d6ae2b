/*
 * Shows one archived verse per day, chosen from rows loaded out of EveningVerseDatabase by
 * counting whole days since a fixed reference date and cycling through the list. GetArchiveData
 * loads the rows in the background, and its onPostExecute calls getVerse on the main thread.
 * getVerse picks the entry, stores its book, chapter, verse and encoded ari in fields, and returns
 * the display text. Tapping the verse opens IsiActivity at that ari. The options menu sets a
 * reminder time, shares the verse, opens image sharing, or changes font size and colours; each of
 * these choices is saved through Utility or Utils.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.model.ArchiveBean;
import com.telrivo.kjvstudybible.storage.EveningVerseDatabase;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;
import com.telrivo.reminder.ac.ArchiveNotificatin;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import yuku.afw.App;
import yuku.afw.V;
import yuku.alkitab.util.Ari;

public class ArchiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed with the same "dd MM yyyy" pattern used in getVerse; the day count since this date
     * picks the entry shown.
     */
    String refernceDate = "19 12 2017";
    /**
     * Stays null until doInBackground assigns the database result, so getVerse must only run after
     * that, as onPostExecute ensures.
     */
    ArrayList<ArchiveBean> archiveArrayList;
    /**
     * Holds the signed day difference from getVerse before any wrapping; the shown code only
     * writes it.
     */
    long finalToadyVersediff = 0;
    /**
     * These fields are static, so they point at the views of the most recently created instance
     * and can be reached without an instance.
     */
    public static TextView txtEveningVerse;
    public static CardView cardviewArchive;
    /**
     * getVerse sets these; they stay 0 until the archive data has loaded, so a tap or image share
     * before then uses zero values.
     */
    int selectedBookId, selectedChapterId, selectedVerseId, ari;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuArchive));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdMobAdsUtils.loadBannerAdd(this, this.getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // The same stored size that the font dialog's slider writes, so the text opens at the last
        // chosen size.
        int fontSizes = new Utility().getArchiveFontSize(ArchiveActivity.this);
        txtEveningVerse = V.get(this, R.id.txtEveningVerse);
        cardviewArchive = V.get(this, R.id.cardviewArchive);
        txtEveningVerse.setTextSize(fontSizes);
        txtEveningVerse.setOnClickListener(this);
        // Loading runs asynchronously, so the verse text is filled in only later, by
        // onPostExecute.
        new ArchiveActivity.GetArchiveData().execute();
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(App.context, "Thanks for sharing  experience", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(App.context, "Some error occur please try later", Toast.LENGTH_SHORT).show();
            }
        });

        // Stored colours are applied once, at creation.
        setColortoView();
    }

    /**
     * A stored value of 0 means no colour was saved, so the view keeps its layout default.
     */
    private void setColortoView() {
        if (new Utility().getArchiveBackgroundColor(this) != 0) {
            cardviewArchive.setCardBackgroundColor(new Utility().getArchiveBackgroundColor(this));
        }
        if (new Utility().getArchiveFontColor(this) != 0) {
            txtEveningVerse.setTextColor(new Utility().getArchiveFontColor(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // The theme colour string comes from "MyPref" under "ThemeColour", falling back to a
            // string resource; Color.parseColor throws IllegalArgumentException if the string is
            // malformed. The status bar is recoloured only when an action bar exists.
            bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the verse text view registers this activity as its click listener.
        if (id == R.id.txtEveningVerse) {
            jumpToVerse();
        }
    }

    private void shareViaFacebook(String text){
        ShareMediaUtil.shareViaFacebook(this,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()),"King James Bible",text,"Download the app",Uri.parse("https://kjv-app.example/kjv.png"));
    }

    private void shareOnOtherSocialMedia() {
        ShareMediaUtil.shareOnOtherSocialMedia(this,txtEveningVerse.getText().toString(),false);
    }

    private void jumpToVerse() {
        // Opens the reader at the ari computed in getVerse with highlightVerse set; finish removes
        // this screen so Back does not return to it.
        Intent in = IsiActivity.createIntent(ari);
        in.putExtra("highlightVerse", true);
        startActivity(in);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_archive, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each item id is tested separately, and the call always falls through to super whichever
        // item matched.
        if (id == R.id.menuReminder) {
            openTimePickerDialog();
        }
        if (id == R.id.menuFacebookShare) {
            shareViaFacebook(txtEveningVerse.getText().toString());
        }
        if (id == R.id.menuBackground) {
            openBackgroundDialog();
        }
        if (id == R.id.menuShare) {
            shareOnOtherSocialMedia();
        }
        if (id == R.id.menuImageShare) {
            // Any exception from building or starting the image-share intent is logged rather than
            // allowed to crash the menu handler.
            try {
                startActivity(ImageShareActivity.createIntent(selectedBookId, selectedChapterId, selectedVerseId, true));
            } catch (Exception e) {
                Log.e(TAG, "ESVSB starting", e);
            }
        }
        if (id == R.id.menuFontSize) {
            openFontChangeDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openFontChangeDialog() {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_text_size);

        SeekBarCompat sliderTextSize = alertDialog.findViewById(R.id.sliderTextSize);
        TextView txtTextsize = alertDialog.findViewById(R.id.txtTextsize);
        // The stored value is the actual text size; the slider position is offset by 15, as
        // onProgressChanged shows.
        sliderTextSize.setProgress(new Utility().getArchiveFontSize(ArchiveActivity.this) - 15);
        txtTextsize.setText(String.format(getResources().getString(R.string.textsize), "" + new Utility().getArchiveFontSize(ArchiveActivity.this)));
        sliderTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // slider starts at 0, text size starts at 15
                int fontSize = progressValue + 15;

                txtTextsize.setText(String.format(getResources().getString(R.string.textsize), "" + fontSize));
                // Each slider movement is saved and applied to the verse at once; the dialog has
                // no confirm step.
                new Utility().setArchiveFontSize(ArchiveActivity.this, fontSize);
                txtEveningVerse.setTextSize(fontSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        alertDialog.show();
    }

    private void openBackgroundDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_change_color);

        TextView btnChangeBackground = (TextView) dialog.findViewById(R.id.txtChangeBackground);
        TextView btnChangeTextColor = (TextView) dialog.findViewById(R.id.txtChangeTextColor);
        TextView btnReset = (TextView) dialog.findViewById(R.id.txtChangeReset);

        btnChangeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Both colour buttons open ColorPickerActivity with a COLOR_TYPE integer resource,
                // which tells the picker whether to change the archive background or the text
                // colour.
                startActivity(new Intent(ArchiveActivity.this, ColorPickerActivity.class)
                        .putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_ARCHIVE_BACKGROUND)));
            }
        });

        btnChangeTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(ArchiveActivity.this, ColorPickerActivity.class)
                        .putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_ARCHIVE_TEXTCOLOR)));
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset writes black text and a white background through the same
                // Utils.updateColor path the picker uses.
                Utils.updateColor(ArchiveActivity.this, getResources().getInteger(R.integer.CHANGE_ARCHIVE_TEXTCOLOR), Color.BLACK);
                Utils.updateColor(ArchiveActivity.this, getResources().getInteger(R.integer.CHANGE_ARCHIVE_BACKGROUND), Color.WHITE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Seeded from the stored reminder time each time the time picker opens.
     */
    int mHour;
    int mMinute;

    private void openTimePickerDialog() {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_archive_notification);

        ImageView imgTimerNotificationPlan = alertDialog.findViewById(R.id.imgTimerNotificationPlan);
        SwitchButton switchOnOffNotificationPlan = alertDialog.findViewById(R.id.switchOnOffNotificationPlan);
        TextView txtSaveNotificationPlan = alertDialog.findViewById(R.id.txtSaveNotificationPlan);
        txtSaveNotificationPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        imgTimerNotificationPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        notificationTimePicker();
                    } else {
                        Utility.openDialogForPermissionNotification(ArchiveActivity.this);
                    }
                } else {
                    notificationTimePicker();
                }
            }
        });
        // The switch shows the stored on/off state, and every toggle is saved immediately; the
        // Save text only closes the dialog.
        switchOnOffNotificationPlan.setChecked(new Utility().getArchiveNotification(ArchiveActivity.this));
        switchOnOffNotificationPlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                new Utility().setArchiveNotification(ArchiveActivity.this, isChecked);


            }
        });

        alertDialog.show();
    }

    private void notificationTimePicker() {

        Calendar.getInstance();
        mHour = new Utility().getArchiveNotificationHourValue(ArchiveActivity.this);
        mMinute = new Utility().getArchiveNotificationMinuteValue(ArchiveActivity.this);
        // The picker opens at the stored hour and minute in 12-hour mode (the false argument). On
        // confirm, the time is saved first and then the alarm is scheduled, while cancelling
        // changes nothing.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                new Utility().setArchiveNotificationHourValue(ArchiveActivity.this, selectedHour);
                new Utility().setArchiveNotificationMinuteValue(ArchiveActivity.this, selectedMinute);
                setNotification(selectedHour, selectedMinute);
            }
        }, mHour, mMinute, false);
        mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        mTimePicker.show();
    }

    private void setNotification(int selectedHour, int selectedMinute) {

        // Passes the chosen time, the fixed value 33 and the ArchiveNotificatin class to
        // Utility.setAlarm, which does the scheduling.
        new Utility().setAlarm(this,selectedHour, selectedMinute, 33,ArchiveNotificatin.class);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, IsiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Returns the verse text in double quotes followed by book name and chapter:verse, for example
     * "... John 3:16", and sets the selection fields as a side effect. A parse failure is caught
     * inside and leaves the day difference at 0, so entry 0 is shown.
     */
    private String getVerse() throws ParseException {
        String verse = "";
        String currentDatePattern = "dd MM yyyy";

        SimpleDateFormat formatter = new SimpleDateFormat(currentDatePattern);
        Date myDate = null;
        Calendar cal = Calendar.getInstance();
        String toadyDate = formatter.format(cal.getTime());
        long finalDateDiff = 0;
        try {
            myDate = formatter.parse(refernceDate);
            Date toaydDate = formatter.parse(toadyDate);
            // Both dates are re-parsed from "dd MM yyyy" strings, so each falls at local midnight
            // and the difference holds whole days, give or take a daylight-saving hour.
            finalDateDiff = CommonUtils.wholeDays(toaydDate.getTime() - myDate.getTime());
            finalToadyVersediff = finalDateDiff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // pick one archive entry per day, cycling through the list
        long maximumValue = archiveArrayList.size();
        // A negative difference, from a device date before the reference date, is mirrored, so 3
        // days before counts as 3.
        if (finalDateDiff < 0) {
            finalDateDiff = Math.abs(finalDateDiff);
        }
        // Repeated subtraction leaves a value from 1 to size for any positive difference. For
        // example, with 10 entries a diff of 25 becomes 15 and then 5, and a diff of 20 stops at
        // 10. Together with the check below, this matches diff % size.
        while (finalDateDiff > maximumValue) {
            finalDateDiff = finalDateDiff - maximumValue;
        }
        int finalDate = (int) finalDateDiff;
        // The value size itself, which the loop above can leave, maps to entry 0. For example,
        // with 10 entries, a diff of 9 shows entry 9, 10 shows entry 0, and 11 becomes 1.
        if (finalDate >= maximumValue) {
            finalDate = 0;
        }
        // The ids are stored as strings in the bean; Integer.parseInt throws NumberFormatException
        // on a non-numeric value, and nothing here catches it.
        selectedBookId = Integer.parseInt(archiveArrayList.get(finalDate).book_id);
        selectedChapterId = Integer.parseInt(archiveArrayList.get(finalDate).chapter_id);
        selectedVerseId = Integer.parseInt(archiveArrayList.get(finalDate).verse_id);
        // Packs book, chapter and verse into the single int that both loadVerseText and
        // IsiActivity.createIntent take.
        ari = Ari.encode(selectedBookId, selectedChapterId, selectedVerseId);
        String mainverses = S.activeVersion.loadVerseText(ari);
        try {
            // Removes each of the listed "@" markers from the loaded text before adding the
            // reference. If loadVerseText returned null, replace throws, the catch swallows it,
            // and an empty string is returned.
            verse = "\"" + mainverses.replace("@@", "").replace("@9", "").replace("@7", "").replace("@6", "").replace("@5", "") + " " + archiveArrayList.get(finalDate).book_name + " " + selectedChapterId + ":" + selectedVerseId + "\"";
        } catch (NullPointerException e) {

        }
        return verse;
    }


    /**
     * A non-static inner task: it shows a progress dialog, queries the database off the main
     * thread, then dismisses the dialog and fills the verse view on the main thread.
     */
    class GetArchiveData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(ArchiveActivity.this);
            pdia.setMessage(ArchiveActivity.this.getResources().getString(R.string.wait_msg));
            pdia.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            EveningVerseDatabase database = new EveningVerseDatabase(ArchiveActivity.this);
            database.openDataBase();
            // The empty list is replaced at once by the query result, which becomes the list
            // getVerse reads.
            archiveArrayList = new ArrayList<>();
            archiveArrayList = database.getArchiveData();
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed only if it is still showing.
            if (pdia.isShowing())
                pdia.dismiss();
            try {
                // Runs after doInBackground has finished, so archiveArrayList is already assigned
                // when getVerse reads it.
                txtEveningVerse.setText(getVerse());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
