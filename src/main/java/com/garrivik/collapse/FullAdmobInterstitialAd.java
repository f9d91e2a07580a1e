/*
 * Wraps an AdMob InterstitialAd as an AbsFullAd. loadAd builds a fresh InterstitialAd for adId
 * unless a request is in flight or a loaded ad is under 30 minutes old, going by a load time kept
 * in SharedPreferences. The load outcome and the close event are forwarded to mFullAdListener.
 * showAd shows a loaded ad and clears isLoadSuccess; otherwise it starts a load and returns false.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullAdmobInterstitialAd extends AbsFullAd {

    public InterstitialAd mInterstitialAd;

    private boolean isLoadSuccess = false;

    private boolean isLoading = false;

    private final String LOADTIME = "FullAdmobInterstitialAd";
    /**
     * 1,800,000 ms, which is 30 minutes.
     */
    private final long DIFFTIME = 1000 * 60 * 30;


    public FullAdmobInterstitialAd(Context context, String adId) {
        super(context, adId);
    }

    @Override
    public boolean canShow() {
        return isLoadSuccess;
    }


    /**
     * With no stored key the time read is 0, so diff is the full epoch time and the result is
     * false.
     */
    private boolean diffLoadTime() {
        long lastLoadTime = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE ).getLong(LOADTIME, 0);
        long diff = System.currentTimeMillis() - lastLoadTime;
        return diff < DIFFTIME;
    }

    @Override
    public void loadAd() {
        // Skips while a request is pending, or while the current ad is loaded and was loaded under
        // 30 minutes ago.
        if ( isLoading || ( mInterstitialAd != null && mInterstitialAd.isLoaded() && diffLoadTime())) {
            return;
        }

        isLoadSuccess = false;
        isLoading = true;
        // Each pass creates a new InterstitialAd and drops the previous one.
        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(adId);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isLoadSuccess = true;
                isLoading = false;

                // The timestamp is recorded only on a successful load.
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE ).edit().putLong(LOADTIME, System.currentTimeMillis()).commit();

                if( mFullAdListener != null ) {
                    mFullAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if( mFullAdListener != null) {
                    mFullAdListener.onAdClosed();
                }
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isLoadSuccess = false;
                isLoading = false;
                if(mFullAdListener != null) {
                    mFullAdListener.onAdFailed();
                }
            }
        });

        // A just-created instance reports not loaded, so the request is sent here.
        if(!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean showAd() {
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // canShow turns false until the next load; mInterstitialAd is kept, and loadAd's
            // isLoaded check decides later whether to replace it.
            isLoadSuccess = false;
            Log.e("mInterstitialAd", "mInterstitialAd.show");
            return true;
        }

        // Not loaded: start a load, unless one is already pending, and report that nothing was
        // shown.
        loadAd();

        return false;
    }

    @Override
    public void destory() {

    }
}
