/*
 * Walks the Resources menu screens: two dictionaries, Matthew Henry's commentary, Scofield notes
 * and Torrey's topics. Navigation goes through StudyScreens helpers: start, tapRow, next for the
 * screen a tap launched, and assertOpensReaderAt for reader links. Search fields are driven by
 * typing and then idling, and list counts are checked after each filter. Two tests close a screen
 * while it is still loading and check that its dialog is dismissed and that late results leave the
 * screen empty. Matthew Henry pages are read from the static Utility.arrayListMatthewVerse, which
 * one test clears to force a fresh load.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import static com.telrivo.kjvstudybible.StudyScreens.assertOpensReaderAt;
import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static com.telrivo.kjvstudybible.StudyScreens.next;
import static com.telrivo.kjvstudybible.StudyScreens.start;
import static com.telrivo.kjvstudybible.StudyScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.StudyScreens;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.DictionaryActivity;
import com.telrivo.kjvstudybible.ac.DictionaryDetailActivity;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.ScofieldChapterSelectActivity;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.ScofieldReferenceNotesActivity;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.ScofieldSelectVerseActivity;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.ScofiledBookNameListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import yuku.alkitab.util.Ari;

/** Resources menu: dictionaries, Matthew Henry, Scofield notes, Torrey's topics. */
@RunWith(RobolectricTestRunner.class)
public class StudyResourcesTest {

    @Before
    public void setUp() {
        // Each test first calls StudyScreens.runTasksInline, which sets how background work is run
        // for the screens under test.
        StudyScreens.runTasksInline();
    }

    /**
     * Opens the resources menu, taps the given row and returns the screen that row launched.
     */
    private static <T extends Activity> T fromResources(int row, Class<T> screen) {
        ResourceMenuActivity menu = start(ResourceMenuActivity.class, new Intent());
        tapRow(menu, R.id.listResourceMenu, row);
        return next(menu, screen);
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.edtSearchFields)).setText(text);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachDictionaryListsFiltersAndOpensAnEntry() {
        DictionaryListActivity dictionaries = fromResources(0, DictionaryListActivity.class);
        // Each case holds the full word count, the first title left by the filter "ab", and a
        // phrase from that entry's description.
        String[][] cases = {{"6", "Abase", "to bring low"}, {"7", "Abba", "meaning \"father\""}};
        for (int row = 0; row < 2; row++) {
            tapRow(dictionaries, R.id.listBibleDictionary, row);
            DictionaryActivity list = next(dictionaries, DictionaryActivity.class);
            ListView words = list.findViewById(R.id.listDictionary);
            assertEquals(Integer.parseInt(cases[row][0]), words.getAdapter().getCount());
            type(list, "AB");
            // "AB" leaves 2 words in the first dictionary and 3 in the second.
            assertEquals(row == 0 ? 2 : 3, words.getAdapter().getCount());
            type(list, "abz");
            assertEquals(0, words.getAdapter().getCount());
            // When no word matches, the empty message becomes visible.
            assertEquals(View.VISIBLE, list.findViewById(R.id.txtEmptyMsg).getVisibility());
            type(list, "ab");
            tapRow(list, R.id.listDictionary, 0);
            DictionaryDetailActivity entry = next(list, DictionaryDetailActivity.class);
            // "Abase" has no lowercase "ab" in it, so this title being first after typing "ab"
            // shows that the filter ignores case.
            assertEquals(cases[row][1], text(entry, R.id.txtTitle));
            assertTrue(text(entry, R.id.txtDictionaryDesc).contains(cases[row][2]));
        }
    }

    @Test
    public void closingAListWhileItLoadsDismissesItsWaitDialog() {
        ActivityController<DictionaryActivity> list = Robolectric.buildActivity(DictionaryActivity.class,
                DictionaryActivity.createIntent().putExtra("is_easton_dictionary", true)).create();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        list.destroy();
        assertFalse(wait.isShowing());
        // Pending work is run after destroy, so a load that finishes late reaches an already
        // destroyed screen.
        idle();
    }

    @Test
    public void anEastonEntryShowsItsLineBreaksAndAmpersandsAsWritten() {
        // The detail screen reads this static flag to know that the entry is an Easton one; it
        // must be set before start.
        DictionaryActivity.isEastonDirectory = true;
        String desc = "Son of Amram & Jochebed.\nHis brother was Moses (Ex. 4:14).";
        DictionaryDetailActivity entry = start(DictionaryDetailActivity.class,
                DictionaryDetailActivity.createIntent().putExtra("title", "Aaron").putExtra("desc", desc));
        // The description must match exactly, with its ampersand and line break kept.
        assertEquals(desc, text(entry, R.id.txtDictionaryDesc));
    }

    @Test
    public void matthewHenryOpensOnItsPageAndContentsLeadToAChapterAndTheReader() {
        CommentariesListActivity commentaries = fromResources(1, CommentariesListActivity.class);
        tapRow(commentaries, R.id.listCommentaries, 0);
        VerseDetailActivity page = next(commentaries, VerseDetailActivity.class);
        ViewPager pager = page.findViewById(R.id.viewpagerMatthew);
        // The pager's current item indexes the static page list, and the first commentary opens on
        // the Genesis introduction.
        assertEquals("Introduction to Genesis", Utility.arrayListMatthewVerse.get(pager.getCurrentItem()).title);

        page.findViewById(R.id.txtBookName).performClick();
        BookNameListActivity books = next(page, BookNameListActivity.class);
        // Row 42 is John in zero-based book order, the same index passed to Ari.encode below.
        tapRow(books, R.id.listBookNameList, 42);
        ChapterListActivity chapters = next(books, ChapterListActivity.class);
        // John has 21 chapters, one grid cell each.
        assertEquals(21, ((GridView) chapters.findViewById(R.id.listBookchapterList)).getAdapter().getCount());
        tapRow(chapters, R.id.listBookchapterList, 0);
        VerseDisplayActivity sections = next(chapters, VerseDisplayActivity.class);
        assertEquals("John 1", sections.getTitle().toString());
        GridView grid = sections.findViewById(R.id.listBookNameList);
        // John 1 has a single commentary section here.
        assertEquals(1, grid.getAdapter().getCount());
        tapRow(sections, R.id.listBookNameList, 0);
        VerseDetailActivity john = next(sections, VerseDetailActivity.class);
        pager = john.findViewById(R.id.viewpagerMatthew);
        assertEquals("John 1:1-5", Utility.arrayListMatthewVerse.get(pager.getCurrentItem()).title);
        assertEquals("John", text(john, R.id.txtBookName));

        WebView web = pager.getChildAt(0).findViewById(R.id.webViewVerse);
        // The tap is simulated by handing the page's WebViewClient an activity-run verse URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "activity-run:verse?book=John&chapter=3&verse=16");
        assertOpensReaderAt(john, Ari.encode(42, 3, 16));
    }

    @Test
    public void matthewHenryClosedWhileLoadingLeavesNothingBehind() {
        // Clearing the static list makes the screen load its pages, which shows the progress
        // dialog.
        Utility.arrayListMatthewVerse = null;
        ActivityController<VerseDetailActivity> controller = Robolectric.buildActivity(VerseDetailActivity.class,
                new Intent().putExtra("verse_id", "1")).create();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.destroy();
        assertFalse(progress.isShowing());
        idle();
        // After destroy and idle, the late load has not set an adapter on the destroyed pager.
        assertNull(((ViewPager) controller.get().findViewById(R.id.viewpagerMatthew)).getAdapter());
    }

    @Test
    public void scofieldBookChapterVersePathOpensTheNoteAndItsLinkOpensTheReader() {
        CommentariesListActivity commentaries = fromResources(1, CommentariesListActivity.class);
        tapRow(commentaries, R.id.listCommentaries, 1);
        ScofieldReferenceNotesActivity notes = next(commentaries, ScofieldReferenceNotesActivity.class);
        // The notes screen first opens on page 0.
        assertEquals(0, ((ViewPager) notes.findViewById(R.id.pagerVerseNotes)).getCurrentItem());

        notes.findViewById(R.id.txtChapterInto).performClick();
        ScofiledBookNameListActivity books = next(notes, ScofiledBookNameListActivity.class);
        tapRow(books, R.id.listScofiledBookName, 0);
        ScofieldChapterSelectActivity chapters = next(books, ScofieldChapterSelectActivity.class);
        // Chapter row 2 is Genesis 3; the pager then stands on item 3.
        tapRow(chapters, R.id.listScofieldChapter, 2);
        ScofieldSelectVerseActivity verses = next(chapters, ScofieldSelectVerseActivity.class);
        // The verse screen starts the notes screen by itself, with no tap.
        ScofieldReferenceNotesActivity note = next(verses, ScofieldReferenceNotesActivity.class);
        ViewPager pager = note.findViewById(R.id.pagerVerseNotes);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Genesis 3", text(note, R.id.txtChapterInto));

        WebView web = pager.getChildAt(0).findViewById(R.id.webviewScofield);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "activity-run:verse?book=Galatians&chapter=4&verse=4,5");
        // For a verse list such as 4,5 the reader opens at the first verse; Galatians is book
        // index 47.
        assertOpensReaderAt(note, Ari.encode(47, 4, 4));

        ScofieldSelectVerseActivity none = start(ScofieldSelectVerseActivity.class, new Intent().putExtra("id", 4004).putExtra("bookName", "Genesis"));
        // For this id the verse screen starts no other screen.
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void torreyListFiltersAndItsDetailPages() {
        ConcordanceListActivity concordance = fromResources(2, ConcordanceListActivity.class);
        tapRow(concordance, R.id.listConcordance, 0);
        TorreysTopicalTextbookActivity topics = next(concordance, TorreysTopicalTextbookActivity.class);
        ListView list = topics.findViewById(R.id.listDictionary);
        assertEquals(5, list.getAdapter().getCount());
        // Typing "a" narrows the 5 topics to 2.
        type(topics, "a");
        assertEquals(2, list.getAdapter().getCount());
        tapRow(topics, R.id.listDictionary, 1);
        TorryTopicalDetailActivity detail = next(topics, TorryTopicalDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.viewpagerTorryTopical);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager has one page per filtered topic and opens on the tapped row, index 1.
        assertEquals(1, pager.getCurrentItem());
        String shown = "";
        // The pager keeps neighbouring pages attached, so the text of every child is collected,
        // separated by bars, and used as the failure message.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown += ((TextView) pager.getChildAt(i).findViewById(R.id.txtDictionaryDesc)).getText() + "|";
        }
        assertTrue(shown, shown.contains("Galatians 3:7, 26") && shown.contains("Ephesians 2:18"));
        detail.findViewById(R.id.imgCopy).performClick();
        String copied = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copy action copies the current topic, starting with its name and followed by its
        // references.
        assertTrue(copied, copied.startsWith("Adoption") && copied.contains("Galatians 3:7, 26"));
    }
}
