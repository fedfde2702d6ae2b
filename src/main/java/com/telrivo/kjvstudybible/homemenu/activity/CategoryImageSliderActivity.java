/*
 * Shows a swipeable pager of images from the list passed in the intent, one full-screen ImageView
 * per page, each loaded by Picasso from the address that AdapterConfessionCategory.imageUrl
 * builds. The pager starts at the given position and keeps a "page / total" counter in step with
 * swipes. The title is the category name of the first item, and onResume repaints the toolbar and
 * status bar in the colour saved in preferences.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterConfessionCategory;
import com.telrivo.kjvstudybible.homemenu.bean.PrayerCategoryByIDBean;

import java.util.ArrayList;

import yuku.afw.V;

/**
 * The images of one prayer or confession category, full screen, one a page; opens at the image
 * tapped in ConfessionActivity (extras "position" and "listCategoryByID").
 */
public class CategoryImageSliderActivity extends BaseActivity {
    ViewPager viewPagerSlider;
    TextView txtSliderCount;
    ArrayList<PrayerCategoryByIDBean> listCategoryByID;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_image_slider);

        // Defaults to the first image when no position is passed.
        int position = getIntent().getIntExtra("position", 0);
        listCategoryByID = (ArrayList<PrayerCategoryByIDBean>) getIntent().getSerializableExtra("listCategoryByID");

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        // An empty list has no item to name the screen after, so the title is left unchanged.
        if (!listCategoryByID.isEmpty())
            setTitle(listCategoryByID.get(0).cat_name);

        viewPagerSlider = V.get(this, R.id.viewPagerSlider);
        txtSliderCount = V.get(this, R.id.txtSliderCount);
        viewPagerSlider.setAdapter(new SliderAdapter());
        viewPagerSlider.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showCount(page);
            }
        });
        // For position 0 the page does not change, so no onPageSelected fires; the counter is
        // therefore set by hand next, and position 2 of 5 reads "3 / 5".
        viewPagerSlider.setCurrentItem(position, false);
        showCount(position);
    }

    private void showCount(int page) {
        // Pages are numbered from 0, so one is added for display.
        txtSliderCount.setText((page + 1) + " / " + listCategoryByID.size());
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listCategoryByID.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            ImageView image = new ImageView(CategoryImageSliderActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads into the view in the background; pages the pager drops are taken out
            // again in destroyItem.
            Picasso.with(CategoryImageSliderActivity.this).load(AdapterConfessionCategory.imageUrl(listCategoryByID.get(page))).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "ThemeColour" string, or the default colour resource when none is saved, is parsed
        // once for the action bar and once for the status bar; Color.parseColor throws on a string
        // it cannot read.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
