// Stand-in for the AppLovin SDK (an ad service, not rebuilt): a loaded ad of the size that was asked for.
package com.applovin.sdk;

public class AppLovinAd {

    private final AppLovinAdSize size;

    public AppLovinAd(AppLovinAdSize size) {
        this.size = size;
    }

    public AppLovinAdSize getSize() {
        return size;
    }
}
