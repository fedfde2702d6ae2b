/*
 * Loads prayer or confession categories from a web API, lets the user pick one in a spinner, then
 * shows that category's items in a grid whose taps open CategoryImageSliderActivity. Control runs
 * through a chain of Volley callbacks: initUI checks connectivity and calls
 * getConfesstionCategory, whose response fills the spinner in getCategoryResponse; each spinner
 * selection calls getCategoryItem, whose response fills the grid in getCategoryDataByID. The
 * static ApiUtility.isConfessionActivityCall flag, read at request time, picks which endpoint both
 * requests use. Every request shows the progress dialog and every callback closes it.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterConfessionCategory;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.bean.PrayerCategoryBean;
import com.telrivo.kjvstudybible.homemenu.bean.PrayerCategoryByIDBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.json.JSONObject;

import yuku.afw.V;

public class ConfessionActivity extends BaseActivity {
    MaterialSpinner spinnerPrayerCategory;
    /**
     * Holds the most recently shown progress dialog; showProgress replaces it and closeProgress
     * dismisses whichever one it holds.
     */
    ProgressDialog dialog;
    GridView listConfesstion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confession);

        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // Without a connection only a toast is shown and no request is made, so the spinner and
        // grid stay empty until the activity is created again.
        if (new Utility().isConnectingToInternet(ConfessionActivity.this))
            getConfesstionCategory();
        else
            new Utility().showToast(getApplicationContext(), getResources().getString(R.string.network_error_msg));

        // These views are used only by the response handlers, not by the request itself.
        spinnerPrayerCategory = (MaterialSpinner) findViewById(R.id.spinnerPrayerCategory);
        listConfesstion = (GridView) findViewById(R.id.listConfesstion);

    }

    private void getConfesstionCategory() {

        String data_url = "";

        // Both branches use the same host; the flag picks the confession path or the
        // healingnprayer path.
        if (ApiUtility.isConfessionActivityCall)
            data_url = Utility.getCorrectURL("https://www.sample-host.example/confession/api.php");
        else
            data_url = Utility.getCorrectURL("https://www.sample-host.example/healingnprayer/api.php");

        showProgress();

        // The request is a POST; the JSON reply reaches onResponse and is passed on as a string
        // for ApiUtility to parse.
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, data_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        getCategoryResponse(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only printed and the dialog closed; the user sees no
                // message and the spinner stays empty.
                error.printStackTrace();
                closeProgress();
            }
        });

        requestQueue().add(jsonObjReq);

    }

    private void closeProgress() {
        // The isFinishing, null and isShowing checks keep a late callback from dismissing a dialog
        // while the activity is closing or before any dialog exists.
        if (!isFinishing() && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void showProgress() {
        // A new dialog is built on every call, so each request shows its own.
        dialog = new ProgressDialog(ConfessionActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(getResources().getString(R.string.wait_msg));
        dialog.show();
    }

    private void getCategoryResponse(String response) {
        closeProgress();
        // Parsing is left to ApiUtility; value keeps the list's order, so value[i] and
        // listPrayerCat.get(i) name the same category. An empty list gives an empty spinner.
        final ArrayList<PrayerCategoryBean> listPrayerCat = new ApiUtility().getCategoryResponseData(response);

        String value[] = new String[listPrayerCat.size()];
        for (int i = 0; i < listPrayerCat.size(); i++)
            value[i] = listPrayerCat.get(i).category_name;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ConfessionActivity.this, android.R.layout.simple_spinner_item, value);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPrayerCategory.setAdapter(dataAdapter);

        spinnerPrayerCategory.setSelection(0);
        spinnerPrayerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View
                    arg1, int position, long id) {

                arg0.getSelectedItemPosition();
                // getSelectedView can be null before the spinner has laid out its selected row,
                // hence the check before recolouring the text to black.
                if (((TextView) spinnerPrayerCategory.getSelectedView()) != null)
                    ((TextView) spinnerPrayerCategory.getSelectedView()).setTextColor(getResources().getColor(R.color.black));

                // position indexes listPrayerCat directly, relying on the order shared with value;
                // each new selection starts a fresh request for that category's cid.
                if (new Utility().isConnectingToInternet(ConfessionActivity.this))
                    getCategoryItem(listPrayerCat.get(position).cid);
                else
                    new Utility().showToast(getApplicationContext(), getResources().getString(R.string.network_error_msg));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                arg0.getSelectedItemPosition();
                ((TextView) spinnerPrayerCategory.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
            }
        });

    }

    private void getCategoryItem(String cat_id) {
        String data_url = "";

        // cat_id is appended to the query string as given.
        if (ApiUtility.isConfessionActivityCall)
            data_url = Utility.getCorrectURL("https://www.sample-host.example/confession/api.php?cat_id=" + cat_id);
        else
            data_url = Utility.getCorrectURL("https://www.sample-host.example/healingnprayer/api.php?cat_id=" + cat_id);

        showProgress();

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, data_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        getCategoryDataByID(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                closeProgress();
            }
        });

        requestQueue().add(jsonObjReq);
    }

    private void getCategoryDataByID(String response) {
        closeProgress();
        // The grid adapter is replaced on every response, so the grid shows only the latest
        // category's items.
        final ArrayList<PrayerCategoryByIDBean> listCategoryByID = new ApiUtility().getCategoryDataById(response);
        listConfesstion.setAdapter(new AdapterConfessionCategory(this, listCategoryByID));

        // The click listener is attached only when parsing returned a list; the slider receives
        // the tapped position together with the whole list.
        if (listCategoryByID != null) {
            listConfesstion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The whole list goes in the Intent as a Serializable extra, so a large list adds
                    // to the Intent size.
                    startActivity(new Intent(ConfessionActivity.this, CategoryImageSliderActivity.class)
                            .putExtra("position", position).putExtra("listCategoryByID", listCategoryByID));
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // As on the other screens, the stored ThemeColour must be a string Color.parseColor
            // accepts, or this line throws.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(android.graphics.Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
