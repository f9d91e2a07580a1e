/*
 * Provides a rewarded ad source on the Unity Ads SDK. The constructor splits the id at ';' into a
 * game id, which initializes the SDK, and a placement id, which canShow and show query. The SDK
 * fetches ads itself, so load and the lifecycle hooks are empty, and the listener callbacks only
 * log.
 */
package com.garrivik.collapse;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityGift extends AbsGiftAd implements IUnityAdsListener {
    private Activity mActivity;
    private String placementId;

    public UnityGift(Activity activity, String adId) {
        mActivity = activity;
        LOG.d("AbsGiftAd", "UnityGift: adId=" + adId);
        // For an id "A;B", A is the game id and B the placement; an id without ';' yields one
        // element, and split[1] throws ArrayIndexOutOfBoundsException.
        String[] split = adId.split(";");
        placementId = split[1];
        // This activity is the SDK listener; the false argument turns off test mode.
        UnityAds.initialize(activity, split[0], this, false);
    }

    @Override
    public void load() {

    }

    @Override
    public boolean canShow() {
        LOG.d("AbsGiftAd", "canShow: UnityGift," + UnityAds.isReady(placementId));
        return UnityAds.isReady(placementId);
    }

    @Override
    public boolean show() {
        // Returns false when no ad is ready, so callers such as a gift wrapper can fall back to
        // another source.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(mActivity, placementId);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onUnityAdsReady(String s) {
        LOG.d("AbsGiftAd", "onUnityAdsReady: " + s);

    }

    @Override
    public void onUnityAdsStart(String s) {
        LOG.d("AbsGiftAd", "onUnityAdsStart: " + s);

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        LOG.d("AbsGiftAd", "onUnityAdsFinish: ");

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        LOG.d("AbsGiftAd", "onUnityAdsError: " + s);

    }
}
