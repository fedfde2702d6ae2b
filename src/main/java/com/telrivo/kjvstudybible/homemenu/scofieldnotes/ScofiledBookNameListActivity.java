/*
 * Entry screen for Scofield notes: shows the book names read from ScofilledNotesDatabase in a grid
 * and opens ScofieldChapterSelectActivity for the tapped book. The grid position is passed as
 * "book_position", and the next screen adds it to a fixed base to find the book's id, so the row
 * order returned by getBookNameList determines which book loads. onResume applies the saved theme
 * colour.
 */
package com.telrivo.kjvstudybible.homemenu.scofieldnotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsChapter;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.adapter.AdapterScofiledBookNameList;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.ScofilledNotesDatabase;

import java.util.ArrayList;

import yuku.afw.V;

public class ScofiledBookNameListActivity extends BaseActivity {
    GridView listScofiledBookName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scofields_bookname_list);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
    }

    private void initUI() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.Scofieldnotes));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        listScofiledBookName = (GridView) findViewById(R.id.listScofiledBookName);
        getBookNameList();
    }

    private void getBookNameList() {
        // The database is opened, read and closed synchronously on the main thread before the
        // adapter is built.
        ScofilledNotesDatabase scofilledNotesDatabase = new ScofilledNotesDatabase(this);
        scofilledNotesDatabase.openDataBase();
        // bookNameList is final so the click listener can read the tapped row's chapter_name.
        final ArrayList<ScofieldsChapter> bookNameList = scofilledNotesDatabase.getBookNameList();
        scofilledNotesDatabase.close();
        AdapterScofiledBookNameList adapterScofiledBookNameList = new AdapterScofiledBookNameList(this, bookNameList);
        listScofiledBookName.setAdapter(adapterScofiledBookNameList);
        listScofiledBookName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position, not a database id, is sent as "book_position"; "bookname" becomes
                // the next screen's title and the first part of the heading it stores.
                startActivity(new Intent(ScofiledBookNameListActivity.this, ScofieldChapterSelectActivity.class)
                        .putExtra("book_position", position).
                                putExtra("bookname", bookNameList.get(position).chapter_name));
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sh
                = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // get action bar
        ActionBar actionBar = getSupportActionBar();
        // apply the saved theme colour
        if (actionBar != null) {
            // Color.parseColor throws IllegalArgumentException if the saved "ThemeColour", or the
            // default resource, cannot be parsed; the status bar gets the same colour.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }
}
