// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, an ad service that cannot run here):
// events of a shown full-screen ad (never shown here: no ad ever loads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
