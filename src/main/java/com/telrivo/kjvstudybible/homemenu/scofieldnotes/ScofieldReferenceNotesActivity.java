/*
 * Shows every Scofield note as a page in a ViewPager and turns to the note named by the
 * "chapterId" extra. Notes are loaded by the inner AsyncTask, which opens the database and shows a
 * blocking dialog before the query, runs the query off the main thread, then closes the database,
 * attaches the pager adapter and selects the page. The share, copy and Facebook buttons all act on
 * the page currently shown, converting its HTML description to text. Tapping the heading opens
 * ScofiledBookNameListActivity.
 */
package com.telrivo.kjvstudybible.homemenu.scofieldnotes;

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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsCChapter;
import com.telrivo.kjvstudybible.homemenu.bean.ScofilledComments;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.adapter.AdapterScofilledPager;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.ScofilledNotesDatabase;
import com.telrivo.kjvstudybible.util.ShareMediaUtil;

import java.util.ArrayList;

import yuku.afw.V;

public class ScofieldReferenceNotesActivity extends BaseActivity implements View.OnClickListener {
    ViewPager pagerVerseNotes;
    /**
     * Filled by GetScofiledNotesData in the background and read by the click handlers and the
     * pager adapter; it stays null until that task has run.
     */
    ArrayList<ScofilledComments> listNotes;
    TextView txtChapterInto;
    ImageView imgShare, imgCopy, imgFAcebookShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scofield_referance_notes);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        initUI();
        // initUI must run first, because onPostExecute uses pagerVerseNotes and txtChapterInto.
        new GetScofiledNotesData().execute();
    }

    /**
     * Builds a heading from a chapter id and a title, opening and closing its own database
     * connection.
     */
    private String getTitleInfo(String id, String title) {
        String bookName = "";
        ScofilledNotesDatabase scofilledNotesDatabase = new ScofilledNotesDatabase(this);
        scofilledNotesDatabase.openDataBase();
        // For a title such as "Verse 3", the heading is the book title of the first chapter row's
        // parent_id plus "3"; an empty chapter list makes get(0) throw.
        if (title.contains("Verse")) {
            String[] splitName = title.split(" ");
            ArrayList<ScofieldsCChapter> listCChapters = scofilledNotesDatabase.getCChapterList(Integer.parseInt(id));
            bookName = scofilledNotesDatabase.getBookTitle(listCChapters.get(0).parent_id) + " " + splitName[1];
        } else {
            bookName = "Introduction";
        }

        scofilledNotesDatabase.close();

        return bookName;
    }

    private void initUI() {

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        pagerVerseNotes = (ViewPager) findViewById(R.id.pagerVerseNotes);


        txtChapterInto = (TextView) findViewById(R.id.txtChapterInto);
        txtChapterInto.setOnClickListener(this);
        imgShare = V.get(this, R.id.imgShare);
        imgCopy = V.get(this, R.id.imgCopy);
        imgFAcebookShare = V.get(this, R.id.imgFAcebookShare);
        imgShare.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        imgFAcebookShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each handler reads the note behind the pager's current index, so the list and the pager
        // pages share the same order.
        switch (v.getId()) {
            case R.id.txtChapterInto:
                startActivity(new Intent(ScofieldReferenceNotesActivity.this, ScofiledBookNameListActivity.class));
                break;
            case R.id.imgShare:
                // Html.fromHtml strips the markup, so the shared text carries no tags.
                ShareMediaUtil.shareOnOtherSocialMedia(this, Html.fromHtml(listNotes.get(pagerVerseNotes.getCurrentItem()).description).toString(), "Share", getString(R.string.share_text));
                break;

            case R.id.imgCopy:
                String description = listNotes.get(pagerVerseNotes.getCurrentItem()).description;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds the Spanned from Html.fromHtml, keeping its text without HTML
                // tags.
                ClipData clip = ClipData.newPlainText("content", Html.fromHtml(description));
                clipboard.setPrimaryClip(clip);
                Utility utility = new Utility();
                utility.showToast(this, getResources().getString(R.string.copy_message));
                break;

            case R.id.imgFAcebookShare:
                String descriptionFacebook = Html.fromHtml(listNotes.get(pagerVerseNotes.getCurrentItem()).description).toString();
                Utility utilityFacebook = new Utility();
                utilityFacebook.shareViaFacebook(descriptionFacebook, this);
                break;
        }

    }


    /**
     * Reads the full note list from ScofilledNotesDatabase without blocking the main thread; the
     * database connection is created in the constructor, opened in onPreExecute and closed in
     * onPostExecute.
     */
    public class GetScofiledNotesData extends AsyncTask<Void, Void, Void> {
        ScofilledNotesDatabase scofilledNotesDatabase;
        ProgressDialog pdDialog;

        public GetScofiledNotesData() {
            scofilledNotesDatabase = new ScofilledNotesDatabase(ScofieldReferenceNotesActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opening on the main thread before doInBackground guarantees the connection is ready
            // when the background query runs.
            scofilledNotesDatabase.openDataBase();
            pdDialog = new ProgressDialog(ScofieldReferenceNotesActivity.this);
            pdDialog.setMessage("Loading...");
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pdDialog.setCancelable(false);
            pdDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Assigns the activity field directly; onPostExecute reads it after this returns.
            listNotes = scofilledNotesDatabase.getScofilledNoteList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            scofilledNotesDatabase.close();
            // Dismissal is skipped when the activity is finishing.
            if (pdDialog != null && !isFinishing())
                pdDialog.dismiss();
            if (listNotes != null) {
                pagerVerseNotes.setAdapter(new AdapterScofilledPager(ScofieldReferenceNotesActivity.this, listNotes));
                // With chapterId "13476" the pager stays on its first page and the heading keeps
                // its layout text; getString must return non-null, since matches is called on it.
                if (!getIntent().getExtras().getString("chapterId").matches("13476")) {
                    System.out.println("=== chapterId Show : " + getIntent().getExtras().getString("chapterId"));
                    for (int i = 0; i < listNotes.size(); i++) {
                        // String.matches treats chapterId as a regular expression that must match
                        // the whole id, and the loop stops at the first note that matches.
                        if (listNotes.get(i).id.matches(getIntent().getExtras().getString("chapterId"))) {
                            pagerVerseNotes.setCurrentItem(i, true);
                            // The heading is the value ScofieldChapterSelectActivity stored before
                            // navigating here.
                            txtChapterInto.setText(Utility.SCOFIELD_TITLE);
                            break;
                        }
                    }
                }
            }
        }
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
            // Color.parseColor throws IllegalArgumentException on an unparsable saved colour; both
            // the action bar and the status bar take the same value.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sh.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }

}
