// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the view of a native ad's media, a plain solid block.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only paints grey, unlike Audience Network, which shows the ad's image or video.
        setBackgroundColor(Color.DKGRAY);
    }
}
