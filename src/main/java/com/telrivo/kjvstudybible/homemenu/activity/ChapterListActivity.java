/*
 * Shows a grid of chapter numbers for one book and, on a tap, opens the verse view for that
 * chapter. The book name, its chapter count (as a string) and the book's position arrive as Intent
 * extras and are read once in initUI. The tap handler passes the cell position to
 * calculationOfVerse, which opens the commentary database, turns book and chapter into one chapter
 * id, and starts VerseDisplayActivity. onResume recolours the action bar and status bar from the
 * saved theme colour.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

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
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterBookChapterNameList;
import com.telrivo.kjvstudybible.homemenu.dbhelper.MatthewCommDatabaseHelper;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

public class ChapterListActivity extends BaseActivity {
    GridView listBookchapterList;
    ArrayList<String> listChapterList;

    /**
     * Fixed offset added into every chapter id in calculationOfVerse; changing it shifts every id
     * sent to VerseDisplayActivity.
     */
    int BOOK_SIZE = 67;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookchapter_list);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
    }

    private void initUI() {
        // chapter_size arrives as a String extra, so a missing or non-numeric value makes parseInt
        // throw; zero gives an empty grid.
        int ChaptersInBook = Integer.parseInt(getIntent().getExtras().getString("chapter_size"));
        final String book_name = getIntent().getExtras().getString("book_name");
        final int bookPosition = getIntent().getExtras().getInt("position");

        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(book_name);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        listChapterList = new ArrayList<>();
        // Labels are 1-based strings, so grid position p shows chapter p + 1, and
        // calculationOfVerse reads the label back by the same position.
        for (int i = 0; i < ChaptersInBook; i++) {
            listChapterList.add("" + (i + 1));
        }

        listBookchapterList = (GridView) findViewById(R.id.listBookchapterList);
        listBookchapterList.setAdapter(new AdapterBookChapterNameList(ChapterListActivity.this, listChapterList));
        listBookchapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calculationOfVerse(position, bookPosition, book_name);
            }
        });
    }

    private void calculationOfVerse(int position, int bookPosition, String book_name) {
        int chapterID = 0;

        MatthewCommDatabaseHelper dbHelper = new MatthewCommDatabaseHelper(this);
        try {
            dbHelper.openDataBase();
        } catch (Exception sqle) {
            throw sqle;
        }

        // Example: bookPosition 2 and the first cell (position 0) give (2 - 1) + 67 +
        // getBookSum(2) + 1 + 1, which is 70 plus the sum; each later cell adds one.
        chapterID = (bookPosition - 1) + BOOK_SIZE + dbHelper.getBookSum(bookPosition) + (position + 1) + 1;
        // The helper is only needed for getBookSum, so it is closed before the next screen starts.
        dbHelper.close();

        String bookname = book_name + " " + listChapterList.get(position);

        startActivity(new Intent(this, VerseDisplayActivity.class).putExtra("chapter_id", chapterID).putExtra("book_name", bookname));
        // finish() drops this screen from the back stack, so Back from the verse display does not
        // return to the chapter grid.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Color.parseColor throws on a string it cannot parse, so ThemeColour must hold a
            // colour string such as "#RRGGBB"; when nothing is stored, the default_theme_color
            // resource is used.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(android.graphics.Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
