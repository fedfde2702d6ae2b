/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView, under a toolbar with a
 * back arrow and a banner ad. onCreate sets the layout and hands off to initUI, which wires the
 * toolbar and ad and then starts the page load. A progress dialog covers the screen until the
 * WebView client reports that the page has finished. onResume recolours the action bar and status
 * bar from a theme colour stored in shared preferences each time the screen comes back to the
 * front.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class PrivacyPolicyActivity extends BaseActivity {

    WebView webviewPolicy;
    String StrPrivacyPolicyUrl = "file:///android_asset/privacypolicy.html";

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.privacy_policy));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow goes through navigateUp instead of closing the activity directly.
        toolbar.setNavigationOnClickListener(v -> PrivacyPolicyActivity.this.navigateUp());
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        webviewPolicy = (WebView) findViewById(R.id.webviewPolicy);

        loadUrlInWEbView();
    }

    private void loadUrlInWEbView() {
        // JavaScript is turned on before loadUrl, so any script in the asset page runs on this
        // first load.
        webviewPolicy.getSettings().setJavaScriptEnabled(true);
        webviewPolicy.loadUrl(StrPrivacyPolicyUrl);

        progressDialog = new ProgressDialog(PrivacyPolicyActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        webviewPolicy.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps every followed link inside this
            // WebView instead of passing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The dialog is dismissed only while it is still showing, and the reference is
                    // dropped afterwards.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not once in onCreate, so a theme colour changed on another screen
        // shows up when the user comes back. Color.parseColor throws IllegalArgumentException if
        // the stored or default string is not a colour it understands.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
