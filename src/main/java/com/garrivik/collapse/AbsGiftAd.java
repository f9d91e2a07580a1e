/*
 * Contract for one rewarded ad: load, test canShow, then show, with the host activity's resume,
 * pause and destroy passed through.
 */
package com.garrivik.collapse;

/**
 * One rewarded ad, driven by GiftWrapper and the activity lifecycle.
 */
public abstract class AbsGiftAd {

    public abstract boolean canShow();

    public abstract boolean show();

    public abstract void load();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
