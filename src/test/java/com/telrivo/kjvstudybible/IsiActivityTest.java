/*
 * Robolectric tests that start the reader and the screens around it and check what they show.
 * firstStart sets IsiActivity.activeBook back to null before each test so the reader opens as on a
 * first start, and the tests read its state through the static bGoto button and lsSplit0 verse
 * list. The helpers find the highlighted verse by its row colour, read verse texts from the list
 * adapter, and click RecyclerView cells after scrolling them into view. Covered are opening at a
 * verse, the goto pages, book filters, history, selection for image sharing and the daily verse
 * picker.
 */
package com.telrivo.kjvstudybible;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static com.telrivo.kjvstudybible.StudyScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivo.kjvstudybible.ac.ColorSettingsActivity;
import com.telrivo.kjvstudybible.ac.DailyBibleVerseActivity;
import com.telrivo.kjvstudybible.ac.GotoActivity;
import com.telrivo.kjvstudybible.ac.HistoryActivity;
import com.telrivo.kjvstudybible.ac.HowToReadTheBibleActivity;
import com.telrivo.kjvstudybible.ac.ImageShareActivity;
import com.telrivo.kjvstudybible.fr.ChapterFragment;
import com.telrivo.kjvstudybible.fr.VerseFragment;
import com.telrivo.kjvstudybible.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import yuku.afw.storage.Preferences;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class IsiActivityTest {

    @Before
    public void firstStart() {
        IsiActivity.activeBook = null;
    }

    static IsiActivity open(Intent intent) {
        return start(IsiActivity.class, intent);
    }

    /** The verse whose row the reader paints in VersesView's highlight colour, or 0. */
    static int highlighted() {
        // Each row is built fresh with no recycled view, and its ColorDrawable background is
        // compared with VersesView's highlight colour; the first match wins and 0 means none. A
        // verse that is also selected shows the selected colour, so it reads as 0 here.
        ListView list = IsiActivity.lsSplit0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ColorDrawable) list.getAdapter().getView(i, null, list).getBackground()).getColor() == 0xffc8e6c9) return i + 1;
        }
        return 0;
    }

    static String verse(int verse_1) {
        // Verse 16 is adapter item 15.
        return IsiActivity.lsSplit0.getAdapter().getItem(verse_1 - 1).toString();
    }

    static void clickCell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition only finds holders already laid out, so the cell is
        // scrolled to and the looper drained first.
        grid.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    @Test
    public void bibleTileShowsGenesis1OnFirstStart() {
        // FragmentMenu1's Bible tile starts the reader with a plain intent
        IsiActivity a = open(new Intent(context(), IsiActivity.class));
        // A plain intent is expected to open Genesis 1 with its 31 verses, one row each.
        assertEquals("Genesis 1", IsiActivity.bGoto.getText().toString());
        assertEquals(31, IsiActivity.lsSplit0.getAdapter().getCount());
        assertTrue(verse(1).contains("In the beginning God created the heaven and the earth."));
        assertFalse(a.isFinishing());
    }

    @Test
    public void createIntentOpensTheVerseHighlighted() {
        // The book index is 0-based, as the expected John 3 shows, followed by chapter 3 and verse
        // 16.
        Intent intent = IsiActivity.createIntent(Ari.encode(42, 3, 16));
        intent.putExtra("highlightVerse", true);
        open(intent);
        assertEquals("John 3", IsiActivity.bGoto.getText().toString());
        assertEquals(36, IsiActivity.lsSplit0.getAdapter().getCount());
        assertEquals(16, highlighted());
        assertTrue(verse(16).contains("For God so loved the world"));

        // the prayer screen hands the verse over through CommonUtils
        CommonUtils.isFromDailyVerse = 1;
        // Book 44 uses the same 0-based index and is expected as Romans.
        CommonUtils.dailyBookId = 44;
        CommonUtils.dailyChapterId = 8;
        CommonUtils.dailyVerseId = 28;
        open(new Intent(context(), IsiActivity.class));
        assertEquals("Romans 8", IsiActivity.bGoto.getText().toString());
        assertEquals(28, highlighted());
        // The hand-over flag is expected back at 0 once the reader has used it.
        assertEquals(0, CommonUtils.isFromDailyVerse);
    }

    @Test
    public void gotoJohn316ThroughTheThreePages() {
        IsiActivity isi = open(new Intent(context(), IsiActivity.class));
        IsiActivity.bGoto.performClick();
        // Goto is started for a result, so the chosen verse comes back through receiveResult
        // further down.
        Intent gotoIntent = shadowOf(isi).getNextStartedActivityForResult().intent;
        assertEquals(GotoActivity.class.getName(), gotoIntent.getComponent().getClassName());

        // Robolectric does not launch started activities itself, so the test builds GotoActivity
        // from the captured intent.
        GotoActivity g = Robolectric.buildActivity(GotoActivity.class, gotoIntent).setup().get();
        idle();
        ((EditText) g.findViewById(R.id.searchBook)).setText("john");
        idle();
        RecyclerView books = g.findViewById(R.id.gridBook);
        // The "john" search is expected to put John in the first cell.
        assertEquals("John", ((TextView) books.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        clickCell(books, 0);
        // Positions are 0-based: chapter cell 2 is chapter 3 and verse cell 15 is verse 16,
        // matching the John 3 and highlight 16 checked afterwards.
        clickCell(g.findViewById(R.id.gridChapter), 2);
        clickCell(g.findViewById(R.id.gridVerse), 15);
        assertTrue(g.isFinishing());

        // The result is handed to the reader directly, as Robolectric does not route it between
        // the two activities.
        shadowOf(isi).receiveResult(gotoIntent, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        idle();
        assertEquals("John 3", IsiActivity.bGoto.getText().toString());
        assertEquals(16, highlighted());

        // both chapters read are in the history, the newest first
        ListView history = Robolectric.buildActivity(HistoryActivity.class, HistoryActivity.createIntent()).setup().get().findViewById(R.id.history);
        assertEquals(2, history.getAdapter().getCount());
        // Each entry is text ending in the chapter name, so only that suffix is compared.
        assertTrue(((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.txtHistory)).getText().toString().endsWith(" John 3"));
    }

    @Test
    public void testamentTabsAndSearchFilterTheBooks() {
        open(new Intent(context(), IsiActivity.class));
        GotoActivity g = Robolectric.buildActivity(GotoActivity.class, GotoActivity.createIntent()).setup().get();
        idle();
        RecyclerView books = g.findViewById(R.id.gridBook);
        // All 66 books show at first, then 39 and 27 for the two testament tabs.
        assertEquals(66, books.getAdapter().getItemCount());
        g.findViewById(R.id.layoutOldTestment).performClick();
        assertEquals(39, books.getAdapter().getItemCount());
        g.findViewById(R.id.layoutNewTestment).performClick();
        books = g.findViewById(R.id.gridBook);
        assertEquals(27, books.getAdapter().getItemCount());
        ((EditText) g.findViewById(R.id.searchBook)).setText("cor");
        // Within the New Testament tab, "cor" is expected to leave two books.
        assertEquals(2, books.getAdapter().getItemCount());
        g.findViewById(R.id.layoutallBooks).performClick();
        ((EditText) g.findViewById(R.id.searchBook)).setText("");
        // Back on all books with an empty search, the full 66 must return, so neither the tab nor
        // the text filter lingers.
        assertEquals(66, books.getAdapter().getItemCount());
    }

    @Test
    public void alphabeticalTestamentTabsKeepTheirBooks() {
        // With alphabetic sorting on, the New Testament tab must still hold its own books, so
        // "cor" again finds two.
        Preferences.setBoolean(context().getString(R.string.pref_alphabeticBookSort_key), true);
        open(new Intent(context(), IsiActivity.class));
        GotoActivity g = Robolectric.buildActivity(GotoActivity.class, GotoActivity.createIntent()).setup().get();
        idle();
        g.findViewById(R.id.layoutNewTestment).performClick();
        ((EditText) g.findViewById(R.id.searchBook)).setText("cor");
        assertEquals(2, ((RecyclerView) g.findViewById(R.id.gridBook)).getAdapter().getItemCount());
    }

    @Test
    public void chapterAndVersePagesWithoutArgumentsShowGenesis1() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChapterFragment c = new ChapterFragment();
        VerseFragment v = new VerseFragment();
        // commitNow creates both views synchronously, so the grids can be read on the next line;
        // neither fragment gets arguments.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, c).add(android.R.id.content, v).commitNow();
        // 50 chapter cells and 31 verse cells are the expected Genesis 1 defaults.
        assertEquals(50, ((RecyclerView) c.getView().findViewById(R.id.gridChapter)).getAdapter().getItemCount());
        assertEquals(31, ((RecyclerView) v.getView().findViewById(R.id.gridVerse)).getAdapter().getItemCount());
    }

    @Test
    public void selectedVersesGoToTheImageShare() {
        IsiActivity isi = open(IsiActivity.createIntent(Ari.encode(42, 3, 1)));
        View share = isi.findViewById(R.id.bShareImage);
        // The share button starts hidden and is expected to appear once a verse is selected.
        assertEquals(View.GONE, share.getVisibility());
        // Positions 15 and 16 are verses 16 and 17; the selection comes back 1-based and sorted.
        shadowOf(IsiActivity.lsSplit0).performItemClick(15);
        shadowOf(IsiActivity.lsSplit0).performItemClick(16);
        assertEquals(java.util.Arrays.asList(16, 17), IsiActivity.lsSplit0.getSelectedVerses_1());
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        Intent intent = shadowOf(isi).getNextStartedActivity();
        ImageShareActivity s = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        // The two verses are expected as one range in the share title.
        assertEquals("John 3:16-17", ((TextView) s.findViewById(R.id.txtBookTitle)).getText().toString());
    }

    @Test
    public void historyListsAndDeletes() {
        SharedPreferences history = context().getSharedPreferences("History", Context.MODE_PRIVATE);
        // Two seeded entries, each with its text and ari. history_count is the highest index used,
        // which History.getSize scans up to and including.
        history.edit().putInt("history_count", 2)
                .putString("history_1", "01/02/2026 Genesis 2").putInt("history_ari_1", Ari.encode(0, 2, 1))
                .putString("history_2", "01/02/2026 Genesis 3").putInt("history_ari_2", Ari.encode(0, 3, 1)).commit();
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, HistoryActivity.createIntent()).setup().get();
        ListView list = h.findViewById(R.id.history);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("01/02/2026 Genesis 3", ((TextView) newest.findViewById(R.id.txtHistory)).getText().toString());
        ((CheckBox) newest.findViewById(R.id.chkHistory)).setChecked(true);

        // The newest row, Genesis 3, was checked above, so only it is expected to go.
        h.findViewById(R.id.menuClearHistory).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming removes the stored key as well as the row: history_2 goes and history_1
        // stays.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(history.contains("history_2"));
        assertTrue(history.contains("history_1"));
    }

    @Test
    public void otherScreensOpenWithTheirContent() {
        HowToReadTheBibleActivity how = Robolectric.buildActivity(HowToReadTheBibleActivity.class, HowToReadTheBibleActivity.createIntent()).setup().get();
        assertEquals(context().getString(R.string.menuHowToReadTheBible), how.getTitle().toString());

        ColorSettingsActivity c = Robolectric.buildActivity(ColorSettingsActivity.class, ColorSettingsActivity.createIntent(false)).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) c.getSupportFragmentManager().findFragmentById(R.id.colorSettingsFragment);
        assertNotNull(f.findPreference("pref_reader_textColor"));
        assertEquals(context().getString(R.string.color_settings_title), c.getTitle().toString());

        // The daily picker opens on a 66-book grid. Book cell 42 turns the same grid into 21
        // chapter cells, and chapter cell 2 then starts the reader at that book's chapter 3, verse
        // 1.
        ActivityController<DailyBibleVerseActivity> dc = Robolectric.buildActivity(DailyBibleVerseActivity.class, DailyBibleVerseActivity.createIntent()).setup();
        FragmentActivity d = dc.get();
        idle();
        assertEquals("Daily Bible Verse", ((TextView) d.findViewById(R.id.tDescription)).getText().toString());
        RecyclerView grid = d.findViewById(R.id.grid);
        assertEquals(66, grid.getAdapter().getItemCount());
        clickCell(grid, 42);
        assertEquals(21, grid.getAdapter().getItemCount());
        clickCell(grid, 2);
        Intent reader = shadowOf(d).getNextStartedActivity();
        assertEquals(Ari.encode(42, 3, 1), reader.getIntExtra("ari", 0));
    }

    /**
     * The Robolectric application, used for strings, preferences and intents.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
