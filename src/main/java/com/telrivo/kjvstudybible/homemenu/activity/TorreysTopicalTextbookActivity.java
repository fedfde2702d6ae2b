/*
 * Loads every Torrey's topical textbook entry from its own database on a background task, then
 * shows the entries in a searchable list. Typing narrows the list to entries whose word starts
 * with the typed text, and tapping a row opens the detail screen with that row's position. The App
 * instance holds the filtered list, which the adapter displays and the text watcher rebuilds,
 * while listMainTorryTopical keeps the full set. onCreate must find the views before starting the
 * task, because onPostExecute passes the results to setupAdapter, which uses those views. onResume
 * applies the saved theme colour.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.DictionaryAdapter;
import com.telrivo.kjvstudybible.homemenu.adapter.TorryTopicalTextAdapter;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;
import com.telrivo.kjvstudybible.storage.TorryTopicalDatabase;

import java.util.ArrayList;

import yuku.afw.V;

public class TorreysTopicalTextbookActivity extends BaseActivity {

    private EditText edtSearchFields;
    private ListView listDictionary;
    DictionaryAdapter adapter;
    TorryTopicalTextAdapter adapterTorryTopical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the dictionary screen's layout, so the list and the search box come from the ids
        // it defines.
        setContentView(R.layout.activity_dictionary);
        initUI();
        // Started after initUI, because the task's last step wires listDictionary and
        // edtSearchFields, which must already have been found.
        new GetTorryTopicalDataFromDatabase().execute();
    }

    private void initUI() {

        listDictionary = (ListView) findViewById(R.id.listDictionary);
        edtSearchFields = (EditText) findViewById(R.id.edtSearchFields);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.torreys_topical_textbook));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> TorreysTopicalTextbookActivity.this.navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
    }

    /**
     * Full result of the database read, written once on the background thread. The search filter
     * only reads it, so clearing the filtered list never loses entries.
     */
    ArrayList<TorryTopicalTextBean> listMainTorryTopical;

    private void setupAdapter() {
        // The adapter is built over the shared filtered list held by App, which onPostExecute has
        // just filled with a copy of the full list.
        adapterTorryTopical = new TorryTopicalTextAdapter(this, App.getInstance().getFilteredTorryList());

        // When there are no entries, the ListView gets no adapter and no click listener, though
        // the search watcher below is still attached.
        if (App.getInstance().getFilteredTorryList() != null && App.getInstance().getFilteredTorryList().size() > 0) {
            listDictionary.setAdapter(adapterTorryTopical);
            listDictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the list as currently filtered, not the full list, so the
                    // same entry can arrive with different positions depending on the search text.
                    startActivity(TorryTopicalDetailActivity.createIntent().putExtra("position", position));

                }
            });
        }


        edtSearchFields.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textFilterd = s.toString();
                int filterdTextlenth = textFilterd.length();
                // The filtered list is rebuilt from scratch on every keystroke instead of
                // narrowing the previous result, so deleting characters widens the match again.
                App.getInstance().getFilteredTorryList().clear();
                // keep entries whose word starts with the typed text
                for (int i = 0; i < listMainTorryTopical.size(); i++) {
                    String torryString = listMainTorryTopical.get(i).en_word.toLowerCase().toString();
                    // Words shorter than the typed text are skipped, which also keeps substring
                    // within bounds. Example: typing "Ab" keeps "abraham", because its first two
                    // letters match when case is ignored, and skips "a". Empty text matches every
                    // entry and restores the full list.
                    if (filterdTextlenth <= torryString.length()) {
                        if (textFilterd.equalsIgnoreCase(torryString.substring(0, filterdTextlenth))) {
                            App.getInstance().getFilteredTorryList().add(listMainTorryTopical.get(i));
                        }
                    }
                }

                // Redraws the list with the rebuilt contents.
                adapterTorryTopical.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public class GetTorryTopicalDataFromDatabase extends AsyncTask<Void, Void, Void> {
        TorryTopicalDatabase mBase;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog cannot be cancelled, and
            // the database is opened here so that the background step only reads.
            progressDialog = new ProgressDialog(TorreysTopicalTextbookActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            mBase = new TorryTopicalDatabase(TorreysTopicalTextbookActivity.this);
            mBase.openDataBase();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread, so nothing here touches views. The database is closed as
            // soon as the rows are read.
            listMainTorryTopical = mBase.getAllDictionaryData();
            mBase.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed only while it is still showing and the activity is not
            // finishing.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }

            // App is given a copy, so the filter can clear and refill it without touching
            // listMainTorryTopical.
            App.getInstance().setFilteredTorryList(new ArrayList<>(listMainTorryTopical));

            setupAdapter();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a theme colour chosen on another screen shows when the
        // user returns. Color.parseColor throws on a string it cannot read.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
