/*
 * AdMob banner slot: the constructor builds one AdView with the given size and unit id, load()
 * attaches a listener that records success and reports through mOriAdListener, and show, hide and
 * destory act on that same view.
 */
package com.garrivik.collapse;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad backed by a single AdMob AdView created in the constructor.
 */
public class AdmobBanner extends AbsAdView {

    private AdView mAdView;

    /**
     * Set by the first successful load and never cleared here, so canShow stays true across later
     * reloads of the same view.
     */
    private boolean isSuccess = false;

    private boolean isLoading = false;

    public AdmobBanner(Activity activity, String adId, AdSize adSize) {
        super(activity, adId);
        mAdView = new AdView(activity);
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(adId);
    }

    @Override
    protected View getAdView() {
        return mAdView;
    }

    @Override
    protected void load() {
        // As in FacebookBanner, isLoading is cleared only on error.
        if (isLoading) return;
        isLoading = true;
        // A fresh listener is set on every load, replacing the previous one on the view.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                LOG.d(TAG, "onAdFailedToLoad: " + adId + "," + errorCode);
                isLoading = false;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(false);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LOG.d(TAG, "onAdLoaded: " + adId);
                isSuccess = true;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(true);
                }
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void show() {
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hide() {
        // GONE, unlike INVISIBLE, also frees the banner's layout space.
        mAdView.setVisibility(View.GONE);
    }

    @Override
    protected boolean canShow() {
        return isSuccess;
    }

    @Override
    protected void destory() {
        // The listener is cleared first, so anything the view reports while being destroyed
        // reaches no wrapper.
        super.destory();
        mAdView.destroy();
    }
}
