/*
 * Wraps a Facebook banner AdView as an AbsAdView. load attaches a listener and requests an ad, and
 * the outcome reaches mOriAdListener as true or false. show and hide toggle the view's visibility,
 * and canShow reports whether a load has succeeded.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBanner extends AbsAdView {

    private AdView mAdView;

    /**
     * Set on the first success and never cleared, so canShow stays true afterwards.
     */
    private boolean isSuccess = false;

    private boolean isLoading = false;


    public FacebookBanner(Context context, String facebookId, AdSize adSize) {
        super(context, facebookId);
        mAdView = new AdView(context, facebookId, adSize);
    }

    @Override
    protected View getAdView() {
        return mAdView;
    }

    @Override
    protected void load() {
        // onAdLoaded leaves isLoading true, so after a success every later load returns here; only
        // an error lets load run again.
        if( isLoading ) return;
        isLoading = true;
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LOG.d(TAG,"onError: "+adId + "," +adError.getErrorMessage());
                isLoading = false;
                if(mOriAdListener != null ) {
                    mOriAdListener.onCallback(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LOG.d(TAG,"onAdLoaded: " + adId);
                isSuccess = true;
                if(mOriAdListener != null ) {
                    mOriAdListener.onCallback(true);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mAdView.loadAd();
    }

    @Override
    protected void show() {
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hide() {
        mAdView.setVisibility(View.GONE);
    }

    @Override
    protected boolean canShow() {
        return isSuccess;
    }

    @Override
    protected void destory() {
        // The base class cleanup runs first, then the SDK view is destroyed.
        super.destory();
        mAdView.destroy();
    }
}
