/*
 * Shows the reading history stored in the "History" preferences file, newest entry first, and lets
 * the user delete chosen entries. fillData reads keys "history_0" up to "history_<history_count>",
 * builds the displayed list, and keeps a parallel list of Boolean selection flags that it hands to
 * HistoryAdapter. The spinner sets every flag at once. The clear button asks for confirmation in a
 * dialog, then makeClearHistory rebuilds the same key order, removes the flagged keys and calls
 * fillData again. onResume tints the action bar and status bar with the saved theme colour.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.HistoryAdapter;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Collections;

import yuku.afw.V;

public class HistoryActivity extends BaseActivity {

    /**
     * Static handle to the "History" preferences. It is assigned in fillData, so makeClearHistory
     * relies on fillData having run first, which onCreate ensures.
     */
    public static SharedPreferences sharedPreferences;
    HistoryAdapter adapter;
    /**
     * True only when fillData found at least one stored entry; the clear button checks it to
     * choose between the confirm dialog and a toast.
     */
    boolean isHistoryAvailable = false;
    ImageButton clearHistory;
    /**
     * One flag per displayed entry, in display order; a true flag marks that entry for deletion in
     * makeClearHistory.
     */
    ArrayList<Boolean> listBoolHistory;
    MaterialBetterSpinner spinnerTypeHistory;
    private ListView history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        history = findViewById(R.id.history);
        listBoolHistory = new ArrayList<>();

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuHistory));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        spinnerTypeHistory = V.get(this, R.id.spinnerTypeHistory);

        // Besides loading the list, fillData installs the spinner's item listener, so the spinner
        // reacts once its adapter is set below.
        fillData();

        String[] types = getResources().getStringArray(R.array.history_type_of_delete);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, types);

        spinnerTypeHistory.setAdapter(arrayAdapter);

        clearHistory = V.get(this, R.id.menuClearHistory);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored entries there is nothing to delete, so a short toast takes the
                // dialog's place.
                if (isHistoryAvailable) {
                    new MaterialDialog.Builder(HistoryActivity.this)
                            .theme(Theme.LIGHT)
                            .title(R.string.app_name)
                            .content(R.string.delete_history_content)
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.delete)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    makeClearHistory();
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(HistoryActivity.this, getResources().getString(R.string.no_history), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The banner ad is placed into the layoutAdView frame using the ad id from string
        // resources.
        AdMobAdsUtils.loadBannerAdd(HistoryActivity.this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById((R.id.layoutAdView)));
    }

    /**
     * Rebuilds the key list with the same scan and reversal as fillData, so index i in
     * sharedKeyName names the entry shown at row i and matches listBoolHistory.get(i). Example:
     * history_count 3 with history_1 absent gives history_0, history_2, history_3, reversed to
     * history_3, history_2, history_0; a true flag at index 0 removes history_3.
     */
    private void makeClearHistory() {
        ArrayList<String> sharedKeyName = new ArrayList<>();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int totalData = sharedPreferences.getInt("history_count", 0);
        // The bound is inclusive, so history_count itself is probed and count+1 keys are checked.
        for (int i = 0; i < totalData + 1; i++) {
            // "empty" is the default for a missing key, so a stored value equal to "empty" is also
            // treated as absent.
            if (!sharedPreferences.getString("history_" + i, "empty").equals("empty")) {
                sharedKeyName.add("history_" + i);
            }
        }

        Collections.reverse(sharedKeyName);

        for (int i = 0; i < sharedKeyName.size(); i++) {
            if (listBoolHistory.get(i)) {
                editor.remove(sharedKeyName.get(i));
                // apply updates the in-memory preferences at once, so the fillData call below
                // already sees the removals.
                editor.apply();
            }
        }
        // Clearing first keeps the flag list the same length as the refreshed entry list, because
        // fillData appends one false per entry.
        listBoolHistory.clear();
        fillData();
    }

    private void fillData() {
        isHistoryAvailable = false;
        ArrayList<String> historyItems = new ArrayList<>();

        // history_count is only read here, never lowered, so the scan range does not shrink after
        // deletions.
        sharedPreferences = getSharedPreferences("History", MODE_PRIVATE);
        int totalData = sharedPreferences.getInt("history_count", 0);
        for (int i = 0; i < totalData + 1; i++) {
            String entry = sharedPreferences.getString("history_" + i, "empty");
            if (!entry.equals("empty")) {
                isHistoryAvailable = true;
                historyItems.add(entry);
            }
        }

        // Reversal puts the highest-numbered key first, the same order makeClearHistory rebuilds.
        Collections.reverse(historyItems);
        for (int i = 0; i < historyItems.size(); i++) {
            listBoolHistory.add(false);
        }
        history.setAdapter(new HistoryAdapter(HistoryActivity.this, historyItems, listBoolHistory));

        // Spinner position 0 clears every flag; any other position sets every flag, so the next
        // delete removes all entries. The adapter is recreated so the rows show the new flags.
        spinnerTypeHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < listBoolHistory.size(); i++) {
                    if (position == 0) {
                        listBoolHistory.set(i, false);
                    } else {
                        listBoolHistory.set(i, true);
                    }
                }
                history.setAdapter(new HistoryAdapter(HistoryActivity.this, historyItems, listBoolHistory));
            }
        });
    }

    /**
     * Built from the application context, so callers need no Activity instance to get the intent.
     */
    public static Intent createIntent() {
        return new Intent(App.context, HistoryActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences;
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Falls back to R.string.default_theme_color when no ThemeColour is saved;
            // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
            // colour.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
