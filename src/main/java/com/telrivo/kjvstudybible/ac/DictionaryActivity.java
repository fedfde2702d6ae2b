/*
 * Shows one of two word lists loaded from local databases, picked by the "is_easton_dictionary"
 * extra, and filters it by prefix as the user types. onCreate stores that flag in the static
 * isEastonDirectory, which DictionaryDetailActivity also reads. It then starts the matching
 * AsyncTask and registers a TextWatcher on the search field. The task loads the full list off the
 * main thread, copies it into the filtered list held by App and binds an adapter over that list;
 * the watcher clears and refills the same list and notifies the adapter. Tapping a row opens
 * DictionaryDetailActivity with the row's title and text.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.DictionaryAdapter;
import com.telrivo.kjvstudybible.homemenu.adapter.KJVDictionaryAdapter;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.DictionaryBean;
import com.telrivo.kjvstudybible.model.KJVDictionaryBean;
import com.telrivo.kjvstudybible.storage.DictionaryDatabase;
import com.telrivo.kjvstudybible.storage.KJVDictionaryDatabase;

import java.util.ArrayList;

import yuku.afw.V;

public class DictionaryActivity extends BaseActivity {
    private ListView listDictionary;
    private EditText edtSearchFields;
    /**
     * Full lists as loaded; each doInBackground replaces its initially empty list wholesale, and
     * the watchers only read from them, so every search starts from the complete data.
     */
    ArrayList<DictionaryBean> listDictionaryData = new ArrayList<>();
    ArrayList<KJVDictionaryBean> listKJVDictionaryData = new ArrayList<>();
    DictionaryAdapter adapter;
    KJVDictionaryAdapter adapterKJV;
    private TextView txtEmptyMsg;
    /**
     * The wait dialog of the running load; onDestroy dismisses it, so a load still running when
     * the screen goes away leaves no window behind.
     */
    private ProgressDialog dialog;
    /**
     * Static, so it outlives this instance and is read by DictionaryDetailActivity to decide
     * whether the text it receives is shown raw or parsed as HTML; the screen created last sets
     * it.
     */
    public static boolean isEastonDirectory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        listDictionary = (ListView) findViewById(R.id.listDictionary);
        edtSearchFields = (EditText) findViewById(R.id.edtSearchFields);
        txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
        final Toolbar toolbar = V.get(DictionaryActivity.this, R.id.toolbar);
        setSupportActionBar(toolbar);
        // getExtras() is null when the intent carries no extras, so callers must add this boolean
        // before starting the screen; createIntent adds none.
        isEastonDirectory = getIntent().getExtras().getBoolean("is_easton_dictionary");
        if (isEastonDirectory) {
            setTitle(getResources().getString(R.string.menuDictionary));
        } else {
            setTitle(getResources().getString(R.string.kjvDictionary));
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());
        AdMobAdsUtils.loadBannerAdd(this,
                getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        // Each branch both starts its load and attaches its search watcher, so one instance only
        // ever binds and filters one of the two lists.
        if (isEastonDirectory) {
            getDictionaryList();
        } else {
            getKJVDictionaryList();
        }

    }

    /**
     * Exactly one of the message and the list is visible: true hides the list, false hides the
     * message.
     */
    public void isShowEmptyMsg(boolean flag) {
        if (flag == true) {
            txtEmptyMsg.setVisibility(View.VISIBLE);
            listDictionary.setVisibility(View.GONE);
        } else {
            txtEmptyMsg.setVisibility(View.GONE);
            listDictionary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The watcher is attached right after the load starts, so keystrokes before the load ends
     * filter whatever listKJVDictionaryData holds at that moment.
     */
    private void getKJVDictionaryList() {
        new GetKJVDictionaryList().execute();
        edtSearchFields.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                // Prefix match, case-insensitive: each name is lowercased and its first
                // query.length() characters compared with equalsIgnoreCase. Query "Ab" against
                // "Abraham" compares "ab" with "Ab" and matches; names shorter than the query are
                // skipped. An empty query compares "" with "" for every entry, so the whole list
                // comes back.
                String query = s.toString();
                int textLength = query.length();
                // The list is cleared in place rather than replaced, because the adapter was built
                // over the list this getter returned and notifyDataSetChanged only reflects
                // changes to that list.
                if (App.getInstance().getFilteredKJVList() != null
                        && !App.getInstance().getFilteredKJVList().isEmpty()) {
                    App.getInstance().getFilteredKJVList().clear();
                }
                for (KJVDictionaryBean dictionaryBean : listKJVDictionaryData) {
                    String name = dictionaryBean.name.toLowerCase().toString();
                    if (textLength <= name.length()) {
                        if (query.equalsIgnoreCase((String) name.subSequence(0, textLength))) {
                            App.getInstance().getFilteredKJVList().add(dictionaryBean);
                        }
                    }

                }
                // adapterKJV is null until onPostExecute has run.
                if (adapterKJV != null) {
                    adapterKJV.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged has refilled the list, so the size
                // checked here is the current match count; zero matches swaps the list for the
                // empty message.
                if (App.getInstance().getFilteredKJVList() != null
                        && App.getInstance().getFilteredKJVList().size() > 0) {
                    isShowEmptyMsg(false);
                } else {
                    isShowEmptyMsg(true);
                }
            }
        });
    }

    /**
     * Same flow as getKJVDictionaryList, but matching on en_word and driving the adapter field and
     * App's getFilteredList.
     */
    private void getDictionaryList() {
        new GetEastonDictionaryList().execute();
        edtSearchFields.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                String query = s.toString();
                int textLength = query.length();
                if (App.getInstance().getFilteredList() != null) {
                    App.getInstance().getFilteredList().clear();
                }
                for (DictionaryBean dictionaryBean : listDictionaryData) {
                    String name = dictionaryBean.en_word.toLowerCase().toString();
                    if (textLength <= name.length()) {
                        if (query.equalsIgnoreCase((String) name.subSequence(0, textLength))) {
                            App.getInstance().getFilteredList().add(dictionaryBean);
                        }
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (App.getInstance().getFilteredList() != null
                        && App.getInstance().getFilteredList().size() > 0) {
                    isShowEmptyMsg(false);
                } else {
                    isShowEmptyMsg(true);
                }
            }
        });
    }

    /**
     * The intent carries no extras; onCreate needs the "is_easton_dictionary" boolean added before
     * the screen starts.
     */
    public static Intent createIntent() {
        return new Intent(App.context, DictionaryActivity.class);
    }

    /**
     * Runs onPreExecute and onPostExecute on the main thread and doInBackground off it; only the
     * background step touches the database, only the other two touch views.
     */
    class GetEastonDictionaryList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DictionaryActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage(getResources().getString(R.string.wait_msg));
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A copy is handed to App so that the watcher's clear() empties only the filtered list
            // and leaves listDictionaryData intact for later searches.
            App.getInstance().setFilteredList(new ArrayList<>(listDictionaryData));
            adapter = new DictionaryAdapter(DictionaryActivity.this, App.getInstance().getFilteredList());
            if (adapter != null) {
                listDictionary.setAdapter(adapter);
                listDictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long id) {
                        // position is the row's index in the current filtered list, so the bean is
                        // read from the adapter rather than from listDictionaryData; en_word
                        // becomes the title and bn_word the text.
                        startActivity(DictionaryDetailActivity.createIntent().
                                putExtra("position", position)
                                .putExtra("title", adapter.getDictionaryBean(position).en_word)
                                .putExtra("desc", adapter.getDictionaryBean(position).bn_word));
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Open, read all rows, close; the result replaces listDictionaryData before
            // onPostExecute reads it.
            final DictionaryDatabase database = new DictionaryDatabase(DictionaryActivity.this);
            database.openDataBase();
            listDictionaryData = database.getAllDictionaryData();
            database.close();
            return null;
        }
    }

    class GetKJVDictionaryList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DictionaryActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage(getResources().getString(R.string.wait_msg));
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // As in the other task, the filtered list starts as a copy of the full list so
            // searching never empties listKJVDictionaryData.
            App.getInstance().setFilteredKJVList(new ArrayList<>(listKJVDictionaryData));
            adapterKJV = new KJVDictionaryAdapter(DictionaryActivity.this, App.getInstance().getFilteredKJVList());
            listDictionary.setAdapter(adapterKJV);
            listDictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long id) {
                    // The description is passed as is; DictionaryDetailActivity parses it with
                    // Html.fromHtml because isEastonDirectory is false here.
                    startActivity(DictionaryDetailActivity.createIntent().
                            putExtra("position", position)
                            .putExtra("title", adapterKJV.getKJVDictionaryBean(position).name)
                            .putExtra("desc", adapterKJV.getKJVDictionaryBean(position).description));
                }
            });
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            final KJVDictionaryDatabase database = new KJVDictionaryDatabase(DictionaryActivity.this);
            database.openDataBase();
            listKJVDictionaryData = database.getAllKJVDictionaryData();
            database.close();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // dialog stays null until a load task's onPreExecute has run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a theme colour changed on another screen applies on return. The
        // stored "ThemeColour" string, or the resource default, must be a form Color.parseColor
        // accepts such as "#RRGGBB", or parseColor throws IllegalArgumentException.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
