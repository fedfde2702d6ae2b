/*
 * Shows the table of contents as a grid of book names read from a local database, and opens the
 * chapter list of a tapped book. initUI sets up the toolbar, title and banner ad, then starts the
 * GetBookData task. That task reads the book list off the main thread and binds it to the grid
 * when done. A tap records the book title in a static field of VerseDetailActivity, launches
 * ChapterListActivity with the book's details, and closes this screen.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterBookNameList;
import com.telrivo.kjvstudybible.homemenu.bean.ChapterBean;
import com.telrivo.kjvstudybible.homemenu.dbhelper.MatthewCommDatabaseHelper;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

public class BookNameListActivity extends BaseActivity {

	GridView listBookNameList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booknames_list);
		
		initUI();
	}

	private void initUI() {

		Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(getResources().getString(R.string.table_of_content));
		int upArrow = R.drawable.abc_ic_ab_back_material;
		toolbar.setNavigationIcon(upArrow);
		toolbar.setNavigationOnClickListener((view) -> {
            navigateUp();
        });

		listBookNameList = (GridView) findViewById(R.id.listBookNameList);

		AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

		new GetBookData().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			String theme_colour = pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color));
			ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(theme_colour)));
			getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
		}
	}

	/**
	 * Loads the book rows in three steps. It shows a progress dialog on the main thread, reads the
	 * database in the background, then binds the list and sets up click handling back on the main
	 * thread.
	 */
	private class GetBookData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pdia;
		ArrayList<ChapterBean> booknameList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdia = new ProgressDialog(BookNameListActivity.this);
			pdia.setMessage("Preparing...");pdia.show();

		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Opening, reading and closing all run on the worker thread, so the database
			// connection is released before onPostExecute uses the list.
			MatthewCommDatabaseHelper dbHelper = new MatthewCommDatabaseHelper(BookNameListActivity.this);
			dbHelper.openDataBase();
			booknameList = dbHelper.getBooknameList();
			dbHelper.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			if (pdia != null && pdia.isShowing()) {
				pdia.dismiss();
			}
			// booknameList was filled in doInBackground, which AsyncTask finishes before it calls
			// this method.
			listBookNameList.setAdapter(new AdapterBookNameList(BookNameListActivity.this, booknameList));
			listBookNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

					// A static field, so the chosen title is set for the whole process rather than
					// passed in the intent.
					VerseDetailActivity.MATTHEW_BOOK_NAME = booknameList.get(i).title;

					startActivity(new Intent(BookNameListActivity.this, ChapterListActivity.class)
							.putExtra("chapter_size", booknameList.get(i).num)
							.putExtra("book_name", booknameList.get(i).title)
							.putExtra("position", i));
					// Finishing removes the table of contents from the back stack, so going back
					// from the chapter list skips it.
					finish();
				}

			});
		}
	}
}
