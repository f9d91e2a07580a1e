// Stand-in for Google AdMob (an ad service, not rebuilt): an interstitial.
// A load answers later on the main looper: loaded for a non-empty ad unit id, an error otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An unset id gives code 1 here, while AdMob throws IllegalStateException from
                // loadAd.
                if (adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(1);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // onAdClosed never fires, unlike AdMob, which calls it when the ad closes.
        Log.d("AdMob", "show interstitial " + adUnitId);
    }
}
