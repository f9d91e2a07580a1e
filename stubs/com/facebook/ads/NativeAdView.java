// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the native ad template types.
package com.facebook.ads;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }
}
