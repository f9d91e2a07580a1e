// Stand-in for the AppLovin SDK (an ad service, not rebuilt): the ad service.
// A load answers later on the main looper with an ad of the size asked for.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always delivers an ad and never calls failedToReceiveAd, unlike AppLovin, where
                // a load can fail.
                listener.adReceived(new AppLovinAd(size));
            }
        });
    }
}
