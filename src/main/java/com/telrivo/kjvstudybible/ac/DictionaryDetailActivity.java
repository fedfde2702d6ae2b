/*
 * Shows one dictionary entry whose title and text arrive as intent extras, and lets the user
 * share, copy or restyle the text. setupView fills the two views, raw or parsed as HTML depending
 * on DictionaryActivity's static isEastonDirectory, and setuiUIForDictionaryDetail then applies
 * the stored size, font and boldness, so it must run after the text is set. The font dialog
 * previews changes directly on the description; Save writes them through Utility and reapplies
 * them, Cancel just reapplies the stored ones. Share and copy work on the text currently shown.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;

import fr.ganfra.materialspinner.MaterialSpinner;

import yuku.afw.V;

public class DictionaryDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgShare, imgCopy, imgFAcebookShare;
    TextView txtTitle, txtDictionaryDesc, txtFontSetting;
    int position;
    Toolbar toolbar;
    /**
     * File name of the font last chosen in the dialog's spinner; Save stores it only when the
     * spinner reports a position above 0.
     */
    String fontTypeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_detail);
        toolbar = V.get(DictionaryDetailActivity.this, R.id.toolbar);
        txtDictionaryDesc = V.get(DictionaryDetailActivity.this, R.id.txtDictionaryDesc);
        setSupportActionBar(toolbar);
        imgShare = V.get(DictionaryDetailActivity.this, R.id.imgShare);
        txtTitle = V.get(DictionaryDetailActivity.this, R.id.txtTitle);
        imgCopy = V.get(DictionaryDetailActivity.this, R.id.imgCopy);
        imgFAcebookShare = V.get(DictionaryDetailActivity.this, R.id.imgFAcebookShare);
        txtFontSetting = V.get(DictionaryDetailActivity.this, R.id.txtFontSetting);
        // Same "MyPref"/"ThemeColour" lookup as onResume, but the font-setting button takes the
        // theme colour only once, at creation, while the bars are refreshed on each resume.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        txtFontSetting.setBackground(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());
        imgShare.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        txtFontSetting.setOnClickListener(this);
        imgFAcebookShare.setOnClickListener(this);
        AdMobAdsUtils.loadBannerAdd(this,
                getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        // Order matters: setuiUIForDictionaryDetail rebuilds the description from its current text
        // when bold is on, so setupView must fill it first.
        setupView();
        setuiUIForDictionaryDetail();
    }

    private void setupView() {
        // getExtras() is null without extras, so the opener must supply "position", "title" and
        // "desc"; getString gives null for a missing title or desc.
        position = getIntent().getExtras().getInt("position");
        final String title = getIntent().getExtras().getString("title");
        final String desc = getIntent().getExtras().getString("desc");
        // Only the description differs between the branches: in the else case it goes through
        // Html.fromHtml, so its tags become formatting instead of showing as text.
        if (DictionaryActivity.isEastonDirectory) {
            txtTitle.setText(title);
            txtDictionaryDesc.setText(desc);
        } else {
            txtTitle.setText(title);
            txtDictionaryDesc.setText(Html.fromHtml(desc));
        }
    }

    /**
     * Callers add the three extras setupView reads before starting the screen.
     */
    public static Intent createIntent() {
        return new Intent(App.context, DictionaryDetailActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so a theme colour changed elsewhere shows on return; the stored
        // string must parse with Color.parseColor or the call throws.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }


    @Override
    public void onClick(View v) {
        // Each action reads getText().toString(), so share and copy get only the plain characters
        // shown, without bold or other styling.
        switch (v.getId()) {
            case R.id.imgShare:
                ShareMediaUtil.shareOnOtherSocialMedia(DictionaryDetailActivity.this, txtDictionaryDesc.getText().toString(),
                        "Share",
                        getResources().getString(R.string.share_text));
                break;
            case R.id.imgCopy:
                // The clip is plain text labelled "content"; a toast confirms once it is on the
                // clipboard.
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clip = ClipData.newPlainText("content", txtDictionaryDesc.getText().toString());
                clipboard.setPrimaryClip(clip);
                new Utility().showToast(DictionaryDetailActivity.this, getResources().getString(R.string.copy_message));
                break;
            case R.id.imgFAcebookShare:
                new Utility().shareViaFacebook(txtDictionaryDesc.getText().toString(), this);
                break;
            case R.id.txtFontSetting:
                openFontSettingDialog();
                break;
        }
    }

    /**
     * Nothing is persisted until Save: the slider, checkbox and spinner each change
     * txtDictionaryDesc directly as a live preview.
     */
    private void openFontSettingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prayer_fontsettings);
        int fontSize = new Utility().getFontSizeForDictionary(this);
        final MaterialSpinner spinner = (MaterialSpinner)
                dialog.findViewById(R.id.spinner);
        final SeekBarCompat sliderFontSizePrayer = (SeekBarCompat) dialog.findViewById(R.id.sliderFontSizePrayer);
        final TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        final CheckBox isChkFontBold = (CheckBox) dialog.findViewById(R.id.isChkFontBold);
        final TextView txtSave = (TextView) dialog.findViewById(R.id.txtSave);
        isChkFontBold.setChecked(new Utility().isDictionaryFontBold(this));
        // slider progress 0 stands for font size 15
        sliderFontSizePrayer.setProgress(fontSize - 15);
        isChkFontBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Boldness is applied by wrapping the current plain text, escaped and with its
                    // line breaks as <br>, in b tags and reparsing, so any other HTML formatting in
                    // the text is lost from then on.
                    final String text = "<b>" + Utility.plainTextAsHtml(txtDictionaryDesc.getText().toString()) + "</b>";
                    txtDictionaryDesc.setText(Html.fromHtml(text));
                } else {
                    // toString() drops every span, so unchecking removes the bold along with any
                    // other styling while keeping the characters.
                    final String text = txtDictionaryDesc.getText().toString();
                    txtDictionaryDesc.setText(text);
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reapplying the stored settings undoes the previewed size and boldness, and
                // restores the stored font when its name contains "font".
                dialog.dismiss();
                setuiUIForDictionaryDetail();
            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bold and size are always saved; the font only for a spinner position above 0, so
                // choosing the first entry changes the preview but is not stored.
                new Utility().setDictionaryFontBold(DictionaryDetailActivity.this,
                        isChkFontBold.isChecked());
                // Inverse of the slider's setup: a stored size of 18 opened the slider at progress
                // 3, and progress 3 is saved back as 18.
                new Utility().setFontSizeForDictionary(DictionaryDetailActivity.this,
                        (sliderFontSizePrayer.getProgress() + 15));
                if (spinner.getSelectedItemPosition() > 0) {
                    new Utility().setFontForDictionary(DictionaryDetailActivity.this, fontTypeFace);
                }
                dialog.dismiss();
                setuiUIForDictionaryDetail();
            }
        });
        sliderFontSizePrayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // setTextSize(float) takes scaled pixels, the same unit setuiUIForDictionaryDetail
                // uses for the stored size, so the preview matches what Save will give.
                txtDictionaryDesc.setTextSize(progress + 15);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each row, collapsed or in the drop-down, is drawn in its own font loaded from
        // assets/fonts/ and shows the app name, so every entry previews the same words; the row
        // index picks the file name from fontArrya.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new CommonUtils().fontArrya) {
            public View getView(int position, View convertView, ViewGroup
                    parent) {
                final View v = super.getView(position, convertView, parent);
                final Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                ((TextView) v).setTypeface(typeFace);
                ((TextView) v).setText(getResources().getString(R.string.app_name));
                return v;
            }

            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                final View v = super.getDropDownView(position, convertView, parent);
                final Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                ((TextView) v).setTypeface(typeFace);
                ((TextView) v).setText(getResources().getString(R.string.app_name));
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Negative positions are ignored; otherwise the chosen font is previewed on the
                // description and its file name kept in fontTypeFace for Save.
                if (position >= 0) {
                    final Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                    txtDictionaryDesc.setTypeface(typeFace);
                    fontTypeFace = new CommonUtils().fontArrya[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialog.show();
    }

    /**
     * Reads the stored size, font and bold flag through Utility and applies them to the
     * description; called at creation, on Cancel and after Save.
     */
    private void setuiUIForDictionaryDetail() {
        final int fontSize = new Utility().getFontSizeForDictionary(this);
        final String fontStr = new Utility().checkFont
                (new Utility().getFontForDictionary(this));
        final boolean isFontBold = new Utility().isDictionaryFontBold(this);
        txtDictionaryDesc.setTextSize(fontSize);
        // Only a name containing "font" is loaded from assets/fonts/; any other name leaves the
        // current typeface in place.
        if (fontStr.contains("font")) {
            final Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + fontStr);
            txtDictionaryDesc.setTypeface(typeFace);
        }
        // With bold on, the text is rebuilt as in the checkbox handler, so HTML formatting from
        // setupView does not survive; with bold off, toString() strips spans, including a bold
        // applied earlier.
        if (isFontBold) {
            final String text = "<b>" + Utility.plainTextAsHtml(txtDictionaryDesc.getText().toString()) + "</b>";
            txtDictionaryDesc.setText(Html.fromHtml(text));
        } else {
            final String text = txtDictionaryDesc.getText().toString();
            txtDictionaryDesc.setText(text);
        }
    }
}
