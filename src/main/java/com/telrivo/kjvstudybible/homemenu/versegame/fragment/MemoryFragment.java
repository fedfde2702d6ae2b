/*
 * Builds a fill-in-the-blank memory quiz from one verse and grades it. When the view is created,
 * setupUI binds the views and generateQuizTitleDetailsDaily picks a verse by the static rndNo,
 * strips its punctuation and splits it into words. generateDynamicTextViewForQuiz then adds one
 * EditText per word to the LaybelLayout, leaving some randomly drawn words empty for the user to
 * type. Tapping submit collects the typed answers, checks each against its original word, colours
 * each field and shows a result dialog. arrVerseText, listIds, listEdiText and reandomBlank are
 * written while the quiz is built and read on submit, so grading only works after the view has
 * been built.
 */
package com.telrivo.kjvstudybible.homemenu.versegame.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.homemenu.versegame.bean.DailyVerseBean;
import com.paulyung.laybellayout.LaybelLayout;

import java.util.ArrayList;

public class MemoryFragment extends Fragment implements View.OnClickListener {

    @SuppressLint("StaticFieldLeak")
    public static boolean isTodayVerseQuiz = true;
    /**
     * Index into the list returned by Utils.getRandomTodayVerses. It is static, so every instance
     * shares it and reads it each time a quiz is built; it must stay below that list's size or
     * get() throws.
     */
    @SuppressLint("StaticFieldLeak")
    public static int rndNo = 0;
    String verseTitleForQuiz;
    String verseText;
    View inflateView;
    ArrayList<Integer> listIds;
    /**
     * Words of the cleaned verse; the position of a word here is also the index of its EditText in
     * listEdiText and the value stored in listIds.
     */
    String[] arrVerseText;
    @SuppressLint("StaticFieldLeak")
    TextView txtVerseBookTitle, txtFillBlankSubmit;
    @SuppressLint("StaticFieldLeak")
    LaybelLayout laybel_layout;
    /**
     * This is the number of blanks picked for this quiz, in the range 3 to 10, or 1 to 2 for a verse
     * of two or three words. Values 4 to 10 each have their own branch below. The last branch hides
     * the first 1 to 3 drawn words.
     */
    int reandomBlank;
    /**
     * One EditText per word, added in word order, so listEdiText.get(i) is always the field for
     * arrVerseText[i].
     */
    ArrayList<EditText> listEdiText;
    /**
     * Expected words of the blanks, in the order the blanks appear in the verse.
     */
    ArrayList<String> listAnserValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.layout_fragment_memory, container, false);
        // The quiz is built here, so each new view of this fragment draws a new set of blanks.
        setupUI(inflateView);
        return inflateView;
    }

    /*
       Ids
    * */
    @SuppressLint("SetTextI18n")
    private void setupUI(View view) {
        txtVerseBookTitle = view.findViewById(R.id.txtVerseBookTitle);
        txtFillBlankSubmit = view.findViewById(R.id.txtFillBlankSubmit);
        laybel_layout = view.findViewById(R.id.laybel_layout);
        laybel_layout.setAdapter(new LaybelLayout.Adapter());
        // Runs after the views are bound, because it writes the title and adds the word fields to
        // laybel_layout.
        generateQuizTitleDetailsDaily();
        txtFillBlankSubmit.setOnClickListener(this);
    }

    /*
     *----------------------------------------------------------------------------------------------
     Daily Quiz
     *----------------------------------------------------------------------------------------------
     * */
    @SuppressLint("SetTextI18n")
    private void generateQuizTitleDetailsDaily() {
        // Only the entry at rndNo is used; the title comes out as book, chapter and verse, for
        // example "John 11:35".
        final ArrayList<DailyVerseBean> listQuote = Utils.getRandomTodayVerses(getActivity());

        /*
         *------------------------------------------------------
         *  Verse Title get
         *------------------------------------------------------
         * */
        verseTitleForQuiz = listQuote.get(rndNo).getBook_name() + " " + listQuote.get(rndNo).getChapter_id() + ":" + listQuote.get(rndNo).getVerse_id().trim();

        /*
         *------------------------------------------------------
         *  Verse text get
         *------------------------------------------------------
         * */
        verseText = listQuote.get(rndNo).getVerse_text().trim();
        // Removes every character that is not a letter, digit, whitespace or '+', so "LORD's"
        // becomes "LORDs" and a trailing period is dropped.
        verseText = verseText.replaceAll("[^a-zA-Z0-9\\s+]", "");
        txtVerseBookTitle.setText(verseTitleForQuiz);
        // Splits on single spaces, so "Jesus wept" gives two words; two spaces in a row would give
        // an empty word.
        arrVerseText = verseText.split(" ");

        System.out.println("=== Verse Text : " + verseText);
        System.out.println("=== Verse Title : " + verseTitleForQuiz);

        /*
         *------------------------------------------------------
         *  Verse Some Text Hide
         *------------------------------------------------------
         * */
        generateDynamicTextViewForQuiz(arrVerseText.length);
    }

    /*
     *------------------------------------------------------------
     * Generate Edit Text For verse quiz in laybelLayout
     *------------------------------------------------------------
     * */
    @SuppressLint("SetTextI18n")
    private void generateDynamicTextViewForQuiz(int noOfString) {
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // Asks Utils for min(10, n-1) indices with bounds 1 and n-1; for a 30-word verse that is
        // 10 indices with bounds 1 and 29. Only the first reandomBlank of them become blanks.
        final ArrayList<Integer> listRndNo = Utils.getRandomNonRepeatingIntegers(Math.min(10, noOfString - 1), 1, noOfString - 1);
        // For a short verse the upper bound drops to the last word index. For example, 5 words
        // gives getRandomInt(3, 4), and 2 words give getRandomInt(1, 1), so a verse cannot ask for
        // more blanks than it has words.
        if (noOfString - 1 < 10) {
            reandomBlank = Utils.getRandomInt(Math.min(3, noOfString - 1), noOfString - 1);
        } else {
            // Verses with eleven or more words take between 3 and 10 blanks.
            reandomBlank = Utils.getRandomInt(3, 10);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(3, 3, 3, 3);
        listAnserValue = new ArrayList<String>();
        listIds = new ArrayList<>();
        listEdiText = new ArrayList<>();
        for (int i = 0; i < noOfString; i++) {
            EditText textView = new EditText(getActivity());
            textView.setLayoutParams(layoutParams);
            textView.setSingleLine();
            // The id is the word index, so it matches the field's position in listEdiText.
            textView.setId(i);
            if (isTablet) {
                textView.setTextSize(30);
            } else {
                textView.setTextSize(20);
            }
            if (reandomBlank == 4) {
                // A word becomes a blank when its index is among the first four drawn indices. For
                // example, with drawn indices [7, 2, 9, 4, ...], words 2, 4, 7 and 9 are left
                // empty. The branches for 5 to 10 extend the same test by one index each.
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    // A word that is not a blank shows its text, cannot be edited and has no
                    // underline, so it reads as plain verse text.
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else if (reandomBlank == 5) {
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i || listRndNo.get(4) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else if (reandomBlank == 6) {
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i || listRndNo.get(4) == i || listRndNo.get(5) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else if (reandomBlank == 7) {
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i || listRndNo.get(4) == i || listRndNo.get(5) == i || listRndNo.get(6) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else if (reandomBlank == 8) {
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i || listRndNo.get(4) == i || listRndNo.get(5) == i || listRndNo.get(6) == i || listRndNo.get(7) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else if (reandomBlank == 9) {
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i || listRndNo.get(4) == i || listRndNo.get(5) == i || listRndNo.get(6) == i || listRndNo.get(7) == i || listRndNo.get(8) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else if (reandomBlank == 10) {
                if (listRndNo.get(0) == i || listRndNo.get(1) == i || listRndNo.get(2) == i || listRndNo.get(3) == i || listRndNo.get(4) == i || listRndNo.get(5) == i || listRndNo.get(6) == i || listRndNo.get(7) == i || listRndNo.get(8) == i || listRndNo.get(9) == i) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            } else {
                // Same test as the branches above, done with a sublist for counts outside 4 to 10.
                if (listRndNo.subList(0, reandomBlank).contains(i)) {
                    textView.setGravity(Gravity.CENTER);
                    listAnserValue.add(arrVerseText[i]);
                    textView.setMinEms(4);
                    listIds.add(i);
                } else {
                    textView.setText(arrVerseText[i]);
                    textView.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackground(null);
                }
            }
            // Every word, blank or not, is added here, which keeps listEdiText indexed by word
            // position.
            listEdiText.add(textView);
            laybel_layout.addView(textView);
        }
    }

    /*
     * Fill In blank Click handileing
     * */
    @Override
    public void onClick(View view) {
        // Only the submit button is routed here; other clicks are ignored.
        if (view.getId() == R.id.txtFillBlankSubmit) {
            getEnterTextinFillBlank();
        }
    }

    /*
      On submit fill in blank get  data from all edit text
     * */
    private void getEnterTextinFillBlank() {
        ArrayList<String> listEdtTxtValue = new ArrayList<>();
        for (int k = 0; k < listIds.size(); k++) {
            // Reads the trimmed input of each blank in listIds order, so entry k of the result
            // belongs to word listIds.get(k).
            listEdtTxtValue.add(listEdiText.get(listIds.get(k)).getText().toString().trim());
        }
        checkAllFieldsArrya(listEdtTxtValue);
    }

    /*
      Check Data User Enterd in fill in the blank
     * */
    private void checkAllFieldsArrya(ArrayList<String> listEnt) {
        // Counts the blanks that were answered wrong or left empty.
        int wrongCount = 0;
        for (int i = 0; i < listEnt.size(); i++) {
            // An empty answer skips the comparison and takes the else branch, which counts it as
            // wrong.
            if (!listEnt.get(i).matches("")) {
                // Compares in lower case, so "god" matches "God". The expected word is passed to
                // String.matches, which reads it as a regular expression.
                if (listEnt.get(i).toLowerCase().matches(arrVerseText[listIds.get(i)].toLowerCase().trim()) || !(listEnt.get(i).length() > 0)) {
                    listEdiText.get(listIds.get(i)).setTextColor(getResources().getColor(R.color.green));
                } else {
                    // A wrong word is counted and its field turns red, but the user's text is kept
                    // so it can be corrected.
                    wrongCount++;
                    listEdiText.get(listIds.get(i)).setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                // An empty blank shows the "sorry" string as a red hint instead of coloured text.
                listEdiText.get(listIds.get(i)).setHint(getResources().getString(R.string.sorry));
                listEdiText.get(listIds.get(i)).setHintTextColor(getResources().getColor(R.color.red));
                wrongCount++;
            }
        }
        // The value passed on is the number of wrong or empty blanks, not the number answered
        // correctly.
        logScoreOfFillBlanks(wrongCount);
    }

    /*
    Log score and show result
     * */
    private void logScoreOfFillBlanks(int count) {
        System.out.println("=== Score :  " + count);
        showSuccessOrFailDialog(count);
    }

    /*
    Show Success or failed Dialog
     * */
    private void showSuccessOrFailDialog(int count) {
        // A new dialog is built on every submit.
        Dialog dialogOfScore = new Dialog(getActivity());
        // A transparent window background lets only the inflated layout's own shape show.
        dialogOfScore.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater dialogInflater = LayoutInflater.from(getActivity());
        View dialogView = dialogInflater.inflate(R.layout.dialog_sucess_fail, null);
        // Because the dialog cannot be cancelled, Back does not close it; only the tap handler
        // below dismisses it.
        dialogOfScore.setCancelable(false);
        dialogOfScore.setContentView(dialogView);
        RelativeLayout layoutResult = dialogOfScore.findViewById(R.id.layoutResuls);
        ImageView imgResult = dialogOfScore.findViewById(R.id.imgResult);
        TextView txtResult = dialogOfScore.findViewById(R.id.txtReslt);
        TextView txtScore = dialogOfScore.findViewById(R.id.txtScore);
        // The sad result appears only when the wrong count equals reandomBlank. For example, with
        // 4 blanks and 4 wrong or empty answers it says try again, while 3 wrong out of 4 still
        // shows congratulations.
        if (count == reandomBlank) {
            imgResult.setImageDrawable(getResources().getDrawable(R.drawable.sad));
            txtResult.setText(getResources().getString(R.string.try_again));
        } else {
            imgResult.setImageDrawable(getResources().getDrawable(R.drawable.happiness));
            txtResult.setText(getResources().getString(R.string.congratulations));
        }
        // The wrong count is turned into a displayed score by Utils.getScoreOfVerse.
        txtScore.setText(getResources().getString(R.string.score) + " : " + Utils.getScoreOfVerse(count));
        // Tapping anywhere on the result layout closes the dialog.
        layoutResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewes) {
                dialogOfScore.dismiss();
            }
        });
        dialogOfScore.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the framework that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }
}
