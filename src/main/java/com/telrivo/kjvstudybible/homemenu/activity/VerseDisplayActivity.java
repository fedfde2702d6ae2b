/*
 * Lists the verses of one chapter in a grid, titled with the "book_name" extra.
 * GetMatthewVerseData reads the verses for the "chapter_id" extra off the main thread behind a
 * progress dialog, then sets the grid's adapter and click handler. Tapping a verse opens
 * VerseDetailActivity with that verse's _id and closes this screen. The toolbar and status bar
 * take the saved theme colour on each resume.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterVerseList;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;
import com.telrivo.kjvstudybible.homemenu.dbhelper.MatthewCommDatabaseHelper;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

public class VerseDisplayActivity extends BaseActivity {

    int chapter_id;
    GridView listBookVerseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booknames_list);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
    }

    private void initUI() {
        // getInt gives 0 when the key is missing, while a missing extras bundle throws.
        chapter_id = getIntent().getExtras().getInt("chapter_id");
        String book_name = getIntent().getExtras().getString("book_name");
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(book_name);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        // The grid reuses the book-list layout and its view id.
        listBookVerseList = findViewById(R.id.listBookNameList);

        new GetMatthewVerseData().execute();
    }

    private class GetMatthewVerseData extends AsyncTask<Void, Void, Void> {
        /**
         * Filled in doInBackground, then read in onPostExecute and by the click handler, which
         * looks up the tapped index in it.
         */
        ArrayList<CommentsBean> listVerse;
        ProgressDialog pdia;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(VerseDisplayActivity.this);
            pdia.setMessage("Preparing...");
            pdia.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MatthewCommDatabaseHelper matthewCommDatabaseHelper = new MatthewCommDatabaseHelper(VerseDisplayActivity.this);
            matthewCommDatabaseHelper.openDataBase();
            listVerse = matthewCommDatabaseHelper.getVerseList(chapter_id);
            matthewCommDatabaseHelper.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pdia != null && pdia.isShowing()) {
                pdia.dismiss();
            }

            // The adapter is set only when there is at least one verse; a chapter with none shows
            // an empty grid.
            if (listVerse.size() > 0) {
                listBookVerseList.setAdapter(new AdapterVerseList(VerseDisplayActivity.this, listVerse));
            }

            // Set even when the list is empty. With no adapter there are no items to tap, so
            // listVerse.get is reached only for a real position.
            listBookVerseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the id is passed. The detail screen finds it in the shared list it
                    // loads itself, not in listVerse.
                    startActivity(new Intent(VerseDisplayActivity.this, VerseDetailActivity.class)
                            .putExtra("verse_id", listVerse.get(i)._id));
                    // Closing this screen means that going back from the detail screen skips the
                    // grid.
                    finish();
                }
            });
        }
    }

    /**
     * Reapplies the saved theme colour, falling back to the default resource, each time the screen
     * returns.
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

}
