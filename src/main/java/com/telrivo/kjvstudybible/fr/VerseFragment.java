/*
 * Shows a numbered grid of the verses in one chapter of a book, with the book and chapter shown as
 * underlined labels above it. The starting book and chapter come from the arguments, or from the
 * first book of the active version, and saved state replaces them later. onViewStateRestored runs
 * after onActivityCreated and rebuilds the grid from the saved values. Tapping a number sends the
 * book id, chapter and 1-based verse to the host as a GotoFinishListener. Tapping the book or
 * chapter label clears part of the selection and asks the VersePageEventHandler to go back a step.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.U;
import com.telrivo.kjvstudybible.ac.GotoActivity;
import com.telrivo.kjvstudybible.fr.base.BaseGotoFragment;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;
import yuku.alkitab.model.Book;

public class VerseFragment extends Fragment {
    public static final String TAG = "VerseFragment";

    private static final String EXTRA_bookId = "bookId";
    private static final String EXTRA_chapter = "chapter";
    private static final String EXTRA_verse = "verse";

    /**
     * Stores all three values, although onCreateView reads back only the book and the chapter.
     */
    public static Bundle createArgs(int bookId, int chapter, int verse) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_bookId, bookId);
        args.putInt(EXTRA_chapter, chapter);
        args.putInt(EXTRA_verse, verse);

        return args;
    }

    TextView lSelectedBook;
    TextView lSelectedChapter;
    RecyclerView gridVerse;
    Book selectedBook;
    int selectedChapter;
    VerseAdapter verseAdapter;

    Book[] books;

    public VerseFragment() {
    }

    /**
     * Shows the verses of the given chapter in the grid.
     */
    public void displayVerse(Book book, int chapter) {
        selectedBook = book;
        selectedChapter = chapter;

        gridVerse.setAdapter(verseAdapter = new VerseAdapter(book, chapter));

        displaySelectedBookAndChapter();
    }


    /**
     * Shows the selected book and chapter.
     */
    protected void displaySelectedBookAndChapter() {

        Log.d("=====Chapter :", String.valueOf(selectedChapter));
        // A null book, as left by a tap on the book label, leaves both labels as they were.
        if (selectedBook != null) {
            lSelectedBook.setText(underline(selectedBook.shortName));
            lSelectedBook.setTextColor(U.getForegroundColorOnDarkBackgroundByBookId(selectedBook.bookId));

            // A chapter of 0 means no chapter is chosen, so the chapter label is hidden.
            if (selectedChapter == 0) {
                lSelectedChapter.setVisibility(View.GONE);
            } else {
                lSelectedChapter.setVisibility(View.VISIBLE);
                lSelectedChapter.setTextColor(Color.BLACK);
                lSelectedChapter.setText(underline(selectedChapter + ""));


            }
        }
    }

    /**
     * The underline covers the whole text, from index 0 to its length.
     */
    private CharSequence underline(CharSequence text) {
        SpannableStringBuilder sb = SpannableStringBuilder.valueOf(text);
        sb.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return sb;
    }

    /**
     * The cell layout's root must be a TextView, because onBindViewHolder casts itemView to one.
     */
    abstract class GridAdapter extends RecyclerView.Adapter<VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.item_goto_grid_cell2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, final int position) {
            final TextView text = (TextView) holder.itemView;
            text.setText(textForView(position));
        }

        int textColorForView() {
            return Color.BLACK;
        }

        abstract CharSequence textForView(int position);
    }

    public class VH extends RecyclerView.ViewHolder {
        public VH(final View itemView) {
            super(itemView);
        }
    }

    /**
     * chapter_1 is 1-based, as its name suggests.
     */
    class VerseAdapter extends GridAdapter {
        private final Book book;
        private final int chapter_1;

        public VerseAdapter(Book book, int chapter_1) {
            this.book = book;
            this.chapter_1 = chapter_1;
        }

        @Override
        public int getItemCount() {
            // Converts the 1-based chapter to an index into verse_counts. For example, chapter 3
            // reads verse_counts[2]. Chapter 0, or any chapter past the end of the array, gives an
            // empty grid.
            int chapter_0 = chapter_1 - 1;
            if (chapter_0 >= 0 && chapter_0 < book.verse_counts.length) {
                return book.verse_counts[chapter_0];
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            super.onBindViewHolder(holder, position);

            // The verse is position + 1, so it is 1-based. The host has to implement
            // GotoFinishListener, or the cast throws ClassCastException.
            holder.itemView.setOnClickListener(v -> ((BaseGotoFragment.GotoFinishListener) getActivity()).onGotoFinished(BaseGotoFragment.GotoFinishListener.GOTO_TAB_grid, book.bookId, chapter_1, position + 1));
        }

        @Override
        CharSequence textForView(final int position) {
            // Position 0 shows "1", matching the verse number sent on tap.
            return String.valueOf(position + 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_grid_verse, container, false);

        lSelectedBook = V.get(result, R.id.lVerseSelectedBook);
        lSelectedChapter = V.get(result, R.id.lVerseSelectedChapter);
        gridVerse = V.get(result, R.id.gridVerse);



            // The column count comes from an integer resource, so it can vary with the device
            // configuration.
            final GridLayoutManager layout = createLayoutManagerForNumbers();
            gridVerse.setLayoutManager(layout);


            lSelectedBook.setOnClickListener(lSelectedBook_click);
            lSelectedChapter.setOnClickListener(lSelectedChapter_click);



        final Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to book id 1 and chapter 1.
            selectedBook = S.activeVersion.getBook(args.getInt(EXTRA_bookId, 1));
            selectedChapter = args.getInt(EXTRA_chapter, 1);

        } else {
            // Without arguments, the grid opens at chapter 1 of the version's first book.
            selectedBook = S.activeVersion.getConsecutiveBooks()[0];
            selectedChapter = 1;
        }
      AdMobAdsUtils.loadBannerAdd(getActivity(), getResources().getString(R.string.admob_banner_ads_id),(FrameLayout)getActivity().findViewById(R.id.layoutAdView));


        return result;
    }


    GridLayoutManager createLayoutManagerForNumbers() {
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.goto_grid_numeric_num_columns));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        books = S.activeVersion.getConsecutiveBooks();

        // The adapter is built here, after onCreateView has set selectedBook and selectedChapter.
        gridVerse.setAdapter(verseAdapter = new VerseAdapter(selectedBook, selectedChapter));
        displaySelectedBookAndChapter();
    }

    private View.OnClickListener lSelectedBook_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears both the book and the chapter before handing control back for a new book
            // choice.
            selectedBook = null;
            selectedChapter = 0;


            versePageEventHandler.transitionVerseToBook();
        }
    };

    private View.OnClickListener lSelectedChapter_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Keeps the book and clears only the chapter, so the host can offer that book's
            // chapters again.
            selectedChapter = 0;

            versePageEventHandler.transitionVerseToChapter();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is assigned only for a GotoActivity host. A host that does not implement
        // VersePageEventHandler makes the cast throw, and the exception is printed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            try {
                if (activity instanceof GotoActivity) {
                    versePageEventHandler = (VersePageEventHandler) activity;
                }
            } catch (final ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Repeats the same assignment for the Activity-based attach callback.
        super.onAttach(activity);
        try {
            if (activity instanceof GotoActivity) {
                versePageEventHandler = (VersePageEventHandler) activity;
            }
        } catch (final ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity to switch back to the book list or the chapter list.
     */
    public interface VersePageEventHandler {
        void transitionVerseToBook();

        void transitionVerseToChapter();

    }

    VersePageEventHandler versePageEventHandler;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Book is written as a Parcelable under the bookId key, the same key name the arguments
        // use for the integer id.
        outState.putParcelable(EXTRA_bookId, selectedBook);
        outState.putInt(EXTRA_chapter, selectedChapter);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs after onActivityCreated, so saved values replace the ones read from the arguments.
        // A missing chapter reads as 0, which hides the chapter label.
        if (savedInstanceState != null) {
            selectedBook = savedInstanceState.getParcelable(EXTRA_bookId);
            selectedChapter = savedInstanceState.getInt(EXTRA_chapter);
            displayVerse(selectedBook, selectedChapter);
        }
    }


}
