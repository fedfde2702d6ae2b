/*
 * Shows verses one per page in a swipeable pager, starting at the verse whose id arrives in the
 * "verse_id" extra. The verses come from the shared static list Utility.arrayListMatthewVerse.
 * When that list is null or empty, GetAllMatthewVerse fills it from the database behind a progress
 * dialog, and then getttingVerseData builds the pager, so both start-up routes meet there. Each
 * page renders one verse's HTML in a WebView. Links in that HTML can jump into the main reader,
 * and the page's font size follows a saved setting that the font dialog can change. The toolbar
 * buttons share, copy or post the text of whichever page is current.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.KJVVerseHelper;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.dbhelper.MatthewCommDatabaseHelper;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;

import fr.ganfra.materialspinner.MaterialSpinner;

import yuku.afw.V;
import yuku.alkitab.util.Ari;

public class VerseDetailActivity extends BaseActivity implements View.OnClickListener {

    String verse_id;
    /**
     * Public and static, so its value holds across instances of this screen. It is shown as the
     * header label and goes back to "Genesis" when the user presses back.
     */
    public static String MATTHEW_BOOK_NAME = "Genesis";

    ImageView imgShare;
    ImageView imgCopy;
    TextView txtTitle;
    ImageView imgFAcebookShare;
    TextView txtBookName;

    /**
     * Holds one page per entry of the shared verse list; getttingVerseData gives it its adapter
     * only once that list is present.
     */
    ViewPager viewpagerMatthew;
    /** The first load, if this screen started one; onDestroy cancels it and closes its dialog. */
    GetAllMatthewVerse getAllMatthewVerse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verse_detail_display);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
    }

    private void initUI() {
        // Throws if the screen was started without extras. The id is compared as a string against
        // each verse's _id.
        verse_id = getIntent().getExtras().getString("verse_id");

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back arrow goes through onBackPressed, so the book name reset there runs on this
        // route as well.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        imgShare = V.get(this, R.id.imgShare);
        imgCopy = V.get(this, R.id.imgCopy);
        txtTitle = V.get(this, R.id.txtTitle);
        imgFAcebookShare = V.get(this, R.id.imgFAcebookShare);

        txtBookName = findViewById(R.id.txtBookName);
        viewpagerMatthew = findViewById(R.id.viewpagerMatthew);

        txtTitle.setText(getResources().getString(R.string.verse));
        txtBookName.setText(MATTHEW_BOOK_NAME);
        imgShare.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        imgFAcebookShare.setOnClickListener(this);
        txtBookName.setOnClickListener(this);
        // A list already loaded by an earlier visit is reused as is, so the database is read only
        // when the shared list is null or empty.
        if (Utility.arrayListMatthewVerse != null && Utility.arrayListMatthewVerse.size() > 0) {
            getttingVerseData();
        } else {
            getAllMatthewVerse = new GetAllMatthewVerse();
            getAllMatthewVerse.execute();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resetting the static name here means the next visit starts from "Genesis" unless
        // something sets it again.
        MATTHEW_BOOK_NAME = "Genesis";
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not touch it afterwards: cancelling
        // skips onPostExecute, and the dialog closes with the screen.
        if (getAllMatthewVerse != null) {
            getAllMatthewVerse.cancel(false);
            getAllMatthewVerse.pdia.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Finds the index of the verse whose _id equals verse_id by a linear scan and opens the pager
     * there. When nothing matches, position stays 0 and the first verse shows. Example: with ids
     * "a", "b" and "c" and a verse_id of "b", the pager opens at page 1.
     */
    private void getttingVerseData() {
        if (Utility.arrayListMatthewVerse != null) {
            int position = 0;
            for (int i = 0; i < Utility.arrayListMatthewVerse.size(); i++) {
                if (verse_id.equals(Utility.arrayListMatthewVerse.get(i)._id)) {
                    position = i;
                    break;
                }
            }
            // The adapter reads the shared list directly, so it must be set only after the list is
            // loaded, which both callers ensure.
            viewpagerMatthew.setAdapter(new AdapterMattherDetail(VerseDetailActivity.this));
            viewpagerMatthew.setCurrentItem(position);
        }
    }


    /**
     * Loads every verse into the shared list off the main thread. The dialog is created in
     * onPreExecute, so onDestroy can reach it through pdia once the task has started.
     */
    private class GetAllMatthewVerse extends AsyncTask<Void, Void, Void> {
        ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(VerseDetailActivity.this);
            pdia.setMessage("Preparing...");
            pdia.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MatthewCommDatabaseHelper mMatthewCommDatabaseHelper = new MatthewCommDatabaseHelper(VerseDetailActivity.this);
            mMatthewCommDatabaseHelper.openDataBase();
            // Assigned on the background thread and read by the pager only after onPostExecute
            // runs on the main thread.
            Utility.arrayListMatthewVerse = mMatthewCommDatabaseHelper.getAllMatthewVerseData();
            mMatthewCommDatabaseHelper.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pdia != null && pdia.isShowing()) {
                pdia.dismiss();
            }
            // The pager is built here rather than in initUI because the list exists only now.
            getttingVerseData();
        }
    }

    /**
     * Builds pages on demand from the shared list. The ViewPager keeps only the current page and
     * its neighbours alive and calls destroyItem for the rest.
     */
    class AdapterMattherDetail extends PagerAdapter {
        Context mContext;
        SharedPreferences sharedPreferences;

        public AdapterMattherDetail(Context mContext) {
            this.mContext = mContext;
            // Uses the same preference file and key as onResume, so the font button matches the
            // toolbar colour.
            sharedPreferences = VerseDetailActivity.this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        }

        @Override
        public int getCount() {
            // Reporting zero pages when the list is null or empty leaves the pager blank instead
            // of failing.
            if (Utility.arrayListMatthewVerse != null && Utility.arrayListMatthewVerse.size() > 0) {
                return Utility.arrayListMatthewVerse.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the inflated layout itself, so an identity check is enough. The
            // cast, like the one in destroyItem, needs the item layout's root to be a
            // RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching so it can be added explicitly below and later removed in
            // destroyItem.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_matthew, container, false);

            WebView webViewVerse = layout.findViewById(R.id.webViewVerse);
            TextView txtFontSetting = layout.findViewById(R.id.txtFontSetting);
            // The saved theme colour, or the default colour resource, tints the font button.
            // Color.parseColor throws on a stored value it cannot parse.
            txtFontSetting.setBackground(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            loadDatainWebView(webViewVerse, position);

            txtFontSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets this page's WebView, so font changes preview on the page
                    // being read.
                    openFontSettingDialog(webViewVerse);
                }
            });

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, letting the pager drop off-screen
            // pages.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * Renders the verse at the given position as HTML, installs the link handler and applies the
     * saved font size. Nothing happens when the shared list is null or empty.
     */
    private void loadDatainWebView(WebView webViewCommetary, int position) {
        if (Utility.arrayListMatthewVerse != null && Utility.arrayListMatthewVerse.size() > 0) {
            webViewCommetary.loadData(Utility.arrayListMatthewVerse.get(position).text, "text/html", "UTF-8");
            webViewCommetary.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Internal verse links carry book, chapter and verse as query parameters
                    if (url.contains("activity-run:")) {
                        // Everything after "?" is split on "&", and each pair on "=". The key
                        // names are ignored and only the order counts: the first pair gives the
                        // book, the second the verse and the third the chapter. Example:
                        // "?b=Ruth&v=2&c=1" gives book "Ruth", verse "2" and chapter "1".
                        String[] dataWebVie = url.split("\\?");
                        String[] dataList = dataWebVie[1].split("\\&");
                        String bookName = "";
                        String strVerseNo = "";
                        String strChapterNo = "";
                        for (int i = 0; i < dataList.length; i++) {
                            String[] keyValue = dataList[i].split("=");
                            // A pair with no value is skipped and leaves its field empty. An empty
                            // verse or chapter then stops the jump below.
                            if (keyValue.length >= 2) {
                                for (int j = 0; j < keyValue.length; j++) {
                                    if (i == 0) {
                                        bookName = keyValue[1];
                                    }
                                    if (i == 1) {
                                        strVerseNo = keyValue[1];
                                    }
                                    if (i == 2) {
                                        strChapterNo = keyValue[1];
                                    }
                                }
                            }
                        }

                        KJVVerseHelper kjvVerseHelper = new KJVVerseHelper(VerseDetailActivity.this);
                        kjvVerseHelper.openDataBase();
                        // Looks up the numeric id that the verse address needs from the book name
                        // in the link.
                        int bookID = kjvVerseHelper.getIDFromBookName(bookName);
                        kjvVerseHelper.close();
                        // A chapter list such as "3,4" keeps only its first entry, "3".
                        if (strChapterNo.contains(",")) {
                            String[] chapters = strChapterNo.split(",");
                            strChapterNo = chapters[0];
                        }
                        // Both numbers must be present and all digits, so a malformed link leaves
                        // the user on this page instead of throwing from parseInt.
                        if (strVerseNo.length() > 0 && strChapterNo.length() > 0 && TextUtils.isDigitsOnly(strVerseNo) && TextUtils.isDigitsOnly(strChapterNo)) {
                            // Ari.encode packs the book id and the two numbers into one int
                            // address, which IsiActivity.jumpToVerse turns into an Intent for the
                            // reader.
                            int ariVal = Ari.encode(bookID, Integer.parseInt(strVerseNo), Integer.parseInt(strChapterNo));
                            startActivity(IsiActivity.jumpToVerse(ariVal));
                        }
                    }
                    // Returning true for every URL keeps the WebView from navigating on its own;
                    // links without the marker simply do nothing.
                    return true;
                }
            });

            setuiUIForVerseDetail(webViewCommetary);

        }
    }

    /**
     * Shows a font dialog with only the size slider in use. The slider previews live on the given
     * WebView, Save stores the size, and Cancel reapplies the stored size so the preview is
     * undone.
     */
    private void openFontSettingDialog(WebView webViewCommetary) {
        final Dialog dialog = new Dialog(VerseDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prayer_fontsettings);
        int defaultFontSize = new Utility().getFontSizeForVerse(VerseDetailActivity.this);

        MaterialSpinner spinner = dialog.findViewById(R.id.spinner);
        SeekBarCompat sliderFontSizePrayer = dialog.findViewById(R.id.sliderFontSizePrayer);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        CheckBox isChkFontBold = dialog.findViewById(R.id.isChkFontBold);
        TextView txtSave = dialog.findViewById(R.id.txtSave);

        // The shared dialog layout has a bold checkbox and a spinner that this screen does not
        // use.
        isChkFontBold.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);

        // The slider works in offsets from 15. A stored size of 18 shows as progress 3, and Save
        // writes progress plus 15 back.
        sliderFontSizePrayer.setProgress(defaultFontSize - 15);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The slider has already changed the WebView, so reapplying the saved size undoes
                // the preview.
                setuiUIForVerseDetail(webViewCommetary);

            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Utility().setFontSizeForVerse(VerseDetailActivity.this, sliderFontSizePrayer.getProgress() + 15);
                dialog.dismiss();
                setuiUIForVerseDetail(webViewCommetary);
            }
        });

        sliderFontSizePrayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is a live preview only; nothing is saved until Save is pressed.
                webViewCommetary.getSettings().setDefaultFontSize(progress + 15);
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
     * Sets the WebView's default font size from the stored setting. It runs after a page loads and
     * again on Save and on Cancel.
     */
    private void setuiUIForVerseDetail(WebView webViewCommetary) {
        int defaultFontSize = new Utility().getFontSizeForVerse(VerseDetailActivity.this);
        webViewCommetary.getSettings().setDefaultFontSize(defaultFontSize);

    }

    /**
     * Reapplies the saved theme colour to the toolbar and status bar each time the screen returns,
     * so a colour changed elsewhere shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtBookName:
                // The book list replaces this screen, and finish removes it from the back stack.
                // On this route onBackPressed, and so its name reset, does not run.
                startActivity(new Intent(VerseDetailActivity.this, BookNameListActivity.class));
                finish();
                break;
            case R.id.imgShare:
                if (Utility.arrayListMatthewVerse != null && Utility.arrayListMatthewVerse.size() > 0) {
                    // Share, copy and post all act on the verse of the page being viewed, with its
                    // HTML turned into plain text.
                    int selectedPosition = viewpagerMatthew.getCurrentItem();
                    ShareMediaUtil.shareOnOtherSocialMedia(VerseDetailActivity.this, Html.fromHtml(Utility.arrayListMatthewVerse.get(selectedPosition).text).toString(), "Share", getResources().getString(R.string.share_text));
                }
                break;
            case R.id.imgCopy:
                if (Utility.arrayListMatthewVerse != null && Utility.arrayListMatthewVerse.size() > 0) {
                    int selectedPosition = viewpagerMatthew.getCurrentItem();
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the rendered text rather than the raw markup.
                    ClipData clip = android.content.ClipData.newPlainText("content", Html.fromHtml(Utility.arrayListMatthewVerse.get(selectedPosition).text));
                    clipboard.setPrimaryClip(clip);
                    new Utility().showToast(VerseDetailActivity.this, getResources().getString(R.string.copy_message));
                }
                break;
            case R.id.imgFAcebookShare:
                if (Utility.arrayListMatthewVerse != null && Utility.arrayListMatthewVerse.size() > 0) {
                    int selectedPosition = viewpagerMatthew.getCurrentItem();
                    new Utility().shareViaFacebook(Html.fromHtml(Utility.arrayListMatthewVerse.get(selectedPosition).text).toString(),
                            VerseDetailActivity.this);
                }
                break;
            default:
                break;
        }
    }
}
