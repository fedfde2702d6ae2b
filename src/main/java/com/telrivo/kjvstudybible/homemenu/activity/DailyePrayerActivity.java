/*
 * Shows a daily prayer screen: a header with the prayer picked for today, and under it a list that
 * switches between a short set of rows from get7DailyPrayerList and the rows marked as favourites.
 * onCreate builds the database helper and works out dayNumber, then intitUI wires the views and
 * calls setUIdata. Both list loaders build a new adapter together with checkBoxState, a parallel
 * array that the inner adapter reads and writes by position. The colour and favourite actions
 * reload whichever list isFav selects. Favourite ticks are written straight to the database, while
 * the font size and the title and verse hand-offs to other screens go through static fields on
 * CommonUtils.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.bean.DailyPrayerBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.DailyVersePrayerWisdomDatabase;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.reminder.ac.PrayerNotificatin;

import java.util.ArrayList;
import java.util.Collections;

import yuku.afw.V;

public class DailyePrayerActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgShare, imgRadMore, imgColor, imgFont, imgFavrit;
    RelativeLayout mainRelative;
    TextView txtDailyPrayer;
    RelativeLayout relativDailyPrayer;
    ListView listviewPrayers;
    DailyeParyerAdpter adpter;
    ArrayList<DailyPrayerBean> prayerList;
    /**
     * Rows of the daily view as returned by get7DailyPrayerList, reversed in setUIdata before
     * display.
     */
    ArrayList<DailyPrayerBean> prayerList7;
    /**
     * Last seek bar position seen by either font dialog; the size change is computed as a delta
     * from it, so both dialogs share it.
     */
    int saveProgress = 0;
    public ArrayList<Boolean> checkBoxState1 = new ArrayList<>();
    /**
     * Tick state per adapter row, in the same order and of the same length as the list the adapter
     * holds; rebuilt with every adapter and updated by the row checkbox clicks.
     */
    boolean[] checkBoxState;
    /**
     * Text colour applied to each list row in getView; the picker and Reset change it and then
     * rebuild the list.
     */
    int colorText = Color.parseColor("#D2691E");
    /**
     * 0 while the daily view is shown, 1 while the favourites view is shown.
     */
    int isFav = 0;
    String txtVserAndChapter;
    DailyVersePrayerWisdomDatabase dbHelaper;
    /**
     * Day index from CommonUtils.getDaysDiff, reduced modulo the list size in setUIdata.
     */
    int dayNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_prayer);
        // The helper must exist before intitUI runs, because intitUI ends in setUIdata, which
        // queries it.
        dbHelaper = new DailyVersePrayerWisdomDatabase(this);
        // Integer.parseInt throws NumberFormatException if getDaysDiff returns text that is not a
        // whole number.
        dayNumber = Integer.parseInt(new CommonUtils().getDaysDiff(DailyePrayerActivity.this));
        intitUI();
    }

    private void intitUI() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menu_devotional));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        imgShare = findViewById(R.id.imgShare);
        listviewPrayers = findViewById(R.id.listviewPrayers);
        relativDailyPrayer = findViewById(R.id.relativDailyPrayer);
        relativDailyPrayer.setBackgroundResource(new CommonUtils().getRandom());
        imgRadMore = findViewById(R.id.imgRadMore);
        txtDailyPrayer = findViewById(R.id.txtDailyPrayer);
        txtDailyPrayer.setMovementMethod(new ScrollingMovementMethod());
        imgColor = findViewById(R.id.imgColor);
        mainRelative = findViewById(R.id.mainRelative);
        imgFavrit = findViewById(R.id.imgFav);
        imgRadMore.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgColor.setOnClickListener(this);
        imgFavrit.setOnClickListener(this);
        findViewById(R.id.imgNotification).setOnClickListener(this);
        AdMobAdsUtils.loadBannerAdd(DailyePrayerActivity.this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        // Starts in the daily view, matching the initial isFav of 0.
        setUIdata();
    }


    /**
     * This rebuilds the daily view: today's prayer in the header and a seven-entry list
     * underneath. It runs again after a text colour change or a reset while the daily view is
     * shown, so that the rows pick up the current colorText.
     */
    private void setUIdata() {
        dbHelaper.openDataBase().close();
        prayerList = new ArrayList<>();
        prayerList7 = new ArrayList<>();

        // Precondition: this list must not be empty, since the modulo below throws
        // ArithmeticException with zero rows. Because the reduced dayNumber is stored back, later
        // calls keep it in range; for example, 400 with 365 rows becomes 35 and stays 35 on every
        // reload.
        prayerList = dbHelaper.getAllDailyPrayerList();
        // keep the day index within the loaded prayer list
        dayNumber = dayNumber % prayerList.size();
        // The argument is the same dayNumber row that is used for today's prayer. The list is
        // reversed here, before the adapter and the checkbox array are built, so that both follow
        // the displayed order.
        prayerList7 = dbHelaper.get7DailyPrayerList(dayNumber);
        Collections.reverse(prayerList7);
        adpter = new DailyeParyerAdpter(prayerList7);
        // Built after the reverse, so index i here matches row i of the adapter.
        checkBoxState = new boolean[prayerList7.size()];
        for (int i = 0; i < prayerList7.size(); i++) {
            if (prayerList7.get(i).isFav == 1) {
                checkBoxState[i] = true;
            } else {
                checkBoxState[i] = false;
            }
        }

        // The heading passed to the read-more screen uses the same row as the text shown below, at
        // dayNumber.
        txtVserAndChapter = prayerList.get(dayNumber).book_name + prayerList.get(dayNumber).chapter_id + ":" + prayerList.get(dayNumber).verse_id;
        // Header text is describe, a space, then the book name directly followed by chapter and
        // verse joined by a colon; a prayer with chapter 3 and verse 16 ends in the book name and
        // then 3:16.
        txtDailyPrayer.setText(prayerList.get(dayNumber).describe + " " + prayerList.get(dayNumber).book_name + prayerList.get(dayNumber).chapter_id + ":" + prayerList.get(dayNumber).verse_id);
        listviewPrayers.setAdapter(adpter);
    }

    /** Rebuilds the list being shown: the daily view when isFav is 0, else the favourites. */
    private void reloadShownList() {
        if (isFav == 0) {
            setUIdata();
        } else {
            setUIFavdata();
        }
    }

    /**
     * Loads only the favourite rows and rebuilds checkBoxState to match. The header,
     * txtVserAndChapter and prayerList7 keep what the last daily load set, so the header's
     * read-more and share buttons still use today's prayer.
     */
    private void setUIFavdata() {
        dbHelaper.openDataBase().close();
        prayerList = new ArrayList<>();
        prayerList = dbHelaper.getDailyPrayerFavList();
        adpter = new DailyeParyerAdpter(prayerList);
        checkBoxState = new boolean[prayerList.size()];
        for (int i = 0; i < prayerList.size(); i++) {
            if (prayerList.get(i).isFav == 1) {
                checkBoxState[i] = true;
            } else {
                checkBoxState[i] = false;
            }
        }
        listviewPrayers.setAdapter(adpter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgColor:
                showColorOption();
                break;
            case R.id.imgFav:
                // isFav is switched before the loader runs, so a later colour change or Reset
                // reloads the same view.
                if (isFav == 0) {
                    isFav = 1;
                    setUIFavdata();

                    imgFavrit.setImageResource(R.drawable.icon_favorite_white);
                } else {
                    isFav = 0;
                    imgFavrit.setImageResource(R.drawable.icon_unfivorite_white);
                    setUIdata();
                }
                break;

            case R.id.imgRadMore:
                // The heading goes over through a static field that is set before the screen
                // starts. The body goes as the readmore extra and carries the header's full text,
                // including the reference.
                CommonUtils.title = txtVserAndChapter;
                startActivity(new Intent(DailyePrayerActivity.this, DailyReadMoreActivty.class)
                        .putExtra("readmore", txtDailyPrayer.getText().toString()));
                break;
            case R.id.imgShare:
                // Shares the header text, reference included, as plain text through the system
                // chooser.
                ShareCompat.IntentBuilder.from(this)
                        .setText(txtDailyPrayer.getText().toString())
                        .setType("text/plain")
                        .setChooserTitle(getResources().getString(R.string.sharewith))
                        .startChooser();
                break;
            case R.id.imgNotification:
                // Opens the reminder dialog with the saved on/off state and time. The switch
                // callback stores only the on/off state. Picking a time saves the hour and minute
                // and then schedules the alarm with them, passing 44 and the PrayerNotificatin
                // class.
                Utility.showReminderDialog(this, R.string.daily_prayer,
                        new Utility().getPrayerNotification(this), (button, isChecked) -> new Utility().setPrayerNotification(this, isChecked),
                        new Utility().getPrayerNotificationHourValue(this), new Utility().getPrayerNotificationMinuteValue(this), (picker, hour, minute) -> {
                            new Utility().setPrayerNotificationHourValue(this, hour);
                            new Utility().setPrayerNotificationMinuteValue(this, minute);
                            new Utility().setAlarm(this, hour, minute, 44, PrayerNotificatin.class);
                        });
                break;
        }
    }


    /**
     * Font size dialog: Close only dismisses it, while Done reattaches the adapter so the list
     * redraws its rows, then dismisses.
     */
    public void showTextSizeDialog() {

        final Dialog dialog = new Dialog(DailyePrayerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_textsize);
        dialog.setCancelable(false);
        final TextView text = dialog.findViewById(R.id.textSize);
        final SeekBar seekBarSize = dialog.findViewById(R.id.seekBarTextSize);
        TextView txtClose = dialog.findViewById(R.id.txtClose);
        TextView txtDone = dialog.findViewById(R.id.txtDone);

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewPrayers.setAdapter(adpter);
                dialog.dismiss();
            }
        });

        // Starting at saveProgress makes the first move a small delta rather than a jump measured
        // from zero.
        seekBarSize.setProgress(saveProgress);
        seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Applies only the change since the last position: with fontSize 16 and
                // saveProgress 0, moving to 5 gives 21 and moving back to 2 gives 18. Updating
                // saveProgress right after keeps the next delta correct.
                CommonUtils.fontSize += progress - saveProgress;
                saveProgress = progress;
                text.setTextSize(CommonUtils.fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.show();
    }

    /**
     * Read-more dialog that shows its text at the shared CommonUtils.fontSize and lets the same
     * delta-based seek bar resize it.
     */
    public void showReadmoreDialog(String txtDescribe) {
        final Dialog dialog = new Dialog(DailyePrayerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_readmore);
        final TextView text = dialog.findViewById(R.id.textPayersReadmore);
        final SeekBar seekBarSize = dialog.findViewById(R.id.seekBarTextSize);
        text.setMovementMethod(new ScrollingMovementMethod());
        text.setTextSize(CommonUtils.fontSize);
        TextView txtClose = dialog.findViewById(R.id.txtClose);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        seekBarSize.setProgress(saveProgress);
        seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same delta rule as the size dialog, with the same saveProgress, so moving either
                // bar keeps fontSize consistent with the bar positions.
                CommonUtils.fontSize += progress - saveProgress;
                saveProgress = progress;
                text.setTextSize(CommonUtils.fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.show();
    }

    /**
     * Uses the application context from App, so callers need no activity; the screen opens with no
     * extras.
     */
    public static Intent createIntent() {
        return new Intent(App.context, DailyePrayerActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, so a theme colour saved elsewhere shows when returning here.
        // The stored value, or default_theme_color when it is absent, goes through
        // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedpreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedpreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    /**
     * Three choices: background and text colour dismiss this dialog before opening a picker, while
     * Reset changes colorText and reloads the list but leaves the dialog open.
     */
    public void showColorOption() {
        final Dialog dialog = new Dialog(DailyePrayerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_change_color);
        TextView changeBackground = dialog.findViewById(R.id.txtChangeBackground);
        TextView changeTextColor = dialog.findViewById(R.id.txtChangeTextColor);
        TextView txtChangeReset = dialog.findViewById(R.id.txtChangeReset);

        changeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                colorBackgroundPicker();

            }
        });
        changeTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                colorTextPicker();
            }
        });
        txtChangeReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the default text colour only, and reloads the view being shown.
                colorText = Color.parseColor("#D2691E");
                reloadShownList();
            }
        });
        dialog.show();
    }

    /**
     * Sets the picked colour on mainRelative only; it is not kept in a field or in preferences, so
     * list reloads leave it alone and a recreated activity starts without it.
     */
    void colorBackgroundPicker() {
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(DailyePrayerActivity.this);

        colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onColorPicked(int color, String hexVal) {
                mainRelative.setBackgroundColor(color);
            }
        });
        colorPickerDialog.show();
    }

    /**
     * The colour is stored in colorText first, because the reload builds a new adapter whose
     * getView reads it.
     */
    void colorTextPicker() {
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(DailyePrayerActivity.this);
        colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onColorPicked(int color, String hexVal) {
                colorText = color;
                reloadShownList();
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Adapter over the list it is given, reading checkBoxState and colorText from the activity by
     * position.
     */
    public class DailyeParyerAdpter extends BaseAdapter {
        ArrayList<DailyPrayerBean> prayerListAdpter;

        public DailyeParyerAdpter(ArrayList<DailyPrayerBean> prayerListAdpter) {
            this.prayerListAdpter = prayerListAdpter;
        }

        @Override
        public int getCount() {
            return prayerListAdpter.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused. Everything below is rebound on every call,
            // including new listeners that capture this position, so a reused row never acts on
            // its former item.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.daily_prayer_item, null);

            }
            TextView txtPrayer = convertView.findViewById(R.id.txtPrayer);
            CheckBox fav = convertView.findViewById(R.id.imgFav);
            ImageView imgShare = convertView.findViewById(R.id.imgShare);
            ImageView imgRead = convertView.findViewById(R.id.imgRead);
            // The tick comes from checkBoxState rather than the bean, so clicks made since the
            // last load still show after scrolling.
            fav.setChecked(checkBoxState[position]);
            txtPrayer.setText(prayerListAdpter.get(position).describe + " " + prayerListAdpter.get(position).book_name + prayerListAdpter.get(position).chapter_id + ":" + prayerListAdpter.get(position).verse_id);
            txtPrayer.setTextColor(colorText);
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tick updates the in-memory state and the database row with this id
                    // together. The list itself is not reloaded, so in the favourites view an
                    // unticked row stays until the next load.
                    if (((CheckBox) v).isChecked()) {
                        checkBoxState[position] = true;
                        dbHelaper.setDailyPrayerFav(prayerListAdpter.get(position).id, 1);

                    } else {
                        checkBoxState[position] = false;
                        dbHelaper.setDailyPrayerFav(prayerListAdpter.get(position).id, 0);
                    }
                }
            });
            imgRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the static title before starting the read-more screen, as the header
                    // button does, but sends only describe as the body.
                    CommonUtils.title = prayerListAdpter.get(position).book_name + prayerListAdpter.get(position).chapter_id + ":" + prayerListAdpter.get(position).verse_id;
                    startActivity(new Intent(DailyePrayerActivity.this, DailyReadMoreActivty.class)
                            .putExtra("readmore", prayerListAdpter.get(position).describe));
                }
            });
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareCompat.IntentBuilder.from(DailyePrayerActivity.this)
                            .setText(prayerListAdpter.get(position).describe + prayerListAdpter.get(position).book_name + prayerListAdpter.get(position).chapter_id + ":" + prayerListAdpter.get(position).verse_id)
                            .setType("text/plain")
                            .setChooserTitle(getResources().getString(R.string.sharewith))
                            .startChooser();
                }
            });

            txtPrayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the verse to IsiActivity through static CommonUtils fields set before
                    // the start, with isFromDailyVerse set to 1, then finishes this screen so it
                    // is removed from the back stack.
                    Intent intent = new Intent(DailyePrayerActivity.this, IsiActivity.class);
                    CommonUtils.isFromDailyVerse = 1;
                    CommonUtils.dailyBookId = prayerListAdpter.get(position).book_id;
                    CommonUtils.dailyChapterId = prayerListAdpter.get(position).chapter_id;
                    CommonUtils.dailyVerseId = prayerListAdpter.get(position).verse_id;
                    startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
