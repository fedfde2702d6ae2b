package com.telrivo.kjvstudybible.homemenu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrivo.kjvstudybible.homemenu.fragments.FragmentMenu1;

/**
 * Pages of the home menu pager: the tile grid. The games panel is no page; FragmentMenu1 adds it.
 */
public class AdapterPager extends FragmentPagerAdapter {

    public AdapterPager(FragmentManager fm) {
        // Only the page on screen reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentMenu1.newInstance();
    }

    @Override
    public int getCount() {
        // There is a single page, so getItem is only ever asked for position 0.
        return 1;
    }
}
