/*
 * Empty default callbacks for full-screen ad events; subclasses override only what they need.
 */
package com.garrivik.collapse;

public abstract class FullAdListener {

    public void onAdFailed() {

    }

    public void onAdLoaded() {

    }

    public void onAdClicked() {

    }

    public void onAdClosed() {

    }

    public void onAdShowed() {

    }

}
