// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, an ad service that cannot run here):
// banner load events.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdClicked, onAdOpened and onAdClosed.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
