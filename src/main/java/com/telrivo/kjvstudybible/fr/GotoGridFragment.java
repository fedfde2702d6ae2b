/*
 * Shows one grid that switches between two modes on the same RecyclerView: the books of the active
 * version, then the chapters of the chosen book. selectedBook is the mode flag, with null meaning
 * books, and each switch installs a new CellAdapter sized for that mode. Tapping a chapter starts
 * the reader at verse 1 of that chapter, encoded with Ari.encode.
 */
package com.telrivo.kjvstudybible.fr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;

import yuku.afw.V;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * A grid of the books; a tapped book shows the grid of its chapters, and a tapped chapter opens
 * it in the reader. The title above the grid goes back to the books.
 */
public class GotoGridFragment extends Fragment {
    TextView lGridTitle;
    RecyclerView grid;
    Book[] books;
    Book selectedBook;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_goto_grid_simple, container, false);
        lGridTitle = V.get(result, R.id.lGridTitle);
        grid = V.get(result, R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.goto_grid_numeric_num_columns)));
        // Read once per view creation; book cells index into this array by position, so its length
        // sets the size of the book grid.
        books = S.activeVersion.getConsecutiveBooks();
        lGridTitle.setOnClickListener(v -> showBooks());
        showBooks();
        return result;
    }

    void showBooks() {
        // Cleared before the adapter is set, because onBindViewHolder checks selectedBook to
        // decide whether a cell is a book or a chapter.
        selectedBook = null;
        lGridTitle.setText(R.string.goto_tab_book);
        grid.setAdapter(new CellAdapter(books.length));
    }

    void showChapters(Book book) {
        selectedBook = book;
        lGridTitle.setText(book.shortName);
        grid.setAdapter(new CellAdapter(book.chapter_count));
    }

    /**
     * Holds only a count; what each cell shows is decided at bind time from the fragment's
     * selectedBook and books, so an adapter is only correct for the mode it was made in.
     */
    class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

        CellAdapter(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_goto_grid_cell2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            if (selectedBook == null) {
                final Book book = books[position];
                text.setText(book.shortName);
                text.setOnClickListener(v -> showChapters(book));
            } else {
                // Positions start at 0 and chapters at 1: position 0 shows "1" and opens chapter
                // 1, verse 1.
                final int chapter_1 = position + 1;
                text.setText(String.valueOf(chapter_1));
                text.setOnClickListener(v -> startActivity(IsiActivity.createIntent(Ari.encode(selectedBook.bookId, chapter_1, 1))));
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
