// Stand-in for Facebook Audience Network (com.facebook.ads, an ad service that cannot run here):
// the view an ad's image or video goes in; shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
