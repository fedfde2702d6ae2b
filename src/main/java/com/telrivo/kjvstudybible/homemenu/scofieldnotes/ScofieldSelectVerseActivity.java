/*
 * Lists the note entries for one section and opens ScofieldReferenceNotesActivity for the chosen
 * entry. The "id" and "bookName" extras from ScofieldChapterSelectActivity select the rows, which
 * are read synchronously from ScofilledNotesDatabase. More than one row fills a grid; a single row
 * skips the grid; both routes pass the entry's id as the "chapterId" extra.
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
import com.telrivo.kjvstudybible.homemenu.bean.ScofilledComments;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.adapter.AdapterScofieldVerseList;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.ScofilledNotesDatabase;

import java.util.ArrayList;

import yuku.afw.V;

public class ScofieldSelectVerseActivity extends BaseActivity {
    GridView listScofiledVerseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scofield_select_verse);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
    }

    private void initUI() {
        // getInt returns 0 when "id" is absent, and the query then runs with 0.
        int id = getIntent().getExtras().getInt("id");
        String bookName = getIntent().getExtras().getString("bookName");
        ScofilledNotesDatabase scofilledNotesDatabase = new ScofilledNotesDatabase(this);
        scofilledNotesDatabase.openDataBase();
        // The connection is opened, queried and closed before the views are set up, so listVerse
        // is final and complete for the click listener below.
        final ArrayList<ScofilledComments> listVerse = scofilledNotesDatabase.getScofieldVerseList(id);
        scofilledNotesDatabase.close();

        final Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(bookName);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        listScofiledVerseList = (GridView) findViewById(R.id.listScofiledVerseList);
        // With zero entries neither branch runs and the grid stays empty.
        if (listVerse.size() > 1) {
            // The adapter and listVerse share the same order, which lets the click handler map a
            // grid position straight to a list entry.
            AdapterScofieldVerseList adapterScofieldVerseList = new AdapterScofieldVerseList(this, listVerse);
            listScofiledVerseList.setAdapter(adapterScofieldVerseList);
        } else if (listVerse.size() == 1) {
            // a single entry opens its notes directly
            jumpToVerseDisplay(listVerse.get(0).id);
        }
        // The listener is attached even when no adapter was set; it only fires for rows the
        // adapter shows.
        listScofiledVerseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpToVerseDisplay(listVerse.get(position).id);
            }

        });
    }

    /**
     * The id string is sent unchanged; ScofieldReferenceNotesActivity compares it against every
     * note id to choose the starting page.
     */
    private void jumpToVerseDisplay(String chapterId) {
        startActivity(new Intent(ScofieldSelectVerseActivity.this, ScofieldReferenceNotesActivity.class)
                .putExtra("chapterId", chapterId));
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
            // The saved "ThemeColour", or the default resource, is parsed by Color.parseColor,
            // which throws IllegalArgumentException on an unparsable value.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }

}
