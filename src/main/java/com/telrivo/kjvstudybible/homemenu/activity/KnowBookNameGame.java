/*
 * Runs a quiz that shows one verse and asks which of four book names it came from. getVerse picks
 * a book from BookInfoDB, loads the first verse of a random chapter from the active version,
 * stores the right name in strSelectedBookName and calls setupAnsers to fill the four options.
 * Each option tap goes through onClick to checkAnswer, which compares its text with that stored
 * name and opens a result dialog. Only a correct answer's action button calls getVerse again, so a
 * wrong answer leaves the same question to retry.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.model.BookInfoBean;
import com.telrivo.kjvstudybible.storage.BookInfoDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yuku.alkitab.util.Ari;

public class KnowBookNameGame extends BaseActivity implements View.OnClickListener {


    /**
     * Full name of the book the shown verse came from; checkAnswer compares the tapped option text
     * against it, and it stays null until getVerse shows a verse.
     */
    String strSelectedBookName;
    /**
     * Obtained once in setupUI; checkAnswer uses it to buzz for one second on a wrong answer.
     */
    Vibrator vibrator;

    /**
     * The verse view and the four answer views; setupAnsers writes the options in shuffled order
     * and onClick reads their current text back as the tapped answer.
     */
    TextView txtVerseText, txtOption1, txtOption2, txtOption3, txtOption4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_verse_name);
        setupUI();


    }

    /**
     * The views must be found before getVerse runs, because getVerse and setupAnsers write
     * straight into txtVerseText and the option views; the fonts and the banner ad are set up
     * after the first question.
     */
    private void setupUI() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        /* setup Toolbar */
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(JsonConfig.CATEGORY_TITLE);
        }
        toolbar.setTitle(getResources().getString(R.string.know_book_name));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        txtVerseText = findViewById(R.id.txtVerseText);
        txtOption1 = findViewById(R.id.txtOption1);
        txtOption2 = findViewById(R.id.txtOption2);
        txtOption3 = findViewById(R.id.txtOption3);
        txtOption4 = findViewById(R.id.txtOption4);
        // Lets a long verse scroll inside its view instead of being cut off.
        txtVerseText.setMovementMethod(new ScrollingMovementMethod());

        // All four options share this activity as listener, and onClick tells them apart by view
        // id.
        txtOption1.setOnClickListener(this);
        txtOption2.setOnClickListener(this);
        txtOption3.setOnClickListener(this);
        txtOption4.setOnClickListener(this);

        getVerse();
        setTypeFace();
        FrameLayout layoutAdView = findViewById(R.id.layoutAdView);
        String strBannerId = getResources().getString(R.string.admob_banner_ads_id);
        AdMobAdsUtils.loadBannerAdd(this, strBannerId, layoutAdView);


    }

    private void setTypeFace() {
        // Loaded from assets on each call; createFromAsset throws if fonts/normal.ttf is not in
        // the assets.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/normal.ttf");
        txtVerseText.setTypeface(myTypeface);
        txtOption1.setTypeface(myTypeface);
        txtOption2.setTypeface(myTypeface);
        txtOption3.setTypeface(myTypeface);
        txtOption4.setTypeface(myTypeface);
    }

    private void getVerse() {

        // Opens its own database handle and closes it at the end, even when no book list comes
        // back.
        BookInfoDB bookInfoDB = new BookInfoDB(this);
        bookInfoDB.openDataBase();
        ArrayList<BookInfoBean> bookInfoArrayList = bookInfoDB.getAllBookInfo();
        if (bookInfoArrayList != null) {


            // The list this returns is used only for its size (one less than the book list's),
            // which bounds the index drawn on the next line.
            ArrayList<Integer> randomNumbers = Utils.getRandomNonRepeatingIntegers(bookInfoArrayList.size() - 1, 1, bookInfoArrayList.size() - 1);

            // Index into bookInfoArrayList; Utils.getRandomInt includes both bounds, so every book
            // from the first to the last can be chosen.
            int randomInt = Utils.getRandomInt(0, randomNumbers.size());


            // book_id and book_chapter_size are stored as strings, so a non-numeric value throws
            // NumberFormatException here. The verse number is fixed at 1, so the question is
            // always the opening verse of a chapter; for a book whose book_chapter_size is "50"
            // the chapter comes from getRandomInt(1, 50).
            int bookNumber = Integer.parseInt(bookInfoArrayList.get(randomInt).book_id);
            int chapterNum = Utils.getRandomInt(1, Integer.parseInt(bookInfoArrayList.get(randomInt).book_chapter_size));
            int verseNum = 1;
            // Ari.encode packs book, chapter and verse into the single int address that
            // loadVerseText takes.
            int anyAri = Ari.encode(bookNumber, chapterNum, verseNum);
            String randomVerse = S.activeVersion.loadVerseText(anyAri);


            try {
                // Removes these marker sequences from the loaded text before it is shown; if
                // loadVerseText returned null, this first replace is the call that throws.
                randomVerse = randomVerse.replace("@@", "");
                randomVerse = randomVerse.replace("@9", "");
                randomVerse = randomVerse.replace("@7", "");
                randomVerse = randomVerse.replace("@6", "");
                randomVerse = randomVerse.replace("@5", "");
                txtVerseText.setText(randomVerse);
            } catch (NullPointerException e) {
                // verse text not available; leave the view unchanged
            }
            // The answer and options change only with the verse, so an unloaded verse keeps the
            // question as it was. Filled after strSelectedBookName is set, since the correct
            // answer is added to the options from that field.
            if (randomVerse != null) {
                strSelectedBookName = bookInfoArrayList.get(randomInt).book_full_name;
                setupAnsers(bookInfoArrayList.get(randomInt).book_id);
            }
        }
        bookInfoDB.close();

    }

    /**
     * Fills the options with three names from getOptionsArrayList plus the correct name in
     * strSelectedBookName, so that field must be set first. The list needs at least three entries
     * or get(2) throws. Shuffling puts the answer at a random place: options Ruth, Job, Amos with
     * the answer Mark, shuffled to Job, Mark, Ruth, Amos, put the answer in txtOption2.
     */
    private void setupAnsers(String book_id) {
        BookInfoDB bookInfoDB = new BookInfoDB(this);
        bookInfoDB.openDataBase();
        ArrayList<BookInfoBean> optionsAnswerList = bookInfoDB.getOptionsArrayList(book_id);
        if (optionsAnswerList != null) {

            List<String> answerList = new ArrayList<>();
            answerList.add(optionsAnswerList.get(0).book_full_name);
            answerList.add(optionsAnswerList.get(1).book_full_name);
            answerList.add(optionsAnswerList.get(2).book_full_name);
            answerList.add(strSelectedBookName);
            Collections.shuffle(answerList);
            txtOption1.setText(answerList.get(0));
            txtOption2.setText(answerList.get(1));
            txtOption3.setText(answerList.get(2));
            txtOption4.setText(answerList.get(3));
        }
        bookInfoDB.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a theme colour saved elsewhere while this screen was hidden
        // is applied on return; Color.parseColor throws IllegalArgumentException if the stored
        // string is not a valid colour.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtOption1:
                checkAnswer(txtOption1.getText().toString());
                break;
            case R.id.txtOption2:
                checkAnswer(txtOption2.getText().toString());
                break;
            case R.id.txtOption3:
                checkAnswer(txtOption3.getText().toString());
                break;
            case R.id.txtOption4:
                checkAnswer(txtOption4.getText().toString());
                break;
        }
    }

    /**
     * Does nothing until a verse has set strSelectedBookName. String.matches treats the tapped
     * text as a regular expression that must match the whole stored name, so an option whose text
     * equals that name counts as correct.
     */
    private void checkAnswer(String selectedAnswer) {
        if (strSelectedBookName != null) {
            if (strSelectedBookName.matches(selectedAnswer)) {
                successOrFailMessage(true);
            } else {
                vibrator.vibrate(1000L);
                successOrFailMessage(false);

            }
        }
    }

    private void successOrFailMessage(final boolean isSuccess) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or a tap outside cannot close it; the action button is the only
        // way out, which keeps the move to a new verse tied to that button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_success_fail);
        ImageView imgOkCancel = dialog.findViewById(R.id.imgOkCancel);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtActions = dialog.findViewById(R.id.txtActions);
        if (isSuccess) {
            imgOkCancel.setImageDrawable(getResources().getDrawable(R.drawable.okay));
            txtMessage.setText(getResources().getString(R.string.well_done));
            txtActions.setText(getResources().getString(R.string.continues));
            txtActions.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_blue));
        } else {
            imgOkCancel.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
            txtMessage.setText(getResources().getString(R.string.oops));
            txtActions.setText(getResources().getString(R.string.try_again));
            txtActions.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_red));
        }

        txtActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After a miss the same verse and options stay on screen, so the player retries
                // the same question.
                if (isSuccess) {
                    getVerse();
                }
            }
        });
        dialog.show();
    }


}
