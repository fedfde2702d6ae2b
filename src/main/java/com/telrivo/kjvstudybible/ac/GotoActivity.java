/*
 * Hosts a three-page ViewPager with linked tabs (book, chapter, verse) for choosing a Bible
 * location, and returns the choice to the caller as a result intent. The page fragments report
 * each pick through the listener interfaces this class implements. The activity keeps the current
 * pick in selectedBook and chapter_1, moves the pager forward, and pushes that pick into the
 * chapter and verse fragments, which the adapter tracks by position. onCreate seeds the pick from
 * IsiActivity's static fields. onGotoFinished saves the last tab, sets the result extras that
 * obtainResult reads, and finishes.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.fr.ChapterFragment;
import com.telrivo.kjvstudybible.fr.TestamentFragment;
import com.telrivo.kjvstudybible.fr.VerseFragment;
import com.telrivo.kjvstudybible.fr.base.BaseGotoFragment;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.storage.Prefkey;

import yuku.afw.App;
import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.model.Book;

/**
 * Goto activity is used to navigate to a certain book/chapter/verse in the Bible.
 */

public class GotoActivity extends BaseActivity implements BaseGotoFragment.GotoFinishListener, TestamentFragment.BookPageEventHandler, ChapterFragment.ChapterPageEventHandler, VerseFragment.VersePageEventHandler {


    public static final String TAG = GotoActivity.class.getSimpleName();

    /**
     * Extra keys shared by the launch intent from createIntent, the result intent built in
     * onGotoFinished, and obtainResult, so the three must stay in step.
     */
    private static final String EXTRA_bookId = "bookId";
    private static final String EXTRA_chapter = "chapter";
    private static final String EXTRA_verse = "verse";

    private static final String INSTANCE_STATE_tab = "tab";

    /**
     * Start values handed to the fragments as arguments when getItem first creates them; only
     * chapter_1 changes later, as the user picks.
     */
    int bookId;
    int chapter_1;
    int verse_1;


    boolean okToHideKeyboard = false;

   /**
    * Static so these views can be reached without an activity reference; each onCreate overwrites
    * them with the newest activity's views.
    */
   public static Toolbar toolbar;
    TabLayout tablayout;
    ViewPager viewPager;
    GotoPagerAdapter pagerAdapter;

    LinearLayout layoutChooseTestments;
    Book selectedBook;

   public static RelativeLayout layoutallBooks, layoutOldTestment, layoutNewTestment;
   public static View viewAllBooks, viewOldTestment, viewNewTestment;

   public static boolean isClickOnAllbooks = true;

    public GotoActivity() {

    }

    public static Intent createIntent(int bookId, int chapter, int verse) {
        Intent res = new Intent(App.context, GotoActivity.class);
        res.putExtra(EXTRA_bookId, bookId);
        res.putExtra(EXTRA_chapter, chapter);
        res.putExtra(EXTRA_verse, verse);
        return res;
    }

    public static Intent createIntent() {
        return new Intent(App.context, GotoActivity.class);
    }

    /**
     * Missing extras fall back to defaults: with no bookId extra the result has bookId -1 and
     * chapter_1 and verse_1 0, which lets a caller tell an empty result from a real pick.
     */
    public static Result obtainResult(Intent result) {
        Result res = new Result();
        res.bookId = result.getIntExtra(EXTRA_bookId, -1);
        res.chapter_1 = result.getIntExtra(EXTRA_chapter, 0);
        res.verse_1 = result.getIntExtra(EXTRA_verse, 0);
        return res;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto);
        // The pick is seeded from IsiActivity statics; the assignment to chapter_1 a few lines
        // down replaces the chapter_intent value with IsiActivity.chapter_1.
        bookId = IsiActivity.book_id_intent;
        chapter_1 = IsiActivity.chapter_1_intent;
        verse_1 = IsiActivity.verse_1_intent;
        toolbar = V.get(GotoActivity.this, R.id.toolbar);
        selectedBook = IsiActivity.activeBook;
        chapter_1 = IsiActivity.chapter_1;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateUp();
                }
            });
        }

        viewPager = V.get(this, R.id.viewPager);
        layoutChooseTestments = V.get(this, R.id.layoutChooseTestments);
        layoutallBooks = V.get(this, R.id.layoutallBooks);
        layoutOldTestment = V.get(this, R.id.layoutOldTestment);
        layoutNewTestment = V.get(this, R.id.layoutNewTestment);

        viewOldTestment = V.get(this, R.id.viewOldTestment);
        viewNewTestment = V.get(this, R.id.viewNewTestment);
        viewAllBooks = V.get(this, R.id.viewAllBooks);



        // The adapter must be set before setTabsFromPagerAdapter below, since the tabs are built
        // from its page count and titles.
        pagerAdapter = new GotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only when okToHideKeyboard is set and the new page is not the chapter page is
                // the keyboard for the tDirectReference view hidden, using both hide flags in
                // turn.
                if (GotoActivity.this.okToHideKeyboard && position != 1) {
                    final View focusedView = V.get(GotoActivity.this, R.id.tDirectReference);
                    if (focusedView != null) {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                final GotoPagerAdapter adapter = (GotoPagerAdapter) viewPager.getAdapter();

                // Each time a page is shown, the current selectedBook and chapter_1 are pushed
                // into its fragment. The null checks cover fragments the adapter has not yet
                // instantiated. With chapter_1 == 1 the chapter page takes the single-chapter
                // path.
                if (position == 1) {
                    ChapterFragment fragmentAtPosition = (ChapterFragment) adapter.getFragmentAtPosition(1);
                    if (fragmentAtPosition != null) {
                        if (chapter_1 == 1) {
                            fragmentAtPosition.displaySingleChapter(selectedBook, chapter_1);
                        } else {
                            fragmentAtPosition.displayChapter(selectedBook, chapter_1);
                        }
                    }
                } else if (position == 2) {
                    VerseFragment fragmentAtPosition = (VerseFragment) adapter.getFragmentAtPosition(2);
                    if (fragmentAtPosition != null) {
                        fragmentAtPosition.displayVerse(selectedBook, chapter_1);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // During a drag, position is the page on the left side, so the testament chooser
                // stays visible while dragging from page 0 toward page 1 and hides once page 1 is
                // reached.
                switch (position) {

                    case 0:
                        layoutChooseTestments.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        layoutChooseTestments.setVisibility(View.GONE);
                        break;
                    case 2:
                        layoutChooseTestments.setVisibility(View.GONE);
                        break;
                }
            }
        });

        tablayout = V.get(this, R.id.tablayout);

        tablayout.setTabsFromPagerAdapter(pagerAdapter);




        // Two-way link: tab taps move the pager, and pager swipes move the tab indicator.
        tablayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

        setTitleOfToolbar();

        AdMobAdsUtils.loadBannerAdd(GotoActivity.this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the Book as a Parcelable under the key "bookId"; both onRestoreInstanceState
        // overloads read it back and refresh the toolbar title.
        outState.putParcelable("bookId", selectedBook);

    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            selectedBook = savedInstanceState.getParcelable("bookId");
            setTitleOfToolbar();
        }

    }

    private void setTitleOfToolbar(){

        // Uses the book's short name when it is non-empty; otherwise, or before any book is
        // picked, the title falls back to the app name.
        if (selectedBook != null && selectedBook.shortName != null && selectedBook.shortName.length() > 0) {
            toolbar.setTitle(selectedBook.shortName);
        } else {
            toolbar.setTitle(getResources().getString(R.string.app_name));
        }

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        if (savedInstanceState != null) {
            selectedBook = savedInstanceState.getParcelable("bookId");
            setTitleOfToolbar();
        }

    }

    @Override
    public void onBookSelected(final Book selectedBook, int chapter_1) {
        if (selectedBook == null) {
            return;
        }

        try {
            this.selectedBook = selectedBook;
            this.chapter_1 = 1;


            if (selectedBook.chapter_count == 1) {
                viewPager.setCurrentItem(2);
                final VerseFragment fragmentAtPosition = (VerseFragment) ((GotoPagerAdapter) viewPager.getAdapter()).getFragmentAtPosition(2);
                fragmentAtPosition.displayVerse(selectedBook, chapter_1);
            } else {
                viewPager.setCurrentItem(1);
                final GotoPagerAdapter adapter = (GotoPagerAdapter) viewPager.getAdapter();

                ((ChapterFragment) adapter.getFragmentAtPosition(1)).displayChapter(selectedBook, chapter_1);
                ((VerseFragment) adapter.getFragmentAtPosition(2)).displayVerse(selectedBook, chapter_1);
            }

        } catch (Exception e) {

            viewPager.setCurrentItem(0);
        }

    }

    @Override
    public void onChapterSelected(final Book selectedBook, int chapter_1) {

        viewPager.setCurrentItem(2);
        if (selectedBook == null) {
            return;
        }
        this.selectedBook = selectedBook;
        this.chapter_1 = chapter_1;
        final VerseFragment fragmentAtPosition = (VerseFragment) ((GotoPagerAdapter) viewPager.getAdapter()).getFragmentAtPosition(2);
        fragmentAtPosition.displayVerse(selectedBook, chapter_1);

    }

    @Override
    public void onSingleChapterSelected(Book selectedBook, int chapter_1) {
        if (selectedBook == null) {
            return;
        }
        viewPager.setCurrentItem(2);
        this.selectedBook = selectedBook;
        this.chapter_1 = chapter_1;
        VerseFragment fragmentAtPosition = (VerseFragment) ((GotoPagerAdapter) viewPager.getAdapter()).getFragmentAtPosition(2);
        if (fragmentAtPosition != null) {
            fragmentAtPosition.displayVerse(selectedBook, chapter_1);
        }
    }

    @Override
    public void transitionChapterToBook() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void transitionVerseToBook() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void transitionVerseToChapter() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onGotoFinished(int tab, int bookId, int chapter_1, int verse_1) {
        Preferences.setInt(Prefkey.goto_last_tab, tab);

        Intent result = new Intent();
        result.putExtra(EXTRA_bookId, bookId);
        result.putExtra(EXTRA_chapter, chapter_1);
        result.putExtra(EXTRA_verse, verse_1);
        setResult(RESULT_OK, result);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The theme colour string from the "MyPref" preferences, or the default resource, is
        // parsed three times and applied to the tabs, the action bar and the status bar.
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour.
        // The status bar is coloured only when an action bar exists.
        SharedPreferences sharepref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        tablayout.setBackgroundColor(Color.parseColor(sharepref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharepref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharepref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Plain holder filled by obtainResult.
     */
    public static class Result {
        public int bookId;
        public int chapter_1;
        public int verse_1;
    }

    /**
     * Gives three fixed pages, 0 book, 1 chapter and 2 verse, and records each live fragment by
     * position so the activity can call it directly.
     */
    public class GotoPagerAdapter extends FragmentPagerAdapter {
        final int[] pageTitleResIds = {R.string.goto_tab_book, R.string.goto_tab_chapter, R.string.goto_tab_verse};

        SparseArray<Fragment> registeredFragments = new SparseArray<>();
        public GotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = (TestamentFragment) super.instantiateItem(container, position);
                registeredFragments.put(position, fragment);
            } else if (position == 1) {
                fragment = (ChapterFragment) super.instantiateItem(container, position);
                registeredFragments.put(position, fragment);
            } else if (position == 2) {
                fragment = (VerseFragment) super.instantiateItem(container, position);
                registeredFragments.put(position, fragment);
            }


            return fragment;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {

                fragment = Fragment.instantiate(GotoActivity.this, TestamentFragment.class.getName(), TestamentFragment.createArgs(bookId, chapter_1, verse_1));
                registeredFragments.put(position, fragment);
            } else if (position == 1) {
                fragment = Fragment.instantiate(GotoActivity.this, ChapterFragment.class.getName(), ChapterFragment.createArgs(bookId, chapter_1));

                registeredFragments.put(position, fragment);
            } else if (position == 2) {
                fragment = Fragment.instantiate(GotoActivity.this, VerseFragment.class.getName(), VerseFragment.createArgs(bookId, chapter_1, verse_1));

                registeredFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the title array, so adding a page means adding a title and
            // a branch in both getItem and instantiateItem.
            return pageTitleResIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(pageTitleResIds[position]);
        }

        public Fragment getFragmentAtPosition(int position) {

            return registeredFragments.get(position);
        }
    }
}
