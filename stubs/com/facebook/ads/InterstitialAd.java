// Stand-in for Facebook Audience Network (an ad service, not rebuilt): an interstitial. Showing a
// loaded one logs its placement and fires the display callback.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd extends PlacementAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(CacheFlag cacheFlag) {
        loadAd();
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Log.d("FacebookAds", "show interstitial " + placementId);
        // onInterstitialDismissed never follows, unlike Audience Network, which calls it when the
        // user closes the ad.
        if (listener != null) ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        return true;
    }
}
