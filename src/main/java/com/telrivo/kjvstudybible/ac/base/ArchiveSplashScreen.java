/*
 * Shows a launch screen that holds until a full-screen interstitial ad has loaded and then been
 * closed, and then opens ArchiveActivity. onCreate picks a theme by Android version, starts the
 * Mobile Ads SDK and, on Android 12 and later, blocks drawing of the content view. Initialisation
 * completes asynchronously and triggers loadInterstitialAdd. Its load callback removes the draw
 * blocker and either shows the ad or, if loading failed, goes straight to openActivity. Once an ad
 * is shown, only the full-screen callbacks set in setListener move on, on dismissal or on a
 * failure to show.
 */
package com.telrivo.kjvstudybible.ac.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.ArchiveActivity;

import yuku.afw.storage.Preferences;

public class ArchiveSplashScreen extends BaseActivity {

    /**
     * Shared by onCreate, which adds it, and removeObserver, which removes it; it must be the same
     * instance for the removal to take effect.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Returning false cancels every draw pass, so on Android 12+ the system splash stays
            // up until the ad load ends and removeObserver runs.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VERSION_CODES.R is Android 11; the theme is set before setContentView so the inflated
        // layout picks it up.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            setTheme(R.style.Theme_App_Starting_below_12);
        } else {
            setTheme(R.style.Theme_App_Starting);
        }
        setContentView(R.layout.activity_splash_screen);
        // Written as true on every launch of this screen, before any ad work starts.
        Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
        // Only starts the asynchronous chain; onCreate returns before any ad has loaded.
        initializeMobileAdsSdk();
        // Up to Android 11 the layout's own image is the splash; on newer versions it is hidden
        // because the content view is kept from drawing anyway.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            findViewById(R.id.imgSplash).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imgSplash).setVisibility(View.GONE);
        }
        // Set an OnPreDrawListener to the root view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // The listener is added only under the same version check that removeObserver uses, so
            // adding and removing stay paired.
            final View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * loadInterstitialAdd runs from the SDK's completion callback, so no ad request is made before
     * initialisation finishes.
     */
    private void initializeMobileAdsSdk() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAdd();
            }
        });
    }

    /**
     * Both outcomes call removeObserver first; without it the Android 12+ content view would never
     * draw, and the splash would stay up.
     */
    private void loadInterstitialAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_intertestial_id_splash), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        removeObserver();
                        // The callback is attached before show(), so a show that fails at once
                        // still opens the next screen; navigation on dismissal depends on it.
                        setListener(ad);
                        checkAndOpenActivity(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load skips the ad and leaves the splash at once.
                        removeObserver();
                        openActivity();
                    }
                });
    }


    /**
     * With a non-null ad, navigation is left to the callbacks from setListener; a null ad opens
     * the next screen directly.
     */
    private void checkAndOpenActivity(InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            interstitialAd.show(ArchiveSplashScreen.this);
        } else {
            openActivity();
        }
    }

    private void setListener(InterstitialAd interstitialAd) {
        // Dismissal and a failed show both lead to openActivity; a successful show does nothing
        // and waits for dismissal.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Hides the splash image before opening the next screen.
                findViewById(R.id.imgSplash).setVisibility(View.GONE);
                openActivity();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                openActivity();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Code to be invoked when the ad showed the full screen content.
            }
        });
    }

    private void removeObserver() {
        // Uses the same Android 12+ test as onCreate; on older versions no listener was added, so
        // there is nothing to remove.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            final View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    private void openActivity() {
        Intent intent = new Intent(this, ArchiveActivity.class);
        startActivity(intent);
        // Finishing the splash removes it from the back stack, so Back from ArchiveActivity does
        // not return here.
        finish();
    }

}
