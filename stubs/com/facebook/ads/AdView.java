// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner, a plain coloured bar of its size.
// A load answers later on the main looper: loaded for a non-empty placement id, an error otherwise.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(66, 103, 178));
        int height = (int) (adSize.height * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdLoaded or onError fire, never onLoggingImpression or onAdClicked, unlike Audience
     * Network, which reports the banner's impressions and clicks.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (placementId.isEmpty()) {
                    listener.onError(AdView.this, new AdError("no fill for an empty placement id"));
                } else {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
