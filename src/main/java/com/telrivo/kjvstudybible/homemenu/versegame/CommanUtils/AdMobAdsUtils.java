/*
 * Builds an AdMob banner sized to the screen width and shows it in a given container once an ad
 * has loaded. The static loader creates the view, starts the request and returns at once. The
 * listener later records the outcome in the view's tag and, on success, swaps the container's
 * children for the banner. The constructor only keeps an activity reference.
 */
package com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobAdsUtils {

    private Activity mActivity;

    public AdMobAdsUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The returned view is not yet in the layout. Callers can read its tag, which stays null until
     * the load ends and then holds true or false.
     */
    public static AdView loadBannerAdd(final Activity activity, String AddId, final FrameLayout frameLayout) {
        final AdView mAdView = new AdView(activity);

        mAdView.setAdUnitId(AddId);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(getAdSize(activity));
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setTag(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setTag(true);
                if (frameLayout != null && frameLayout.getChildCount() > 0)
                    frameLayout.removeAllViews();
                frameLayout.addView(mAdView);


            }
        });
        return mAdView;
    }

    private static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts pixels to dp, since the adaptive size takes its width in dp. For example, a
        // 1080-pixel screen at density 2.75 gives 392 once the int cast drops the fraction.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


}
