// Stand-in for Facebook Audience Network (com.facebook.ads, an ad service that cannot run here):
// the "ad choices" icon of a native ad; shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
