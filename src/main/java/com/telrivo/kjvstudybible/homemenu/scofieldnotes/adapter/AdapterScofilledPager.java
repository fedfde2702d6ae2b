/*
 * Builds one ViewPager page per note, showing the verse title and the note's HTML in a WebView
 * with a font-size button tinted by the saved theme colour. Taps on "activity-run:" links are
 * parsed into book, chapter and verse; the book name is mapped to an id through the database, and
 * the encoded ari value opens a jump-to-verse activity. The WebView font size comes from the size
 * stored through Utility. The font dialog previews changes on the page's own WebView and stores
 * them only on save.
 */
package com.telrivo.kjvstudybible.homemenu.scofieldnotes.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.KJVVerseHelper;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.bean.ScofilledComments;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import yuku.alkitab.util.Ari;

/**
 * This class is for show scofield notes list
 */
public class AdapterScofilledPager extends PagerAdapter {
    Context mContext;
    ArrayList<ScofilledComments> listNotes;
    LayoutInflater mLayoutInflater;
    /**
     * Holds the stored verse font size read each time the dialog opens; it only seeds the slider.
     */
    int fontSize;

    public AdapterScofilledPager(Context context, ArrayList<ScofilledComments> listNotes) {
        this.mContext = context;
        this.listNotes = listNotes;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listNotes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root returned by instantiateItem, which this cast
        // requires to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_scofield_notes, container, false);

        TextView verseTitle = (TextView) itemView.findViewById(R.id.verseTitle);
        final WebView webviewScofield = (WebView) itemView.findViewById(R.id.webviewScofield);
        TextView txtFontSetting = (TextView) itemView.findViewById(R.id.txtFontSetting);
        SharedPreferences prefs = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String theme_color = prefs.getString("ThemeColour", mContext.getString(R.string.default_theme_color));
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // valid colour.
        txtFontSetting.setBackground(new ColorDrawable(Color.parseColor(theme_color)));

        // At index 3166 the page gets only the to-be-continued title, and its WebView is left
        // without content.
        if (position != 3166) {
            String html = listNotes.get(position).description;
            verseTitle.setText(Html.fromHtml(listNotes.get(position).verse));
            // The HTML is Base64-encoded so loadData treats it as opaque data rather than URL
            // text. getBytes uses the platform default charset.
            webviewScofield.loadData(Base64.encodeToString(html.getBytes(), Base64.NO_PADDING), "text/html", "base64");
        } else {
            System.out.println("====== position : " + position);
            verseTitle.setText(mContext.getResources().getString(R.string.to_be_continued));
        }
        setupScofieldView(webviewScofield);

        // Returning true for every URL keeps all links from navigating inside the WebView; links
        // without "activity-run:" do nothing.
        webviewScofield.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("activity-run:")) {
                    // Example: "activity-run:x?b=Genesis&c=3&v=15,16-2" keeps
                    // "b=Genesis&c=3&v=15,16" after cutting at the last "-", yielding book
                    // "Genesis", chapter "3", verse "15".
                    String arr[] = url.split("\\?");
                    if (arr[1].contains("-")) {
                        arr[1] = arr[1].substring(0, arr[1].lastIndexOf("-"));
                    }
                    String[] paramArr = arr[1].split("\\&");
                    String verse = "";
                    String chapter = "";
                    String book_name = "";
                    // Values are taken by parameter order, not by key name: the first is the book,
                    // the second the chapter and the third the verse. Only the first verse of a
                    // comma list is kept.
                    for (int i = 0; i < paramArr.length; i++) {
                        String[] pair = paramArr[i].split("=");
                        // The inner loop repeats the same assignment once per part of the pair, so
                        // the result depends only on i.
                        for (int j = 0; j < pair.length; j++) {
                            if (i == 0) {
                                book_name = pair[1];
                            }
                            if (i == 1) {
                                chapter = pair[1];
                            }
                            if (i == 2) {
                                if (pair[1].contains(",")) {
                                    verse = pair[1].split(",")[0];
                                } else {
                                    verse = pair[1];
                                }

                                System.out.println("== verse ID : " + verse);
                            }
                        }
                    }
                    // The database is opened only for the book-name lookup and closed before the
                    // activity starts. Integer.parseInt throws NumberFormatException if chapter or
                    // verse is not numeric.
                    KJVVerseHelper dbhelper = new KJVVerseHelper(mContext);
                    dbhelper.openDataBase();
                    int databook_id = dbhelper.getIDFromBookName(book_name);
                    // Ari.encode packs the book id, chapter and verse into one int that identifies
                    // the target verse.
                    int ari = Ari.encode(databook_id, Integer.parseInt(chapter), Integer.parseInt(verse));
                    dbhelper.close();
                    mContext.startActivity(IsiActivity.jumpToVerse(ari));
                }
                return true;
            }
        });

        txtFontSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFontSettingDialog(webviewScofield);
            }
        });

        // PagerAdapter requires the page to be added to the container here. The returned view is
        // the key later passed to isViewFromObject and destroyItem.
        container.addView(itemView);
        return itemView;
    }

    /**
     * This method is for to setup webview font size
     *
     * @param webviewScofield
     */
    private void setupScofieldView(WebView webviewScofield) {
        // Reads the stored size each time, so calling this after cancel or save discards any
        // unsaved slider preview.
        webviewScofield.getSettings().setDefaultFontSize(new Utility().getFontSizeForVerse(mContext));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added.
        container.removeView((RelativeLayout) object);
    }

    /**
     * This method is for to open the dialog of font size
     *
     * @param webviewScofield
     */
    private void openFontSettingDialog(final WebView webviewScofield) {
        // Reuses the prayer font-settings layout with its bold checkbox and spinner hidden,
        // leaving only the size slider.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prayer_fontsettings);

        // For example, a stored size of 20 puts the slider at progress 5.
        fontSize = new Utility().getFontSizeForVerse(mContext);
        MaterialSpinner spinner = (MaterialSpinner) dialog.findViewById(R.id.spinner);
        final SeekBarCompat sliderFontSizePrayer = (SeekBarCompat) dialog.findViewById(R.id.sliderFontSizePrayer);
        final TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        CheckBox isChkFontBold = (CheckBox) dialog.findViewById(R.id.isChkFontBold);
        final TextView txtSave = (TextView) dialog.findViewById(R.id.txtSave);

        isChkFontBold.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        // Slider progress is font size minus 15
        sliderFontSizePrayer.setProgress(fontSize - 15);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reapplying the stored size undoes any size previewed while dragging.
                setupScofieldView(webviewScofield);
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress 5 is stored as size 20. The page is then refreshed from the stored
                // value.
                new Utility().setFontSizeForVerse(mContext, sliderFontSizePrayer.getProgress() + 15);
                dialog.dismiss();
                setupScofieldView(webviewScofield);
            }
        });

        sliderFontSizePrayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This previews the size on this page's WebView only; nothing is stored until
                // save.
                webviewScofield.getSettings().setDefaultFontSize(progress + 15);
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
}
