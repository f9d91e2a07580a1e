// Stand-in for Facebook Audience Network (an ad service, not rebuilt): what an interstitial and a
// native ad share. A load answers later on the main looper: loaded for a non-empty placement id,
// an error otherwise.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlacementAd implements Ad {

    final String placementId;
    AdListener listener;
    boolean loaded = false;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                // Any non-empty id always fills here, while Audience Network may still call
                // onError, as on no fill.
                if (placementId.isEmpty()) {
                    listener.onError(PlacementAd.this, new AdError("no fill for an empty placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(PlacementAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
