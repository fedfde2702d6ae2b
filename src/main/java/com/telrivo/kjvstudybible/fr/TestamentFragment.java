/*
 * Lists Bible book names in a single-column RecyclerView, narrows the list by the search box text
 * and passes a tapped book to the host activity. Three tab views owned by GotoActivity switch
 * between all books, the Old Testament and the New Testament. The shared flags
 * isSelectedOldTestmeants and GotoActivity.isClickOnAllbooks decide which subset each new
 * BookAdapter copies. onCreateView builds the views and the search listener, and onActivityCreated
 * loads books and creates the first adapter. A tap sets the toolbar title and calls
 * BookPageEventHandler.onBookSelected.
 */
package com.telrivo.kjvstudybible.fr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.GotoActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.util.BookNameSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.model.Book;

public class TestamentFragment extends Fragment {
    /**
     * Static, so the chosen testament is shared by every instance. BookAdapter reads it only while
     * GotoActivity.isClickOnAllbooks is false.
     */
    public static boolean isSelectedOldTestmeants = true;
    public static final String TAG = "TestamentFragment";
    private static final String EXTRA_bookId = "bookId";
    RecyclerView gridBook;
    Book selectedBook;
    BookAdapter bookAdapter;
    /**
     * Set in onActivityCreated from the active version. Every BookAdapter constructor reads it, so
     * adapters can only be built after that point.
     */
    Book[] books;
    /**
     * Set to 1 only when a single-chapter book is tapped. Otherwise it keeps its last value, which
     * is 0 until such a tap happens.
     */
    int selectedChapter;
    EditText searchBook;
    /**
     * Holds the testament subset most recently built by a BookAdapter.
     */
    Book[] tempBooks;

    /**
     * Packs the book id under the bookId key for use as fragment arguments.
     */
    public static Bundle createArgs(int bookId, int chapter, int verse) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_bookId, bookId);

        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_goto_grid, container, false);

        gridBook = V.get(result, R.id.gridBook);


        // With a span count of 1, the grid behaves as a vertical list.
        final GridLayoutManager layout = new GridLayoutManager(getActivity(), 1);

        gridBook.setLayoutManager(layout);
        searchBook = V.get(result, R.id.searchBook);
        // The watcher filters whatever adapter is current in bookAdapter, so the typed text keeps
        // applying after a tab switch.
        addTextListener();

        // The banner container is looked up in the activity's layout, not in this fragment's view.
        AdMobAdsUtils.loadBannerAdd(getActivity(), getResources().getString(R.string.admob_banner_ads_id),(FrameLayout)getActivity().findViewById(R.id.layoutAdView));


        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts on the all-books view each time the activity is created, so the first adapter
        // below lists every book.
        GotoActivity.isClickOnAllbooks=true;
        books = S.activeVersion.getConsecutiveBooks();

        gridBook.setAdapter(bookAdapter = new BookAdapter());

        // The tab views are static fields of GotoActivity and must already exist here. Each tab
        // builds a fresh adapter and filters it by the text left in the search box.
        GotoActivity.layoutNewTestment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoActivity.viewNewTestment.setVisibility(View.VISIBLE);
                GotoActivity.viewOldTestment.setVisibility(View.GONE);
                GotoActivity.viewAllBooks.setVisibility(View.GONE);
                // Both flags are set before the new adapter is built, because its constructor
                // reads them to choose the subset.
                isSelectedOldTestmeants = false;
                GotoActivity.isClickOnAllbooks=false;
                gridBook.setAdapter(bookAdapter = new BookAdapter());
                bookAdapter.filter(searchBook.getText().toString());
            }
        });

        GotoActivity.layoutOldTestment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoActivity.viewOldTestment.setVisibility(View.VISIBLE);
                GotoActivity.viewNewTestment.setVisibility(View.GONE);
                GotoActivity.viewAllBooks.setVisibility(View.GONE);
                // The order matters here as well: the flags must change before the constructor
                // runs.
                isSelectedOldTestmeants = true;
                GotoActivity.isClickOnAllbooks=false;
                gridBook.setAdapter(bookAdapter = new BookAdapter());
                bookAdapter.filter(searchBook.getText().toString());
            }
        });

        GotoActivity.layoutallBooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelectedOldTestmeants is left as it is, because it is not read while
                // isClickOnAllbooks is true.
                GotoActivity.isClickOnAllbooks=true;
                GotoActivity.viewAllBooks.setVisibility(View.VISIBLE);
                GotoActivity.viewOldTestment.setVisibility(View.GONE);
                GotoActivity.viewNewTestment.setVisibility(View.GONE);
                gridBook.setAdapter(bookAdapter = new BookAdapter());
                bookAdapter.filter(searchBook.getText().toString());
            }
        });

    }

    /**
     * filter already calls notifyDataSetChanged; invalidate only requests a redraw of the
     * RecyclerView.
     */
    public void updateBookList(String searchWord) {
        bookAdapter.filter(searchWord);
        gridBook.invalidate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The handler is assigned only when the host is a GotoActivity. A host that does not
        // implement BookPageEventHandler makes the cast throw, and the exception is printed
        // instead of propagated.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                if (activity instanceof GotoActivity) {
                    bookPageEventHandler = (BookPageEventHandler) activity;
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
                bookPageEventHandler = (BookPageEventHandler) activity;
            }
        } catch (final ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity, which receives the tapped book and the chapter held in
     * selectedChapter.
     */
    public interface BookPageEventHandler {
        void onBookSelected(Book book, int chapter);
    }

    BookPageEventHandler bookPageEventHandler;

    /**
     * Copies its subset once at construction: bookList is the unfiltered source, and filteredList
     * is the view the grid displays and filter rebuilds.
     */
    class BookAdapter extends GridAdapter {
        final Book[] books_grid;
        ArrayList<Book> filteredList;
        ArrayList<Book> bookList;

        public BookAdapter() {
            // The alphabetical-sort preference sets the order of books_grid, which the testament
            // branches copy from.
            final boolean isSortNeeded = Preferences.getBoolean(R.string.pref_alphabeticBookSort_key, R.bool.pref_alphabeticBookSort_default);
            if (isSortNeeded)
                books_grid = BookNameSorter.sortAlphabetically(books);
            else
                books_grid = books.clone();

            if (GotoActivity.isClickOnAllbooks) {
                bookList = new ArrayList<>(Arrays.asList(books));
                filteredList = new ArrayList<>(Arrays.asList(books));
            } else {
                // the first 39 books form the Old Testament, the rest the New Testament
                if (isSelectedOldTestmeants) {
                    // Needs at least 39 books. Books 0..38 are copied in books_grid's order.
                    tempBooks = new Book[39];
                    int n = 0;
                    for (Book b : books_grid) {
                        if (b.bookId <= 38) tempBooks[n++] = b;
                    }
                    bookList = new ArrayList<>(Arrays.asList(tempBooks));
                    filteredList = new ArrayList<>(Arrays.asList(tempBooks));
                } else {
                    // With 66 books, newTestamentCount = 27 and books 39..65 are copied in books_grid's
                    // order.
                    int newTestamentCount = books_grid.length - 39;
                    tempBooks = new Book[newTestamentCount];
                    int n = 0;
                    for (Book b : books_grid) {
                        if (b.bookId >= 39) tempBooks[n++] = b;
                    }
                    bookList = new ArrayList<>(Arrays.asList(tempBooks));
                    filteredList = new ArrayList<>(Arrays.asList(tempBooks));


                }
            }

        }

        @Override
        public int getItemCount() {
            // The item count follows the filtered list, so it shrinks and grows with the search
            // text.
            return filteredList.size();
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            super.onBindViewHolder(holder, position);

            // The position is captured at bind time, and the book is read through the fragment's
            // current bookAdapter.
            holder.itemView.setOnClickListener(v -> {
                selectedBook = bookAdapter.getItem(position);

                // The toolbar title is set to the book's short name before the host is notified.
                GotoActivity.toolbar.setTitle(selectedBook.shortName);

                // A one-chapter book gets chapter 1 here. Any other book passes on whatever
                // selectedChapter already held.
                if (selectedBook.chapter_count == 1) {
                    selectedChapter = 1;

                }

                bookPageEventHandler.onBookSelected(selectedBook, selectedChapter);
            });
        }


        public Book getItem(int position) {
            return filteredList.get(position);


        }

        @Override
        CharSequence textForView(final int position) {
            return getItem(position).shortName;
        }

        @Override
        int textColorForView(int position) {
            // Overrides GridAdapter's white default so book names are drawn in black.
            return Color.BLACK;
        }

        /**
         * Matches by lowercased substring with the default locale and rebuilds filteredList in
         * place. An empty query restores all of bookList. For example, typing "Jo" becomes "jo"
         * and keeps every name whose lowercased form contains "jo".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            filteredList.clear();
            if (charText.length() == 0) {
                filteredList.addAll(bookList);
            } else {
                for (Book book : bookList) {

                    String name = book.shortName.toLowerCase(Locale.getDefault());
                    System.out.println("Lower:" + name);
                    System.out.println("contains:" + name.contains(charText) + " " + charText);
                    if (charText.length() != 0 && name.contains(charText)) {

                        filteredList.add(book);
                    }
                }
            }
            notifyDataSetChanged();
        }

    }


    /**
     * Its itemView is the inflated cell, which GridAdapter treats as a TextView.
     */
    public class VH extends RecyclerView.ViewHolder {
        public VH(final View itemView) {
            super(itemView);

        }


    }

    /**
     * The cell layout's root must be a TextView, because onBindViewHolder casts itemView to one.
     */
    abstract class GridAdapter extends RecyclerView.Adapter<TestamentFragment.VH> {
        @NonNull
        @Override
        public TestamentFragment.VH onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new TestamentFragment.VH(getActivity().getLayoutInflater().inflate(R.layout.item_goto_grid_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final TestamentFragment.VH holder, final int position) {
            final TextView text = (TextView) holder.itemView;
            text.setText(textForView(position));
            text.setTextColor(textColorForView(position));
        }

        abstract CharSequence textForView(final int position);


        /**
         * Default colour; BookAdapter overrides it with black.
         */
        int textColorForView(int position) {

            return Color.WHITE;

        }


    }

    /**
     * Only onTextChanged acts. It lowercases the text, and filter lowercases it again with the
     * default locale.
     */
    public void addTextListener() {
        searchBook.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bookAdapter.filter(s.toString().toLowerCase());
                gridBook.invalidate();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


}
