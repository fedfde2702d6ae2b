/*
 * Runs the app's launch screen: it waits for the Mobile Ads SDK to initialise, loads an
 * interstitial ad and, unless the launch came from a notification, shows the ad before opening
 * HomeMenuActivity. On Android 12 and later, a pre-draw listener keeps the content view from
 * drawing until the ad load succeeds or fails. Navigation happens on a failed load, on the
 * notification path, or from the full-screen callbacks once the ad is dismissed or fails to show.
 * openActivity resets static counters and flags on FragmentMenu1 before starting the home screen
 * and finishing this one.
 */
package com.telrivo.kjvstudybible.ac.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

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
import com.telrivo.kjvstudybible.ac.DailyBibleVerseActivityWithBackButton;
import com.telrivo.kjvstudybible.homemenu.activity.HomeMenuActivity;
import com.telrivo.kjvstudybible.homemenu.fragments.FragmentMenu1;

import yuku.afw.storage.Preferences;

public class SplashScreen extends AppCompatActivity {

    /**
     * Added in onCreate and removed by removeObserver; it must be this same instance for the
     * removal to work.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Returning false cancels each draw, so the Android 12+ system splash stays on screen
            // until the listener is removed.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView; VERSION_CODES.R (Android 11) is the last
        // version that gets the below-12 theme.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            setTheme(R.style.Theme_App_Starting_below_12);
        } else {
            setTheme(R.style.Theme_App_Starting);
        }
        setContentView(R.layout.activity_splash_screen);
        // Set to true every time this screen is created, before the ad flow begins.
        Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
        // Asynchronous; the ad load starts only from the SDK's completion callback.
        initializeMobileAdsSdk();
        // Up to Android 11 the layout image serves as the splash; on later versions it is hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            findViewById(R.id.imgSplash).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imgSplash).setVisibility(View.GONE);
        }
        // Set an OnPreDrawListener to the root view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // Added only on Android 12+, matching the check in removeObserver.
            final View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Sequences the work so that loadInterstitialAdd always runs after the SDK reports
     * initialisation complete.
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

    private void setListener(InterstitialAd interstitialAd) {
        // Dismissal hides the splash image and then navigates; a failed show navigates at once; a
        // successful show only waits.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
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

    /**
     * Each load outcome first calls removeObserver so the content view can draw; otherwise Android
     * 12+ devices would stay on the splash.
     */
    private void loadInterstitialAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.admob_intertestial_id_splash), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        removeObserver();
                        // The dismissal and failure callbacks are attached before show(); they are
                        // the only route to the home screen once the ad is shown.
                        setListener(ad);
                        checkAndOpenActivity(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load goes straight to the home screen without an ad.
                        removeObserver();
                        openActivity();
                    }
                });
    }

    /**
     * The static isFromNotification flag bypasses the ad even though it has already loaded.
     */
    private void checkAndOpenActivity(InterstitialAd interstitialAd) {
        if (!DailyBibleVerseActivityWithBackButton.isFromNotification) {
            if (interstitialAd != null) {
                interstitialAd.show(SplashScreen.this);
            } else {
                openActivity();
            }
        } else {
            // The flag is cleared here so that only the first launch after a notification skips
            // the ad; later launches show it again.
            DailyBibleVerseActivityWithBackButton.isFromNotification = false;
            openActivity();
        }
    }

    private void removeObserver() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // Removal uses the same version test as the add in onCreate, so the pair stays
            // balanced.
            final View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    private void openActivity() {
        // Resets the static click count and both ad-shown flags on FragmentMenu1 to their starting
        // values for each launch through this screen.
        FragmentMenu1.clickCountforHomemenu = 0;
        FragmentMenu1.isShowsAdd = false;
        FragmentMenu1.isShowsAddQuiz = false;
        Intent intent = new Intent(this, HomeMenuActivity.class);
        startActivity(intent);
        // Finishing the splash keeps it off the back stack behind HomeMenuActivity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
