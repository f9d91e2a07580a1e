/*
 * Wraps an Audience Network interstitial behind AbsFullAd. loadAd builds a fresh InterstitialAd
 * unless a load is running or the current ad loaded less than 30 minutes ago. The listener flips
 * isLoading and isLoadSuccess and forwards events to mFullAdListener. The time of the last
 * successful load is stored in the app's private shared preferences under LOADTIME, and
 * diffLoadTime measures from it. showAd shows the ad only when isLoadSuccess is set and then
 * clears that flag; otherwise it triggers a load and returns false.
 */
package com.garrivik.collapse;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FullFacebookInterstitialAd extends AbsFullAd {
    public InterstitialAd mInterstitialAd;
    private boolean isLoadSuccess =false;
    private boolean isLoading =false;

    private final String LOADTIME="FullFacebookInterstitialAd";//获取时间
    /**
     * 30*60*1000 = 1,800,000 ms, which is 30 minutes.
     */
    private final long DIFFTIME=30*60*1000l;//时间间隔
    public FullFacebookInterstitialAd(Context context, String adId) {
        super(context, adId);
    }

    private boolean diffLoadTime(){
        // With no stored time, the default 0 makes the gap equal to the current epoch time, so the
        // result is false and a reload is allowed.
        long ltime= System.currentTimeMillis()-context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).getLong(LOADTIME,0);
        return ltime<DIFFTIME;
    }
    @Override
    public boolean canShow() {
        return isLoadSuccess;
    }

    @Override
    public void loadAd() {
        // Example: an ad loaded 40 minutes ago makes diffLoadTime false, so even a loaded ad is
        // replaced; an ad loaded 10 minutes ago is kept and no request is made.
        if(isLoading ||(mInterstitialAd!=null&&mInterstitialAd.isAdLoaded() &&diffLoadTime())) return;
        isLoading =true;
        isLoadSuccess =false;
        // The previous ad is destroyed before the field is overwritten, because only one instance
        // is tracked.
        if (mInterstitialAd!=null) mInterstitialAd.destroy();
        mInterstitialAd = new InterstitialAd(context,adId);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mFullAdListener!=null)
                    mFullAdListener.onAdShowed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mFullAdListener!=null)
                    mFullAdListener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isLoadSuccess =false;
                isLoading =false;
                LOG.e("adError:",adError.getErrorMessage());
                if (mFullAdListener!=null)
                    mFullAdListener.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isLoadSuccess =true;
                isLoading =false;
                // commit writes synchronously; later diffLoadTime calls measure freshness from
                // this stored time.
                context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).edit().putLong(LOADTIME,System.currentTimeMillis()).commit();
                if (mFullAdListener!=null)
                    mFullAdListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mFullAdListener!=null)
                    mFullAdListener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        mInterstitialAd.loadAd(CacheFlag.ALL);
    }

    @Override
    public boolean showAd() {
        if (isLoadSuccess) {// 广告已获取
            mInterstitialAd.show();
            // The flag is cleared right after show, so a second showAd cannot reuse this ad and
            // starts a new load instead.
            isLoadSuccess =false;
            return true;
        } else {
            loadAd();
            return false;
        }
    }

    @Override
    public void destory() {
        // mInterstitialAd is only assigned in loadAd, so loadAd must have run before this is
        // called.
        mInterstitialAd.destroy();
    }
}
