/*
 * Shows one entry at a time from the app's filtered topical list in a swipeable pager, opening at
 * the position passed in the intent. Each page renders its entry's bn_word as HTML, using the font
 * size, font and bold setting stored through Utility. A per-page font dialog previews changes on
 * that page's TextView and saves them when confirmed. The toolbar buttons copy or share the plain
 * text of whichever page is showing. onResume repaints the action bar and status bar with the
 * theme colour stored in the "MyPref" preferences.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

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
import android.view.LayoutInflater;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import yuku.afw.V;

public class TorryTopicalDetailActivity extends BaseActivity implements View.OnClickListener {
    //region fields
    Toolbar toolbar;
    /**
     * Starts empty but is replaced in onCreate by the list from App; the pager, the click handler
     * and the font code all index into this same list.
     */
    ArrayList<TorryTopicalTextBean> arrayListTorryTopical = new ArrayList<>();
    /**
     * Page index to open on, read from the "position" extra; it only sets the first page, and
     * later code uses the pager's current item instead.
     */
    int positionTorryTopical;
    ImageView imgShare, imgCopy, imgFAcebookShare;
    TextView txtTitle;
    ViewPager viewpagerTorryTopical;
    /**
     * Font file name from the latest spinner selection in any font dialog; Save stores it only
     * when the selected spinner position is above 0.
     */
    String fontTypeFace;
    //endregion

    //region lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torrytopical_detail);
        toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null here, so callers have to add the "position" int to the
        // intent.
        positionTorryTopical = bundle.getInt("position");
        arrayListTorryTopical = App.getInstance().getFilteredTorryList();
        imgShare = V.get(this, R.id.imgShare);
        imgCopy = V.get(this, R.id.imgCopy);
        txtTitle = V.get(this, R.id.txtTitle);
        imgFAcebookShare = V.get(this, R.id.imgFAcebookShare);
        viewpagerTorryTopical = V.get(this, R.id.viewpagerTorryTopical);
        imgShare.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        imgFAcebookShare.setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), findViewById(R.id.layoutAdView));

        // With a null or empty list no adapter is set, so the pager stays blank and onClick does
        // nothing.
        if (arrayListTorryTopical != null && arrayListTorryTopical.size() > 0) {
            viewpagerTorryTopical.setAdapter(new AdapterTorryTopical(this));
            // Runs after setAdapter so the index can be resolved against the adapter's count.
            viewpagerTorryTopical.setCurrentItem(positionTorryTopical);
        }
    }
    //endregion

    //region create intent
    public static Intent createIntent() {
        // The intent carries no extras, but onCreate reads the "position" int, so callers have to
        // add it before starting the activity.
        return new Intent(App.context, TorryTopicalDetailActivity.class);
    }
    //endregion

    //region onResume
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so a theme colour changed on another screen shows when the
        // user returns; the stored value must be a string Color.parseColor accepts.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // Both the bar and the status bar are only recoloured when an action bar exists.
            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }//onResume() end

    //endregion

    //region click event
    @Override
    public void onClick(View v) {
        // Guards get(itemPosition) below, which would fail on an empty list.
        if (arrayListTorryTopical != null && arrayListTorryTopical.size() > 0) {
            int itemPosition = viewpagerTorryTopical.getCurrentItem();
            // The shared or copied text is the plain text of the bn_word of the page now shown, not
            // the position the screen was opened with.
            String desc = Html.fromHtml(arrayListTorryTopical.get(itemPosition).bn_word).toString();
            switch (v.getId()) {
                case R.id.imgCopy:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("content", desc);
                    clipboard.setPrimaryClip(clip);
                    new Utility().showToast(TorryTopicalDetailActivity.this, getResources().getString(R.string.copy_message));
                    break;
                case R.id.imgFAcebookShare:
                    new Utility().shareViaFacebook(desc, TorryTopicalDetailActivity.this);
                    break;
                case R.id.imgShare:
                    ShareMediaUtil.shareOnOtherSocialMedia(TorryTopicalDetailActivity.this, desc, "Share", getResources().getString(R.string.share_text));
                    break;
                default:
                    break;
            }
        }
    }
    //endregion

    //region Font setting
    private void openFontSettingDialog(TextView txtDictionaryDesc, int position) {
        // Edits in this dialog are a live preview on the given page's TextView. Save stores them
        // and Cancel restores the stored look through setuiUIForDictionaryDetail, so an unsaved
        // change never persists.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prayer_fontsettings);
        int fontsize = new Utility().getFontSizeForDictionary(TorryTopicalDetailActivity.this);
        MaterialSpinner spinner = dialog.findViewById(R.id.spinner);
        SeekBarCompat sliderFontSizePrayer = dialog.findViewById(R.id.sliderFontSizePrayer);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);

        TextView txtSave = dialog.findViewById(R.id.txtSave);
        CheckBox isChkFontBold = dialog.findViewById(R.id.isChkFontBold);
        isChkFontBold.setChecked(new Utility().isDictionaryFontBold(TorryTopicalDetailActivity.this));
        // slider progress maps to font size as progress + 15
        sliderFontSizePrayer.setProgress(fontsize - 15);
        // Bold is done by wrapping the raw bn_word in <b> tags and re-parsing it, not by a
        // typeface style, which matches how setuiUIForDictionaryDetail renders it.
        isChkFontBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String reference = arrayListTorryTopical.get(position).bn_word;
                if (isChecked) {
                    String desc = "<b>" + reference + "</b>";
                    txtDictionaryDesc.setText(Html.fromHtml(desc));
                } else {
                    txtDictionaryDesc.setText(Html.fromHtml(reference));
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reapplies the stored size, font and bold setting, which undoes any preview made
                // with the slider, checkbox or spinner.
                setuiUIForDictionaryDetail(txtDictionaryDesc, position);
            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Utility().setDictionaryFontBold(TorryTopicalDetailActivity.this, isChkFontBold.isChecked());
                // For example, a slider left at progress 10 saves a font size of 25; on the next
                // open, a stored 25 puts the slider back at 10.
                new Utility().setFontSizeForDictionary(TorryTopicalDetailActivity.this, (sliderFontSizePrayer.getProgress() + 15));
                // Position 0 is never saved, so picking the first font only changes the preview,
                // and Cancel or a rebuilt page drops it.
                if (spinner.getSelectedItemPosition() > 0) {
                    new Utility().setFontForDictionary(TorryTopicalDetailActivity.this, fontTypeFace);
                }
                // The page is re-rendered from the just-saved values, so it shows exactly what
                // later pages will use.
                setuiUIForDictionaryDetail(txtDictionaryDesc, position);
                dialog.dismiss();

            }
        });
        sliderFontSizePrayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Preview only. With progress 0 the text shows at 15, the smallest size the slider
                // can set.
                txtDictionaryDesc.setTextSize(i + 15);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each entry in both the closed spinner and its popup shows the app name in that entry's
        // font, so the list previews typefaces rather than listing file names.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TorryTopicalDetailActivity.this,
                android.R.layout.simple_spinner_item, new CommonUtils().fontArrya) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cast the spinner collapsed item (non-popup item) as a text view
                View view = super.getView(position, convertView, parent);
                // A Typeface is loaded from assets/fonts each time a row view is built; the file
                // name comes from the same index in fontArrya that the adapter was given.
                Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                ((TextView) view).setTypeface(externalFont);
                ((TextView) view).setText(getResources().getString(R.string.app_name));
                // Return the view
                return view;
            }


            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Cast the drop down items (popup items) as text view
                View view = super.getDropDownView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                ((TextView) view).setTypeface(externalFont);
                ((TextView) view).setText(getResources().getString(R.string.app_name));
                // Return the view
                return view;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires when the adapter is first set, so fontTypeFace and the preview
                // typeface can change before the user touches the spinner.
                if (position >= 0) {
                    fontTypeFace = new CommonUtils().fontArrya[position];
                    Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                    txtDictionaryDesc.setTypeface(externalFont);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dialog.show();
    }
    //endregion

    //region detail UI
    private void setuiUIForDictionaryDetail(TextView txtDictionaryDesc, int pos) {
        // Called when a page is built and after Cancel or Save, so every page shows the settings
        // stored through Utility at that moment.
        int fontSize = new Utility().getFontSizeForDictionary(TorryTopicalDetailActivity.this);
        String fontName = new Utility().checkFont(new Utility().getFontForDictionary(TorryTopicalDetailActivity.this));
        boolean isBold = new Utility().isDictionaryFontBold(TorryTopicalDetailActivity.this);
        String reference = arrayListTorryTopical.get(pos).bn_word;
        txtDictionaryDesc.setTextSize(fontSize);
        // The stored font is applied only if the name returned by checkFont contains "font";
        // otherwise the TextView keeps its current typeface.
        if (fontName.contains("font")) {
            txtDictionaryDesc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontName));
        }
        // Same <b> wrapping as the dialog's checkbox, so the saved look matches the preview.
        if (isBold) {
            String desc = "<b>" + reference + "</b>";
            txtDictionaryDesc.setText(Html.fromHtml(desc));
        } else {
            txtDictionaryDesc.setText(Html.fromHtml(reference));
        }
    }

    //endregion

    //region viewpager adapter
    class AdapterTorryTopical extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public AdapterTorryTopical(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the activity's list directly, so the page count follows whatever list App
            // returned in onCreate.
            return arrayListTorryTopical.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the inflated root view itself, so identity
            // comparison is enough; the cast assumes that root is a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching so the view can be added to the container explicitly
            // below, as PagerAdapter expects.
            View itemView = mLayoutInflater.inflate(R.layout.viewpager_item_torrytopical, container, false);
            TextView txtDictionaryDesc = itemView.findViewById(R.id.txtDictionaryDesc);
            TextView txtFontSetting = itemView.findViewById(R.id.txtFontSetting);


            SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            // The theme colour is read once when the page is built, so pages built earlier keep
            // their colour until the pager rebuilds them.
            txtFontSetting.setBackground(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            setuiUIForDictionaryDetail(txtDictionaryDesc, position);
            txtFontSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this page's TextView and position, so the dialog only
                    // previews and re-renders the page whose button was tapped.
                    openFontSettingDialog(txtDictionaryDesc, position);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same root view that instantiateItem added; the pager builds it again if
            // the page comes back into range.
            container.removeView((RelativeLayout) object);
        }
    }
    //endregion
}
