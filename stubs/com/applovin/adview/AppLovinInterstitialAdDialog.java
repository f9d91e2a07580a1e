// Stand-in for the AppLovin SDK (an ad service, not rebuilt): the interstitial display.
// Showing logs the ad and fires the display callback.
package com.applovin.adview;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void showAndRender(AppLovinAd ad) {
        Log.d("AppLovin", "showAndRender " + ad.getSize());
        // Nothing is drawn and adHidden never fires, unlike AppLovin, which calls it when the ad
        // closes.
        if (displayListener != null) displayListener.adDisplayed(ad);
    }
}
