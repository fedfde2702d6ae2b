/*
 * Shows a list of topic names read from the KJV verse database and, when one is tapped, swaps to a
 * second list with the verses filed under that topic. The tap handler queries the topic's rows,
 * encodes each book, chapter and verse into an ari int, and loads its text from the active
 * version. It fills two parallel lists, listVerse and ari, which the inner details adapter reads
 * by the same position. Each detail row can be shared as plain text or opened in the reader at its
 * ari, and onResume recolors the bars from the saved theme colour.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.TopicBibleAdapter;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import yuku.afw.V;
import yuku.alkitab.util.Ari;

public class TopicalBibleVersesActivity extends BaseActivity {

    /**
     * Starts as the topic names shown by the category list; the item click reads the tapped name
     * from it, then reassigns it to the verse labels of that topic.
     */
    ArrayList<String> list;
    /**
     * Display strings for the detail list, index-aligned with ari: entry i is shown for the verse
     * whose location is ari.get(i).
     */
    ArrayList<String> listVerse;
    /**
     * Encoded verse locations, one per listVerse entry, used to open the reader at the tapped
     * verse.
     */
    ArrayList<Integer> ari;
    /**
     * categories shows the topics and categoriesList the verses; after a tap only categoriesList
     * stays visible.
     */
    private ListView categories, categoriesList;
    private TopicBibleAdapter adapter;
    private TopicDetailsBibleAdapter adapterDetials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topical_bible_verses);

        categories = (ListView) findViewById(R.id.categories);
        categoriesList = (ListView) findViewById(R.id.categoriesList);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuTopicalBibleVerses));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            navigateUp();
        });

        AdMobAdsUtils.loadBannerAdd(TopicalBibleVersesActivity.this, getResources().getString(R.string.admob_banner_ads_id), ((FrameLayout) findViewById(R.id.layoutAdView)));

        list = new ArrayList<>();
        listVerse = new ArrayList<String>();
        ari = new ArrayList<>();
        // The helper is opened before the query and closed once the names are in memory, so the
        // category adapter works from the list alone.
        KJVVerseHelper verseHelper = new KJVVerseHelper(this);
        verseHelper.openDataBase();
        list = verseHelper.getTopicalCategory();
        verseHelper.close();

        adapter = new TopicBibleAdapter(this, list);

        categories.setAdapter(adapter);

        /** Category list item click listener: shows the verses of the chosen topic */
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int pos, long id) {
                Log.d(TAG, "текст = " + list.get(pos));
                KJVVerseHelper helper = new KJVVerseHelper(TopicalBibleVersesActivity.this);
                helper.openDataBase();
                try {
                    // Queries through the freshly opened helper, which the finally block closes; an
                    // exception here is logged.
                    Cursor cursor = helper.getBookDetailsFromCategory(list.get(pos));
                    // Reassigned only after the query above has used list.get(pos) to read the
                    // topic name; from here on list holds labels such as Genesis 1:1.
                    list = new ArrayList<>();
                    // On an empty cursor isAfterLast is already true, so the loop runs zero times
                    // and the verse list opens empty.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursor.getString(cursor.getColumnIndex("book_name")) + " " + cursor.getInt(cursor.getColumnIndex("chapter_id")) + ":" + cursor.getInt(cursor.getColumnIndex("verse_id")));
                        // Packs book_id, chapter_id and verse_id into one int; the same value
                        // later goes to IsiActivity.createIntent, so the reader opens at this
                        // verse.
                        int ariAdd = Ari.encode(cursor.getInt(cursor.getColumnIndex("book_id")), cursor.getInt(cursor.getColumnIndex("chapter_id")), cursor.getInt(cursor.getColumnIndex("verse_id")));
                        // Uses the active version's text for the encoded book, chapter and verse;
                        // a null result makes the replace chain throw, which skips this row in
                        // both listVerse and ari, so the two stay paired.
                        String verseAdd = S.activeVersion.loadVerseText(ariAdd);
                        try {
                            // Strips the two-character markers @@, @9, @7, @6 and @5, appends the
                            // reference and wraps the whole in quotes; for example raw text @@In
                            // the beginning for Genesis 1:1 becomes "In the beginning Genesis 1:1"
                            // with the quotes included.
                            String verseForSelection = "\"" + verseAdd
                                    .replace("@@", "")
                                    .replace("@9", "")
                                    .replace("@7", "")
                                    .replace("@6", "")
                                    .replace("@5", "")
                                    + " " + cursor.getString(cursor.getColumnIndex("book_name"))
                                    + " " + cursor.getInt(cursor.getColumnIndex("chapter_id"))
                                    + ":" + cursor.getInt(cursor.getColumnIndex("verse_id")) + "\"";
                            listVerse.add(verseForSelection);
                            ari.add(ariAdd);
                        } catch (NullPointerException npe) {

                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "topic verses", e);
                } finally {
                    helper.close();
                }

                // Runs even when the query threw, so the screen still switches to the verse list
                // and shows whatever rows were added before the failure.
                categories.setVisibility(View.GONE);
                categoriesList.setVisibility(View.VISIBLE);
                // The adapter keeps the listVerse and ari objects themselves, so reassigning
                // either field afterwards would not change what the rows show.
                adapterDetials = new TopicDetailsBibleAdapter(getApplicationContext(), listVerse, ari);
                categoriesList.setAdapter(adapterDetials);

            }
        });
    }

    /**
     * Reads a static int field named variableName on class c by reflection; for a static field the
     * object passed to getInt is ignored. Returns -1 when the field is missing, not an int, or
     * unreadable.
     */
    private int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Binds listVerse strings to rows of topic_item_details and maps each position to its ari
     * entry; books and ari must have equal length, since getCount uses books but clicks index ari.
     */
    public class TopicDetailsBibleAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> books;
        ArrayList<Integer> ari;

        public TopicDetailsBibleAdapter(Context context, ArrayList<String> books, ArrayList<Integer> ari) {
            this.books = books;
            // Only inflation uses the passed context; sharing and opening the reader start
            // activities through the enclosing activity.
            inflater = LayoutInflater.from(context);
            this.ari = ari;
        }

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int i) {
            return books.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handlers use the position, not the id, to find the
            // verse.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A fresh row is inflated and its holder stored as the tag; a recycled row reuses the
            // holder, skipping the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.topic_item_details, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.txtTitle.setText(books.get(position));

            // Listeners are set on every bind, not only on inflate, so a recycled row captures its
            // current position rather than the one it was first built for.
            vh.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the shown quoted text and reference as plain text through the system
                    // chooser flow built by ShareCompat.
                    Intent shareIntent = ShareCompat.IntentBuilder.from(TopicalBibleVersesActivity.this)
                            .setType("text/plain")
                            .setText(books.get(position))
                            .getIntent();
                    startActivity(shareIntent);
                }
            });

            vh.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IsiActivity.createIntent(ari.get(position).intValue());
                    intent.putExtra("highlightVerse", true);
                    // CLEAR_TASK together with NEW_TASK empties the current task before the reader
                    // starts, so Back from the reader does not return to this list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView txtTitle;
            ImageView imgShare;

            public ViewHolder(View v) {
                txtTitle = v.findViewById(R.id.txtTitle);
                imgShare = v.findViewById(R.id.imgShare);
            }
        }
    }

    /**
     * Built on the application-wide App.context, so a caller needs no Context of its own to obtain
     * it.
     */
    public static Intent createIntent() {
        return new Intent(App.context, TopicalBibleVersesActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a theme colour saved elsewhere shows on return;
        // Color.parseColor throws if the stored or default string is not a valid colour.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        // Both the bar and the status bar are recolored only when an action bar was set, which
        // onCreate does through the toolbar.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(
                    prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
