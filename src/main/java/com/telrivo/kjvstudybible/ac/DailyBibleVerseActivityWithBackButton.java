/*
 * Shows one Bible verse per day, picked from a daily-verse table by counting whole days from a
 * fixed reference date, and lets the user step back through earlier days' verses and forward again
 * up to today. onCreate binds the views, opens the database, computes today's offset through
 * getVerse, and wires up sharing, ads and text styling. The arrow handlers move the shared date
 * string currentDateOfVerseToChange one day at a time and reload through getPreviousDayVerse and
 * getPreviousVerseText. Every lookup wraps the day offset into the table's row count and records
 * the row's book, chapter, verse and encoded ari, which the image share and the verse tap then
 * use. Sharing the verse may first show an interstitial ad, gated by stored preferences, with the
 * share carried out once the ad is dismissed.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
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
import com.telrivo.kjvstudybible.ac.base.SplashScreen;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.storage.DBHelper;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import yuku.afw.App;
import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.util.Ari;

public class DailyBibleVerseActivityWithBackButton extends BaseActivity {
    /**
     * Assigned in onCreate before setupView runs, because setupView and the font dialog set its
     * colour and size directly.
     */
    public static TextView verse;
    /**
     * Read from the launching intent only when extras are present; when true, leaving the screen
     * starts SplashScreen in a cleared task.
     */
    public static boolean isFromNotification = false;
    static final float STEP = 200;
    /**
     * Smallest size the font slider can produce, since slider progress is added to it; it is also
     * the size that Reset stores.
     */
    public static int DEFAULT_FONT_SIZE = 22;
    /**
     * Day-precision pattern used for every date string here, so parsing then formatting
     * round-trips a calendar day.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
    private SharedPreferences sharedPreferences;
    ImageButton share;
    Button shareThisVerse, shareWithImage, shareWithFacebook;
    DBHelper dbHelper;
    int id = 0;
    /**
     * Encoded book, chapter and verse of the verse loaded most recently; tapping the verse opens
     * the reader there.
     */
    int ari;
    /**
     * Day zero of the offset count: the verse for a date is chosen by the number of whole days
     * between this date and that one, both in the dd MM yyyy pattern.
     */
    String refernceDate = "03 10 2016";
    /**
     * Date of the verse now shown; starts at today and is moved one day at a time by
     * getPreviousDate and getNextDate as a side effect.
     */
    String currentDateOfVerseToChange;
    float mRatio = 1.0f;
    int mBaseDist;
    float mBaseRatio;
    /**
     * Today's day offset from refernceDate, set by getVerse; it is the upper stop for forward
     * navigation and the right side of the position label.
     */
    long finalToadyVersediff = 0;
    /**
     * Day offset of the verse now shown; compared with finalToadyVersediff and with 1 to decide
     * whether the arrows can still move.
     */
    long tempCount;
    /**
     * Filled from the last cursor row of each lookup and passed to the image-share screen.
     */
    int selectedBookId, selectedChapterId, selectedVerseId;
    String APPURL;
    private ShareDialog shareDialog;

    private ImageView cngBackground;
    private CallbackManager callbackManager;
    private ImageView imgNext;
    private ImageView imgPrevious;
    private TextView txtVersePosition;
    /**
     * Null until a load succeeds and again after each dismissal; the share handlers share directly
     * whenever it is null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are absent when launched through createIntent, so the flag is read only when
        // there are extras.
        if (getIntent().getExtras() != null)
            isFromNotification = getIntent().getExtras().getBoolean("from_notification");


        setContentView(R.layout.activity_daily_bible_verse_activity_with_back_button);
        APPURL = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);

        // verse must be bound before setupView, which applies the stored colour and size to it.
        verse = (TextView) V.get(this, R.id.verse);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuDailyBibleVerse));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // setupView binds txtVersePosition and the arrows, which getVerse writes to, so it has to
        // run before getVerse is called below.
        setupView();
        // getVerse and the navigation lookups query dbHelper; any error while opening is swallowed
        // inside this call.
        openDailyVerseDatabase();
        Calendar cal = Calendar.getInstance();
        // Navigation starts from today's date, formatted in the same pattern as refernceDate so
        // the two can be compared.
        currentDateOfVerseToChange = myFormat.format(cal.getTime());
        FacebookSdk.sdkInitialize(App.context);
        // Collects the Facebook share results that the callback below turns into toasts.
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
        //Menu
        share = (ImageButton) V.get(this, R.id.menuShare);
        shareThisVerse = (Button) V.get(this, R.id.btn_share_this_verse);
        shareWithImage = (Button) V.get(this, R.id.btn_share_with_image);
        shareWithFacebook = (Button) V.get(this, R.id.btn_share_with_facebook);

        shareThisVerse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two gating modes come from resources. A zero interval shows the ad once and then
                // clears the stored flag. A positive interval shows it only when more than that
                // many milliseconds have passed since the stored last-show time. When an ad is
                // shown, the share itself happens later, from the dismissal callback set in
                // setListener.
                if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0 &&
                        Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true)) {
                    // With no loaded ad the verse is shared at once instead of waiting for a
                    // dismissal.
                    if (mInterstitialAd != null) {
                        Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);
                        mInterstitialAd.show(DailyBibleVerseActivityWithBackButton.this);
                    } else {
                        shareOnOtherSocialMedia();
                    }
                } else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0 &&
                        System.currentTimeMillis() - Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0) > getResources().getInteger(R.integer.pref_interstitialTime_default)) {
                    // The timestamp is written only when an ad is actually shown. Example: with an
                    // interval of 60000, a click 90000 ms after the last show displays the ad,
                    // while a click 30000 ms after falls through to a direct share.
                    if (mInterstitialAd != null) {
                        Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());
                        mInterstitialAd.show(DailyBibleVerseActivityWithBackButton.this);
                    } else {
                        shareOnOtherSocialMedia();
                    }
                } else {
                    shareOnOtherSocialMedia();
                }

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0 &&
                        Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true)) {
                    if (mInterstitialAd != null) {
                        Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);
                        mInterstitialAd.show(DailyBibleVerseActivityWithBackButton.this);
                    } else {
                        shareOnOtherSocialMedia();
                    }
                } else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0 &&
                        System.currentTimeMillis() - Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0) > getResources().getInteger(R.integer.pref_interstitialTime_default)) {
                    if (mInterstitialAd != null) {
                        Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());
                        mInterstitialAd.show(DailyBibleVerseActivityWithBackButton.this);
                    } else {
                        shareOnOtherSocialMedia();
                    }
                } else {
                    shareOnOtherSocialMedia();
                }

            }
        });
        shareWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the verse exactly as displayed, including the quotes and reference that
                // the lookup adds.
                shareViaFacebook(verse.getText().toString());
            }
        });
        shareWithImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the ids stored by the last lookup, so the image matches the verse on
                    // screen; launch failures are only logged.
                    startActivity(ImageShareActivity.createIntent(selectedBookId, selectedChapterId, selectedVerseId, true));
                } catch (Exception e) {
                    Log.e(TAG, "ESVSB starting", e);
                }
            }
        });
        // Shares the displayed verse text directly through ShareMediaUtil.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareOnOtherSocialMedia();
            }
        });

        cngBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the style menu with font size, text colour and reset choices.
                setDeviotionTextColor();
            }
        });
        sharedPreferences = getSharedPreferences("DailyVerse", MODE_PRIVATE);
        try {
            // A ParseException from the lookup is only printed, and the text view keeps its layout
            // text.
            verse.setText(getVerse());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        verse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ari was set by the latest lookup, so the reader opens at whichever day's verse
                // is on screen; this screen then finishes.
                final Intent res = IsiActivity.createIntent(ari);
                res.putExtra("highlightVerse", true);
                startActivity(res);
                finish();
            }
        });
        //Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The first interstitial is requested only after the ads SDK reports that
                // initialisation has finished.
                requestNewInterstitial();
            }
        });
    }

    /**
     * Loads one interstitial. On success the ad is stored and given the callback that shares on
     * dismissal; on failure the field is cleared, so shares go straight through.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_intertestial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        setListener(mInterstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * On dismissal the used ad is dropped, a fresh one is requested for the next share, and the
     * share that the ad interrupted is carried out.
     */
    private void setListener(InterstitialAd adObject) {
        adObject.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                requestNewInterstitial();
                shareOnOtherSocialMedia();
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

    /**
     * Errors from creating or opening the helper are swallowed without logging.
     */
    private void openDailyVerseDatabase() {
        try {
            dbHelper = new DBHelper(this);
            dbHelper.openDataBase(); //Open your database
        } catch (Exception e) {
        }
    }

    /**
     * Binds the navigation views and applies the stored style; Reset calls it again so the new
     * values take effect. A stored font colour of 0 counts as unset and leaves the layout's
     * colour.
     */
    private void setupView() {
        imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
        imgNext = (ImageView) findViewById(R.id.imgNext);
        txtVersePosition = (TextView) findViewById(R.id.txtVersePosition);
        cngBackground = (ImageView) findViewById(R.id.imgChangeColor);

        imgNext.setOnClickListener(view -> showNextVerse());

        imgPrevious.setOnClickListener(view -> showPreviousVerse());

        new Utility().getDailyBibleVerseBackgroundColor(DailyBibleVerseActivityWithBackButton.this);
        if (new Utility().getDailyBibleVerseFontColor(DailyBibleVerseActivityWithBackButton.this) != 0)
            verse.setTextColor(new Utility().getDailyBibleVerseFontColor(DailyBibleVerseActivityWithBackButton.this));
        verse.setTextSize(new Utility().getDailyBibleVerseFontSize(DailyBibleVerseActivityWithBackButton.this));
    }

    /**
     * Builds a small dialog with three choices; each choice dismisses the dialog before acting.
     */
    public void setDeviotionTextColor() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_change_color);
        TextView ChangeBackgroundColor = (TextView) dialog.findViewById(R.id.txtChangeBackground);
        TextView ChangeFontColor = (TextView) dialog.findViewById(R.id.txtChangeTextColor);
        TextView txtChangeReset = (TextView) dialog.findViewById(R.id.txtChangeReset);
        // This entry is relabelled with the font-size string and opens the font slider.
        ChangeBackgroundColor.setText(getResources().getString(R.string.font_size));
        ChangeBackgroundColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showFontDialog();
            }
        });
        ChangeFontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The COLOR_TYPE extra tells ColorPickerActivity which stored colour it edits.
                startActivity(new Intent(DailyBibleVerseActivityWithBackButton.this, ColorPickerActivity.class).putExtra("COLOR_TYPE", getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_TEXTCOLOR)));
            }
        });
        txtChangeReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset stores black for the verse text colour and the default font size, then
                // reapplies both.
                Utils.updateColor(DailyBibleVerseActivityWithBackButton.this, getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_TEXTCOLOR), Color.BLACK);
                new Utility().setDailyBibleVerseFontSize(DailyBibleVerseActivityWithBackButton.this, DEFAULT_FONT_SIZE);
                setupView();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The slider's progress is the size less DEFAULT_FONT_SIZE. For example, progress 4 gives 26.
     */
    private void showFontDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_seekabar_font);
        SeekBarCompat sliderTextSize = (SeekBarCompat) dialog.findViewById(R.id.sliderTextSize);
        // The slider starts at the stored size minus the default, so a stored size of 30 opens at
        // progress 8.
        sliderTextSize.setProgress(new Utility().getDailyBibleVerseFontSize(this) - DEFAULT_FONT_SIZE);
        sliderTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move both stores and applies the size, so there is no confirm step and
                // closing the dialog keeps the last value.
                new Utility().setDailyBibleVerseFontSize(DailyBibleVerseActivityWithBackButton.this, progress + DEFAULT_FONT_SIZE);
                verse.setTextSize(progress + DEFAULT_FONT_SIZE);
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
     * getNextDate advances currentDateOfVerseToChange only within the bound check. The arrow is
     * hidden once the shown offset equals today's offset.
     */
    public void showNextVerse() {
        // At today's offset the forward arrow hides and the date is left unchanged. Example: 100
        // days past the reference, after one step back tempCount is 99, so Next moves to offset
        // 100 and shows today's verse; a further tap hides the arrow.
        if (tempCount != finalToadyVersediff) {
            String nextDate = getNextDate(currentDateOfVerseToChange);
            imgNext.setVisibility(View.VISIBLE);
            imgPrevious.setVisibility(View.VISIBLE);
            // getPreviousDayVerse loads the verse for the given date and also updates tempCount
            // and the position label.
            String message = getPreviousDayVerse(nextDate);
            // An empty result leaves the current verse text on screen.
            if (!message.matches("")) {
                verse.setText(message);
            }
        } else {
            imgNext.setVisibility(View.INVISIBLE);
            imgPrevious.setVisibility(View.VISIBLE);
        }

    }

    public void showPreviousVerse() {
        // Backward navigation stops at offset 1, the day after refernceDate; there the back arrow
        // hides and the forward arrow keeps its state.
        if (tempCount != 1) {
            String previousDate = getPreviousDate(currentDateOfVerseToChange);
            imgPrevious.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.VISIBLE);
            String message = getPreviousDayVerse(previousDate);
            if (!message.matches("")) {
                verse.setText(message);
            }
        } else {
            imgPrevious.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Derives the day offset of the given date the same way getVerse does, stores it in tempCount,
     * then maps it to a row id. Math.abs drops the sign, so a date before refernceDate maps like
     * the date the same distance after it.
     */
    private String getPreviousDayVerse(String day) {
        long diff = 0;
        try {

            Date secondDate = myFormat.parse(refernceDate);
            Date firstDate = myFormat.parse(day);
            diff = firstDate.getTime() - secondDate.getTime();
            diff = CommonUtils.wholeDays(diff);
            tempCount = diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        long count = dbHelper.getDailyBibleCount();
        long currentVerseId = Math.abs(diff);

        // wrap the day offset around the number of stored daily verses
        if (currentVerseId > count) {
            // Repeated subtraction brings a positive offset into 1..count. For example, with 365
            // stored verses, offset 800 becomes 435 and then 70. An offset exactly equal to count
            // is kept as count.
            while (currentVerseId > count) {
                currentVerseId = currentVerseId - count;
            }
        }
        // The label reads shown offset over today's offset, such as 99 / 100 one day back.
        txtVersePosition.setText(tempCount + " / " + finalToadyVersediff);
        return getPreviousVerseText(currentVerseId);
    }

    /**
     * Steps one day back with Calendar, so the first of a month becomes the last day of the
     * previous month, leap years included. The shared current date is updated as a side effect,
     * and input that cannot be parsed returns an empty string.
     */
    private String getPreviousDate(String currentVerseDate) {
        String finalOutputDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        try {
            Date d = sdf.parse(currentVerseDate);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, -1);
            finalOutputDate = sdf.format(c.getTime());
            Log.d("asd", "selected date : " + finalOutputDate);
            // The shared date moves only when parsing succeeds; on failure it stays as it was.
            currentDateOfVerseToChange = finalOutputDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalOutputDate;
    }

    /**
     * Mirror of getPreviousDate: adds one day with Calendar rollover, updates the shared current
     * date, and returns an empty string on failure.
     */
    private String getNextDate(String currentVerseDate) {
        String finalOutputDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        try {
            Date d = sdf.parse(currentVerseDate);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, 1);
            finalOutputDate = sdf.format(c.getTime());
            currentDateOfVerseToChange = finalOutputDate;
            Log.d("asd", "selected date : " + finalOutputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalOutputDate;
    }

    /**
     * Shares the displayed verse text, with its quotes and reference, through ShareMediaUtil.
     */
    void shareOnOtherSocialMedia() {

        ShareMediaUtil.shareOnOtherSocialMedia(this, verse.getText().toString(), false);
    }

    /**
     * Posts the verse with the app's store page as the link, a fixed title, a call to action and
     * an image address.
     */
    private void shareViaFacebook(final String body) {
        ShareMediaUtil.shareViaFacebook(this, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()),
                "King James Bible", body, "Download the app", Uri.parse("https://bibleapp.example/kjv.png"));
    }

    /**
     * Sets both tempCount and finalToadyVersediff to today's offset, so navigation starts at its
     * upper stop, then loads that day's row. Example: 30 days after refernceDate both become 30
     * and the label reads 30 / 30.
     */
    private String getVerse() throws ParseException {
        String currentVerseDate;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        Calendar cal = Calendar.getInstance();
        currentVerseDate = sdf.format(cal.getTime());

        long diff = 0;
        try {
            Date secondDate = sdf.parse(refernceDate);
            Date firstDate = sdf.parse(currentVerseDate);
            diff = firstDate.getTime() - secondDate.getTime();
            diff = CommonUtils.wholeDays(diff);
            tempCount = finalToadyVersediff = diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtVersePosition.setText(diff + " / " + finalToadyVersediff);
        long count = dbHelper.getDailyBibleCount();

        long currentVerseId = Math.abs(diff);
        // wrap the day offset around the number of stored daily verses
        if (currentVerseId > count) {
            while (currentVerseId > count) {
                currentVerseId = currentVerseId - count;
            }
        }
        // The query can return several rows; each is processed in turn, and the last one decides
        // the text and the stored ids.
        Cursor cursor = dbHelper.getDailyBibleVersesFromId(currentVerseId);
        cursor.moveToFirst();
        String versBody = "";
        while (!cursor.isAfterLast()) {
            selectedBookId = cursor.getInt(cursor.getColumnIndex("book_id"));
            selectedChapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
            selectedVerseId = cursor.getInt(cursor.getColumnIndex("verse_id"));
            this.ari = Ari.encode(cursor.getInt(cursor.getColumnIndex("book_id")), cursor.getInt(cursor.getColumnIndex("chapter_id")), cursor.getInt(cursor.getColumnIndex("verse_id")));
            // The verse text comes from the active Bible version; the daily table supplies only
            // the reference and the book name.
            String textWithTag = S.activeVersion.loadVerseText(ari);
            // When the version returns null text, the replace call throws and the row is skipped,
            // so versBody keeps its previous value, which is empty if no row succeeded.
            try {
                // Strips only the listed two-character markers from the version text; any others
                // stay in place.
                textWithTag = textWithTag.replace("@@", "");
                textWithTag = textWithTag.replace("@9", "");
                textWithTag = textWithTag.replace("@7", "");
                textWithTag = textWithTag.replace("@6", "");
                textWithTag = textWithTag.replace("@5", "");

                String bookName = cursor.getString(cursor.getColumnIndex("book_name")) + " " +
                        cursor.getInt(cursor.getColumnIndex("chapter_id")) + ":" +
                        cursor.getInt(cursor.getColumnIndex("verse_id"));
                // The result is the text and reference wrapped in double quotes, in the form "text
                // BookName chapter:verse".
                textWithTag = "\"" + textWithTag + " " + bookName + "\"";
                versBody = textWithTag;
            } catch (NullPointerException e) {
            }
            cursor.moveToNext();
        }
        cursor.close();
        return versBody;
    }

    /**
     * Same row handling as getVerse, for a row id that is already computed; it also updates the
     * stored ids and ari used by the image share and the verse tap.
     */
    private String getPreviousVerseText(long currentVerseId) {
        String versBody = "";
        Cursor cursor = dbHelper.getDailyBibleVersesFromId(currentVerseId);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            selectedBookId = cursor.getInt(cursor.getColumnIndex("book_id"));
            selectedChapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
            selectedVerseId = cursor.getInt(cursor.getColumnIndex("verse_id"));
            this.ari = Ari.encode(cursor.getInt(cursor.getColumnIndex("book_id")), cursor.getInt(cursor.getColumnIndex("chapter_id")), cursor.getInt(cursor.getColumnIndex("verse_id")));
            String textWithTag = S.activeVersion.loadVerseText(ari);
            try {
                textWithTag = textWithTag.replace("@@", "");
                textWithTag = textWithTag.replace("@9", "");
                textWithTag = textWithTag.replace("@7", "");
                textWithTag = textWithTag.replace("@6", "");
                textWithTag = textWithTag.replace("@5", "");

                String bookName = cursor.getString(cursor.getColumnIndex("book_name")) + " " +
                        cursor.getInt(cursor.getColumnIndex("chapter_id")) + ":" +
                        cursor.getInt(cursor.getColumnIndex("verse_id"));
                textWithTag = "\"" + textWithTag + " " + bookName + "\"";
                versBody = textWithTag;
            } catch (NullPointerException e) {
            }
            cursor.moveToNext();
        }
        cursor.close();
        return versBody;
    }

    /**
     * Builds a launch intent from the application context with no extras, so onCreate skips
     * reading the notification flag.
     */
    public static Intent createIntent() {
        return new Intent(com.telrivo.kjvstudybible.App.context, DailyBibleVerseActivityWithBackButton.class);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling the database is closed. When the screen was opened from a
        // notification, SplashScreen is started with FLAG_ACTIVITY_CLEAR_TASK so the app restarts
        // from its entry screen.
        super.onBackPressed();
        finish();
        dbHelper.close();
        if (isFromNotification) {
            Intent intent = new Intent(this, SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Reapplies the stored theme colour on every resume, so a change made elsewhere shows on
        // return. The same colour string drives the action bar and the status bar, and
        // Color.parseColor throws on a string it cannot parse.
        super.onResume();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
