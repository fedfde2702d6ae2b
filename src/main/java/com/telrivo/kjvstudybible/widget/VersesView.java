/*
 * A ListView showing one chapter, one row per verse; its inner adapter builds each row's number,
 * text and background. Verse numbers are 1-based (the _1 suffix) while list positions are 0-based,
 * so each crossing between them adds or subtracts one. Taps toggle verses in a sorted set. Each
 * tap and each setData call notify the SelectedVersesListener, while colour and highlight changes
 * only redraw rows.
 */
package com.telrivo.kjvstudybible.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The reader's list of the verses of one chapter. A tap selects or unselects a verse; one verse
 * can be highlighted (the verse the reader was opened at).
 */
public class VersesView extends ListView {
    public interface SelectedVersesListener {
        void onSelectionChanged(VersesView view);
    }

    static final int COLOR_SELECTED = 0xffffe082;
    static final int COLOR_HIGHLIGHTED = 0xffc8e6c9;

    final ArrayList<String> verses = new ArrayList<>();
    /**
     * A TreeSet keeps the verse numbers unique and sorted, which gives getSelectedVerses_1 its
     * ascending order.
     */
    final TreeSet<Integer> selected_1 = new TreeSet<>();
    /**
     * 0 means no verse is highlighted, as verse numbers start at 1.
     */
    int highlighted_1 = 0;
    int textColor = Color.BLACK;
    SelectedVersesListener listener;
    final VerseAdapter adapter = new VerseAdapter();

    public VersesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int verse_1 = position + 1;
                // remove returns false when the verse was not selected, and then it is added,
                // which makes a toggle: tapping position 15 twice selects and then unselects verse
                // 16.
                if (!selected_1.remove(verse_1)) selected_1.add(verse_1);
                adapter.notifyDataSetChanged();
                if (listener != null) listener.onSelectionChanged(VersesView.this);
            }
        });
    }

    public void setSelectedVersesListener(SelectedVersesListener listener) {
        this.listener = listener;
    }

    /** Shows these verse texts (verse 1 first); clears the selection and the highlight. */
    public void setData(List<String> verseTexts) {
        verses.clear();
        verses.addAll(verseTexts);
        selected_1.clear();
        highlighted_1 = 0;
        adapter.notifyDataSetChanged();
        // The selection was just cleared, so the listener hears of it although no tap happened.
        if (listener != null) listener.onSelectionChanged(this);
    }

    public void setColors(int textColor, int backgroundColor) {
        this.textColor = textColor;
        setBackgroundColor(backgroundColor);
        adapter.notifyDataSetChanged();
    }

    public void setHighlightedVerse(int verse_1) {
        highlighted_1 = verse_1;
        adapter.notifyDataSetChanged();
    }

    public void scrollToVerse(int verse_1) {
        // Numbers outside 1 to the verse count, including 0, are ignored.
        if (verse_1 >= 1 && verse_1 <= verses.size()) setSelection(verse_1 - 1);
    }

    /** The selected verse numbers (1-based), in ascending order. */
    public ArrayList<Integer> getSelectedVerses_1() {
        return new ArrayList<>(selected_1);
    }

    class VerseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return verses.size();
        }

        @Override
        public String getItem(int position) {
            return verses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps the previous verse's values, so colour, text and background are
            // set on every call, while padding and text size are set only for a new row.
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                text.setPadding(pad * 2, pad, pad * 2, pad);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            text.setTextColor(textColor);
            int verse_1 = position + 1;
            text.setText(verse_1 + "  " + verses.get(position));
            // Selection wins over the highlight: a verse that is both selected and highlighted
            // shows the selected colour.
            if (selected_1.contains(verse_1)) {
                text.setBackgroundColor(COLOR_SELECTED);
            } else if (verse_1 == highlighted_1) {
                text.setBackgroundColor(COLOR_HIGHLIGHTED);
            } else {
                text.setBackgroundColor(Color.TRANSPARENT);
            }
            return text;
        }
    }
}
