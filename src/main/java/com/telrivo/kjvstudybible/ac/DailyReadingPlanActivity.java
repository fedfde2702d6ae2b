/*
 * Shows one Bible chapter per day as a numbered verse list. On the first open of a day,
 * getRandomChapter draws a random book and chapter and saves them in the "MyPrefs" preferences
 * under keys ending in today's MM/dd/yyyy date. Later opens that day read those keys back and load
 * the same chapter through getChapterByNumber. The public static adapter is shared with
 * ColorPickerActivity, which refreshes it after a colour change, and its getView reads font size
 * and colours from Utility on every call so each refresh picks up new settings. Tapping a verse
 * opens it in IsiActivity, and two dialogs change the text size and the colours.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import yuku.afw.V;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

public class DailyReadingPlanActivity extends BaseActivity {

    private ListView chapter;
    private TextView title;
    private ImageView imgCngBackground;
    private SharedPreferences sharedPreferences;
    /**
     * Static so that ColorPickerActivity can call notifyDataSetChanged on it; it points at the
     * adapter of whichever instance was created most recently.
     */
    public static ArrayAdapter<String> adapter;
    ArrayList<String> verses = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reading_plan_activity);
        chapter = findViewById(R.id.chapter);
        title = findViewById(R.id.title);
        imgCngBackground = findViewById(R.id.imgCngBackground);

        /** Menggunakan toolbar/actionbar. */
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuDailyReadingPlan));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        // This preference file is separate from "MyPref", which onResume reads for the theme
        // colour.
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // The keys are built from the current date each time, so the reads below
        // could land on different days if they run across midnight.
        if (sharedPreferences.getBoolean("chapter" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), false)) {

            // A missing key falls back to 0 for both the book and the chapter.
            int randomBook = sharedPreferences.getInt("book_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), 0);
            int randomChapterNumber = sharedPreferences.getInt("chapter_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), 0);


            verses = getChapterByNumber(randomBook, randomChapterNumber);

            // The adapter keeps a reference to the verses list, so the numbering loop below still
            // changes what is shown even though it runs after construction.
            adapter = new ArrayAdapter<String>(this, R.layout.custom_list_item, verses) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    // A stored size or colour of 0 means unset, so the list item layout keeps its
                    // own value.
                    if (new Utility().getFontSize(DailyReadingPlanActivity.this) != 0)
                        tv.setTextSize(new Utility().getFontSize(DailyReadingPlanActivity.this));
                    if (new Utility().getDailyBibleReadingBackgroundColor(DailyReadingPlanActivity.this) != 0)
                        tv.setBackgroundColor(new Utility().getDailyBibleReadingBackgroundColor(DailyReadingPlanActivity.this));
                    if (new Utility().getDailyBibleReadingFontColor(DailyReadingPlanActivity.this) != 0)
                        tv.setTextColor(new Utility().getDailyBibleReadingFontColor(DailyReadingPlanActivity.this));
                    return view;
                }
            };
            // Prefixes each verse with its 1-based number, so the first entry becomes "1. "
            // followed by its text, the second "2. " and so on.
            for (int i = 0; i < verses.size(); i++)
                verses.set(i, (i + 1) + ". " + verses.get(i));
            chapter.setAdapter(adapter);
            Log.d("TAG", "not random");
        } else {
            // getRandomChapter also saves today's keys, so the next open on the same day takes the
            // other branch and shows the same chapter.
            verses = getRandomChapter();
            for (int i = 0; i < verses.size(); i++)
                verses.set(i, (i + 1) + ". " + verses.get(i));
            adapter = new ArrayAdapter<String>(this, R.layout.custom_list_item, verses) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (new Utility().getFontSize(DailyReadingPlanActivity.this) != 0)
                        tv.setTextSize(new Utility().getFontSize(DailyReadingPlanActivity.this));
                    if (new Utility().getDailyBibleReadingBackgroundColor(DailyReadingPlanActivity.this) != 0)
                        tv.setBackgroundColor(new Utility().getDailyBibleReadingBackgroundColor(DailyReadingPlanActivity.this));
                    if (new Utility().getDailyBibleReadingFontColor(DailyReadingPlanActivity.this) != 0)
                        tv.setTextColor(new Utility().getDailyBibleReadingFontColor(DailyReadingPlanActivity.this));
                    return view;
                }
            };
            chapter.setAdapter(adapter);
            Log.d("TAG", "random");
        }

        chapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                // List position 0 is verse 1, hence position + 1 as the verse number; the book and
                // chapter are read again from today's keys, here with 1 as the fallback.
                Intent intent_target = IsiActivity.createIntent(Ari.encode(sharedPreferences.getInt("book_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), 1), sharedPreferences.getInt("chapter_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), 1), position + 1));
                intent_target.putExtra("highlightVerse", true);
                // Together these flags clear the current task, so IsiActivity starts as the root
                // of a new one.
                intent_target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_target);
            }
        });

        imgCngBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground();
            }
        });

        findViewById(R.id.imgCngTextSize).setOnClickListener(view -> {
            changesTextSize();
        });

        // Any failure while building the title, such as getBook giving no book for the stored id,
        // shows a toast and closes the screen.
        try {
            title.setText(S.activeVersion.getBook(sharedPreferences.getInt("book_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), 0)).shortName + " " + sharedPreferences.getInt("chapter_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), 0));
        }catch (Exception e){
            new CommonUtils().showToast(this,getResources().getString(R.string.no_chapter_found));
            finish();
        }

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
    }

    /**
     * Opens a dialog whose slider maps its progress to a font size of 15 plus progress; every move
     * saves that size through Utility and refreshes the list.
     */
    public void changesTextSize() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text_size);
        SeekBarCompat sliderTextSize = dialog.findViewById(R.id.sliderTextSize);
        final TextView txtTextsize = dialog.findViewById(R.id.txtTextsize);
        // The slider shows the stored size less 15, as onProgressChanged stores 15 + progress.
        sliderTextSize.setProgress(new Utility().getFontSize(this) - 15);
        txtTextsize.setText(String.format(getResources().getString(R.string.textsize), "" + new Utility().getFontSize(this)));

        sliderTextSize.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // For example, progress 5 gives a size of 20, and a stored size of 23 put
                        // the slider at 8 when it opened.
                        int fontProgress = 15 + progress;
                        System.out.println("===  Progress : "+fontProgress);
                        txtTextsize.setText(String.format(getResources().getString(R.string.textsize), "" + fontProgress));

                        // getView reads the size from Utility when rows are drawn again, so the
                        // list shows the size saved on the next line.
                        adapter.notifyDataSetChanged();
                        new Utility().setFontSize(DailyReadingPlanActivity.this, fontProgress);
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
     * Draws a random book id from 0 to getMaxBookIdPlusOne() - 1 and a chapter from 1 to that
     * book's chapter_count. It saves both, together with a flag, under today's date and returns
     * that chapter's verses.
     */
    private ArrayList<String> getRandomChapter() {
        // nextInt(n) yields 0 to n-1; if getBook returns null for that id, the chapter_count
        // access below throws and is caught, and the screen closes with an empty list.
        Book randomBook = S.activeVersion.getBook(new Random().nextInt(S.activeVersion.getMaxBookIdPlusOne()));
        int randomChapterNumber = 0;
        try {
            // For example, a chapter_count of 50 gives 1 to 50; a count of 0 makes nextInt throw,
            // which is caught the same way as a missing book.
            randomChapterNumber = new Random().nextInt(randomBook.chapter_count) + 1;
        } catch (Exception e) {
            finish();
            new CommonUtils().showToast(this,getResources().getString(R.string.no_chapter_found));
            return new ArrayList<>();
        }

        // Runs only when a chapter was drawn, so nothing is saved for today after a failure.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("chapter" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), true).apply();
        editor.putInt("chapter_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), randomChapterNumber).apply();
        editor.putInt("book_id" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), randomBook.bookId).apply();


        Log.d("TAG", "randomBook=" + randomBook + " randomChapterNumber=" + randomChapterNumber);
        return getChapterByNumber(randomBook.bookId, randomChapterNumber);
    }


    /**
     * Offers three actions: the first two open ColorPickerActivity with the reading background or
     * the reading text COLOR_TYPE. The third passes white for the background type and black for
     * the text type to Utils.updateColor.
     */
    public void changeBackground() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_change_color);
        final TextView changeBackgroundText = dialog.findViewById(R.id.txtChangeBackground);
        final TextView changeTextColorText = dialog.findViewById(R.id.txtChangeTextColor);
        final TextView resetText = dialog.findViewById(R.id.txtChangeReset);


        changeBackgroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(DailyReadingPlanActivity.this, ColorPickerActivity.class).putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_DAILY_BIBLE_READING_BACKGROUND)));
            }
        });

        changeTextColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(DailyReadingPlanActivity.this, ColorPickerActivity.class).putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_DAILY_READING_TEXTCOLOR)));
            }
        });

        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.updateColor(DailyReadingPlanActivity.this, getResources().getInteger(R.integer.CHANGE_DAILY_READING_TEXTCOLOR), Color.BLACK);
                Utils.updateColor(DailyReadingPlanActivity.this, getResources().getInteger(R.integer.CHANGE_DAILY_BIBLE_READING_BACKGROUND), Color.WHITE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Loads verses 1, 2, 3 and onward of the given book and chapter until loadVerseText returns
     * null or a call throws. For example, if verses 1 to 31 load and verse 32 returns null, 31
     * strings come back. A null book throws on the first pass, which is caught, so an empty list
     * is returned.
     */
    private ArrayList<String> getChapterByNumber(int bookId, int chapterNumber) {
        String text = "";
        ArrayList<String> verses = new ArrayList<>();
        int i = 1;
        Book book = S.activeVersion.getBook(bookId);
        // Keeps going until one of the two exit paths below sets text to "stop".
        while (!text.equals("stop")) {
            try {
                int ari = Ari.encode(book.bookId, chapterNumber, i);
                text = S.activeVersion.loadVerseText(ari);
                if (text != null) {
                    try {
                        // Removes these two-character sequences from the verse text before it is
                        // added to the list.
                        text = text.replace("@@", "");
                        text = text.replace("@9", "");
                        text = text.replace("@7", "");
                        text = text.replace("@6", "");
                        text = text.replace("@5", "");
                    } catch (NullPointerException e) {
                    }
                    verses.add(text);
                    i++;
                    Log.d("TAG", "i=" + i);
                } else
                    text = "stop";
            } catch (Exception e) {
                e.printStackTrace();
                text = "stop";
            }
        }
        return verses;
    }

    /**
     * Builds the intent from App.context, so callers don't need a Context of their own.
     */
    public static Intent createIntent() {
        return new Intent(App.context, DailyReadingPlanActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        /** Ini adalah bagian kustomisasi warna latar belakang. */
        if (actionBar != null) {
            // ThemeColour holds a colour string read with Color.parseColor, which throws on a
            // string it cannot parse; the resource default is used when the key is absent. The
            // action bar and the status bar get the same colour, and only when an action bar
            // exists.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPrefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            // Change status bar color
            getWindow().setStatusBarColor(Color.parseColor(sharedPrefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
