// Stand-in for Google AdMob (an ad service, not rebuilt): a banner, a plain coloured bar of its size.
// A load answers later on the main looper: loaded for a non-empty ad unit id, an error otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    private String adUnitId = "";
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(52, 168, 83));
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width == AdSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (adSize.width * density);
        setLayoutParams(new ViewGroup.LayoutParams(width, (int) (adSize.height * density)));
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
                if (listener == null) return;
                // An unset ad unit id fails the load with code 1 here, while AdMob throws
                // IllegalStateException from loadAd when the size or ad unit id is not set.
                if (adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(1);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
