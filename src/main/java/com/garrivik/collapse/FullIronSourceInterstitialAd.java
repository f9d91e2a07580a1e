/*
 * Drives the single IronSource interstitial through the SDK's static API and registers itself as
 * the interstitial listener in the constructor. Readiness comes straight from
 * IronSource.isInterstitialReady. The only local state is the time of the last ready callback,
 * saved under LOADTIME in the app's private shared preferences. loadAd requests a new interstitial
 * when none is ready or the ready one is 30 minutes old or more; showAd shows a ready one or falls
 * back to loadAd.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class FullIronSourceInterstitialAd extends AbsFullAd implements InterstitialListener {
    private final String LOADTIME="FullIronSourceInterstitialAd";//获取时间
    private final long DIFFTIME=30*60*1000l;//时间间隔


    public FullIronSourceInterstitialAd(Context context, String adId) {
        super(context, adId);
        // InterstitialAdWrapper.startIronSource makes this same static call with its own listener.
        IronSource.setInterstitialListener(this);
    }

    @Override
    public boolean canShow() {
        return IronSource.isInterstitialReady();
    }

    private boolean diffLoadTime(){
        long ltime= System.currentTimeMillis()-context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).getLong(LOADTIME,0);
        return ltime<DIFFTIME;
    }
    @Override
    public void loadAd() {
        // Example: ready, with the last ready callback 45 minutes ago, gives diffLoadTime false,
        // so a reload is requested; ready 5 minutes ago skips the load.
        if (!IronSource.isInterstitialReady()||!diffLoadTime()) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean showAd() {
        if (IronSource.isInterstitialReady()){
            // "DefaultInterstitial" is the placement name passed to the SDK.
            IronSource.showInterstitial("DefaultInterstitial");
            return true;
        }else {
            loadAd();
        }
        return false;
    }

    @Override
    public void onInterstitialAdReady() {
        Log.e("IronSourceError","onInterstitialAdReady");
        // This timestamp drives the 30-minute freshness check in loadAd.
        context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).edit().putLong(LOADTIME,System.currentTimeMillis()).commit();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.e("IronSourceError",ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {

    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onInterstitialAdClicked() {

    }
}
