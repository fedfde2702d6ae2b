/*
 * Lists one book's Scofield note sections in a grid and opens the verse list for the tapped
 * section. The "book_position" and "bookname" extras from ScofiledBookNameListActivity become a
 * database id, and the section rows are read synchronously from ScofilledNotesDatabase. A tap
 * stores a heading in the static Utility.SCOFIELD_TITLE, which ScofieldReferenceNotesActivity
 * shows later, then starts ScofieldSelectVerseActivity with the section title and numeric id.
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
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsCChapter;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.adapter.AdapterScofieldChapterList;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.ScofilledNotesDatabase;

import java.util.ArrayList;

import yuku.afw.V;

public class ScofieldChapterSelectActivity extends BaseActivity {
    GridView listScofieldChapter;
    ArrayList<String> listChapterList;
    /**
     * Base value added to the book's grid position to form the parent id that initUI queries.
     */
    int SCOFIELD_STARTING = 3886;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scofield_chapter_list);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
    }

    private void initUI() {
        final Toolbar toolbar = V.get(this, R.id.toolbar);

        // getExtras() must be non-null here, so this screen can only be opened with both extras
        // present.
        int book_position = getIntent().getExtras().getInt("book_position");
        final String bookname = getIntent().getExtras().getString("bookname");
        // For example, grid position 2 gives id 3888, so the book list's order has to follow the
        // database id order for the right sections to load.
        int id = SCOFIELD_STARTING + book_position;
        ScofilledNotesDatabase scofilledNotesDatabase = new ScofilledNotesDatabase(this);
        // The database is opened, queried and closed on the main thread before any view is built,
        // so the list is complete when the adapter is created.
        scofilledNotesDatabase.openDataBase();
        final ArrayList<ScofieldsCChapter> listCChapters = scofilledNotesDatabase.getCChapterList(id);
        scofilledNotesDatabase.close();

        setSupportActionBar(toolbar);
        setTitle(bookname);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        listScofieldChapter = (GridView) findViewById(R.id.listScofieldChapter);
        AdapterScofieldChapterList adapterScofieldChapterList = new AdapterScofieldChapterList(this, listCChapters);
        listScofieldChapter.setAdapter(adapterScofieldChapterList);
        listScofieldChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A title containing "Chapter" contributes its second space-separated word:
                // "Chapter 5" in a book named "Genesis" gives "Genesis 5". Any other title gets a
                // fixed heading.
                if (listCChapters.get(position).title.contains("Chapter")) {
                    String[] split = listCChapters.get(position).title.split(" ");
                    Utility.SCOFIELD_TITLE = bookname + " " + split[1];
                } else {
                    Utility.SCOFIELD_TITLE = "Intoductions";
                }
                // _id is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException; the receiver reads it back with getInt("id").
                startActivity(new Intent(ScofieldChapterSelectActivity.this, ScofieldSelectVerseActivity.class).
                        putExtra("bookName", listCChapters.get(position).title).
                        putExtra("id", Integer.parseInt(listCChapters.get(position)._id)));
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
            // The saved "ThemeColour", or the default resource when none is saved, goes through
            // Color.parseColor, which throws IllegalArgumentException on an unparsable string.
            // Running in onResume picks up a colour changed on another screen.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }

}
