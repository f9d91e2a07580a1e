/*
 * Wraps an AppLovin interstitial behind the AbsFullAd interface. loadAd asks the SDK for the next
 * interstitial and keeps it in loadedAd, canShow reports whether one is held, and showAd renders
 * it in an AppLovin dialog. loadedAd is the only state the callbacks share: it is set on receipt
 * and cleared on load failure, on display and in destory, so this class shows each loaded ad at
 * most once.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class FullAppLovinAd extends AbsFullAd {
    private AppLovinAd loadedAd = null;
    private Context mContext;
    public FullAppLovinAd(Context context, String adId) {
        super(context, adId);
        // The SDK lookup and the dialog both use this application context, not the context passed
        // in.
        mContext=context.getApplicationContext();
    }

    @Override
    public boolean canShow() {
        // The size check rejects any held ad that is not interstitial-sized, even though loadAd
        // only requests that size.
        return loadedAd!=null&&loadedAd.getSize()==AppLovinAdSize.INTERSTITIAL;
    }

    @Override
    public void loadAd() {
        Log.e("loadAd","startload");
        AppLovinSdk.getInstance(mContext).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd=ad;
                Log.e("loadAd","adReceived");
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                loadedAd=null;
                Log.e("loadAd","failedToReceiveAd "+errorCode);
            }
        });
    }

    @Override
    public void destory() {
        loadedAd=null;
    }

    @Override
    public boolean showAd() {
        // With nothing loaded, a load is started and false is returned, so the caller must call
        // showAd again after adReceived fires.
        if (loadedAd==null) {
            loadAd();
            return false;
        } else {
            Log.e("loadAd","showAd");
            AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mContext), mContext);
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    // Clearing here means the next showAd starts a fresh load instead of showing
                    // the same ad again.
                    loadedAd = null;
                }

                @Override
                public void adHidden(AppLovinAd ad) {

                }
            });

            interstitialAdDialog.showAndRender(loadedAd);
            return true;
        }
    }

}
