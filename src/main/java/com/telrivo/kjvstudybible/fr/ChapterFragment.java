/*
 * Shows the chapter numbers of one book as a grid, and reports taps to the hosting GotoActivity
 * through ChapterPageEventHandler. onAttach sets that handler, and onCreateView picks the starting
 * book from the arguments or from the active version. onActivityCreated then fills the grid, and
 * displayChapter or displaySingleChapter later switch it to another book. Tapping a number records
 * a 1-based chapter and may finish the goto at once, depending on a preference. Tapping the book
 * label clears the selection and asks the handler to go back to the book list. The selected book
 * and chapter are saved on state save and replayed through displayChapter on restore.
 */
package com.telrivo.kjvstudybible.fr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.U;
import com.telrivo.kjvstudybible.ac.GotoActivity;
import com.telrivo.kjvstudybible.fr.base.BaseGotoFragment;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.Prefkey;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.model.Book;

public class ChapterFragment extends Fragment {
    private static final String EXTRA_bookId = "bookId";
    private static final String EXTRA_chapter = "chapter";
    public static final String TAG = "ChapterFragment";

    /**
     * A null book or chapter 0 means nothing is selected; the lSelectedBook click sets both.
     */
    Book selectedBook;
    int selectedChapter;
    TextView lSelectedBook;
    RecyclerView gridChapter;
    Book books[];
    /**
     * onAttach sets this only when the host is a GotoActivity; the click handlers and
     * displayChapter call it without a null check.
     */
    ChapterPageEventHandler chapterPageEventHandler;
    ChapterAdapter chapterAdapter;

    public interface ChapterPageEventHandler {
        void transitionChapterToBook();

        void onChapterSelected(Book handedBook, int chapter);

        void onSingleChapterSelected(Book handedBook, int chapter);
    }

    public class VH extends RecyclerView.ViewHolder {
        public VH(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Subclasses supply only each cell's text; cells are inflated through the activity's inflater,
     * so the fragment must be attached.
     */
    abstract class GridAdapter extends RecyclerView.Adapter<VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_goto_grid_cell2, parent, false);
            return new VH(itemView);
        }

        @Override public void onBindViewHolder(VH vh, int position) {
            // The cell layout's root must be a TextView for this cast to succeed.
            TextView itemView = (TextView) vh.itemView;
            itemView.setText(textForView(position));
        }

        int textColorForView() {
            return Color.BLACK;
        }

        abstract CharSequence textForView(int position);
    }

    class ChapterAdapter extends GridAdapter {

        private final Book book;

        public ChapterAdapter(Book book) {
            this.book = book;
        }

        @Override public int getItemCount() {
            // One cell per chapter; the adapter's book must be non-null for the grid to be
            // counted.
            return book.chapter_count;
        }

        @Override public void onBindViewHolder(VH vh, int position) {
            super.onBindViewHolder(vh, position);
            // The position is captured at bind time and turned into a 1-based chapter: cell 0
            // gives chapter 1.
            vh.itemView.setOnClickListener(v -> {
                if (book != null) {
                    selectedChapter = position + 1;
                    // The cast requires the host activity to implement GotoFinishListener; verse 0
                    // is passed because no verse has been picked.
                    if (!Preferences.getBoolean(Prefkey.gotoAskForVerse, true)) { // verse selection is disabled, so go to the chosen chapter directly
                        ((BaseGotoFragment.GotoFinishListener) getActivity()).onGotoFinished(BaseGotoFragment.GotoFinishListener.GOTO_TAB_grid, selectedBook.bookId, selectedChapter, 0);
                    }
                    // The handler is told of the chapter in both cases, even after the direct jump
                    // above.
                    chapterPageEventHandler.onChapterSelected(book, selectedChapter);
                    Log.d("=====Chapte Fragment:",String.valueOf(selectedChapter));
                }
            });
        }

        @Override CharSequence textForView(int position) {
            // Labels start at 1: position 4 shows "5".
            return String.valueOf(position + 1);
        }
    }

    private View.OnClickListener lSelectedBook_click = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // The selection is cleared before handing back, so the book list starts with nothing
            // chosen.
            selectedBook = null; selectedChapter = 0;
            chapterPageEventHandler.transitionChapterToBook();
        }
    };

    /**
     * Books with one chapter skip the grid and go straight to onSingleChapterSelected; a null book
     * is stored but leaves the views unchanged.
     */
    public void displayChapter(Book book, int chapter) {
        selectedBook = book;
        selectedChapter = chapter;

        if (book != null) {
            if (book.chapter_count == 1) {
                chapterPageEventHandler.onSingleChapterSelected(book, chapter);
            } else {
                gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(book));
                displaySelectedBook();
            }
        }
    }


    /**
     * Unlike displayChapter, this builds the grid even for a book with only one chapter.
     */
    public void displaySingleChapter(Book book, int chapter) {
        selectedBook = book;
        selectedChapter = chapter;

        if (book != null) {
            gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(book));
            displaySelectedBook();
        }
    }

    /**
     * onCreateView reads these keys; the bookId is looked up in the active version.
     */
    public static Bundle createArgs(int bookId, int chapter) {
        Bundle result = new Bundle();
        result.putInt(EXTRA_bookId, bookId);
        result.putInt(EXTRA_chapter, chapter);
        return result;
    }

    protected void displaySelectedBook() {
        if (selectedBook != null) {
            // The label shows the book's short name underlined, colored by book id for a dark
            // background.
            lSelectedBook.setText(underline(selectedBook.shortName));
            lSelectedBook.setTextColor(U.getForegroundColorOnDarkBackgroundByBookId(selectedBook.bookId));
        }
    }

    private CharSequence underline(CharSequence s) {
        SpannableStringBuilder res = SpannableStringBuilder.valueOf(s);
        // The span covers the whole string, from 0 to its length.
        res.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        return res;
    }

    GridLayoutManager createLayoutManagerForNumbers() {
        // The column count comes from an integer resource, so it can differ by configuration.
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.goto_grid_numeric_num_columns));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_grid_chapter, container, false);
        lSelectedBook = V.get(res, R.id.lChapterSelectedBook);
        gridChapter = V.get(res, R.id.gridChapter);

        gridChapter.setLayoutManager(createLayoutManagerForNumbers());
        lSelectedBook.setOnClickListener(lSelectedBook_click);

        Bundle args = getArguments();
        // Without arguments the first book of the active version opens at chapter 1; missing keys
        // read as 0.
        if (args != null) {
            int bookId = args.getInt(EXTRA_bookId, 0);
            int chapter = args.getInt(EXTRA_chapter, 0);
            selectedBook = S.activeVersion.getBook(bookId);
            selectedChapter = chapter;
        } else {
            selectedBook = S.activeVersion.getConsecutiveBooks()[0];
            selectedChapter = 1;
        }

        Log.d("=====Chapte Fragment:", String.valueOf(selectedChapter));

        // The banner goes into a FrameLayout found in the activity's layout, not in this
        // fragment's view.
        AdMobAdsUtils.loadBannerAdd(getActivity(), getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) getActivity().findViewById(R.id.layoutAdView));
        return res;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        books = S.activeVersion.getConsecutiveBooks();
        // The grid is filled here, from the selection made in onCreateView.
        gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(selectedBook));
        displaySelectedBook();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the handler only for a GotoActivity host; any other host leaves it null.
        if(context instanceof Activity){
            Activity a = (Activity) context;
            try{
                if(a instanceof GotoActivity){
                    chapterPageEventHandler = (ChapterPageEventHandler) a;
                }
            }catch(ClassCastException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Same check as the Context overload, so the handler is set whichever overload the
            // framework calls.
            if (activity instanceof GotoActivity) {
                chapterPageEventHandler = (ChapterPageEventHandler) activity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The book is saved as a Parcelable under the same key that holds an int id in the
        // arguments.
        outState.putParcelable(EXTRA_bookId, selectedBook);
        outState.putInt(EXTRA_chapter, selectedChapter);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This runs after onActivityCreated, so a restored selection replaces the grid built
        // there, and a one-chapter book fires onSingleChapterSelected again.
        if (savedInstanceState != null) {
            selectedBook = savedInstanceState.getParcelable(EXTRA_bookId);
            selectedChapter = savedInstanceState.getInt(EXTRA_chapter);
            displayChapter(selectedBook, selectedChapter);
        }
    }
}
