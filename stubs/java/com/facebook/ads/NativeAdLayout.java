// Stand-in for Facebook Audience Network (com.facebook.ads, an ad service that cannot run here):
// the container a native ad is drawn in.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
