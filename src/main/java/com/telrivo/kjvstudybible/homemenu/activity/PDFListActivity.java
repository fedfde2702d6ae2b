/*
 * Lists booklet names from one string array and opens the address at the same index of a second
 * array with an ACTION_VIEW intent typed application/pdf, so another app does the displaying. The
 * two arrays must be in the same order, and the address array must be at least as long as the name
 * array. onResume repaints the bars in the saved theme colour.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterOtherMenu;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

/**
 * A list of PDF booklets (names and addresses in pdf_name_array / pdf_url_array); a tap opens the
 * chosen one in the device's PDF viewer.
 */
public class PDFListActivity extends BaseActivity {
    ListView listPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.pdf_books));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // Final so the click lambda can use it; row i shows names[i] and opens urls[i], so the
        // second name opens the second address.
        final String[] urls = getResources().getStringArray(R.array.pdf_url_array);
        listPdf = V.get(this, R.id.listPdf);
        listPdf.setAdapter(new AdapterOtherMenu(this, getResources().getStringArray(R.array.pdf_name_array)));
        // The MIME type is set together with the data, so the intent is matched on the PDF type as
        // well as on the address.
        listPdf.setOnItemClickListener((adapterView, view, i, l) ->
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(urls[i]), "application/pdf")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved "ThemeColour", or the default colour resource when none is saved, is parsed
        // for both the action bar and the status bar; Color.parseColor throws on a value it cannot
        // read.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
