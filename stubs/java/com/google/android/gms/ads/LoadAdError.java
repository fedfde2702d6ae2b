// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, an ad service that cannot run here):
// the error an ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
