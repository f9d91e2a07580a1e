/*
 * Exposes IronSource rewarded video as an AbsGiftAd for GiftWrapper. The constructor registers
 * this object as the SDK's rewarded-video listener. canShow and show both read availability from
 * IronSource.isRewardedVideoAvailable, so the SDK alone decides readiness. load, the lifecycle
 * hooks and the listener callbacks do nothing here.
 */
package com.garrivik.collapse;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceGift extends AbsGiftAd implements RewardedVideoListener{
    public IronSourceGift(Activity activity, String adId) {
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public boolean canShow() {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean show() {
        // Availability is checked again so that show returns false, instead of calling
        // showRewardedVideo, when nothing is ready.
        if (IronSource.isRewardedVideoAvailable()){
            IronSource.showRewardedVideo();
            return true;
        }
        return false;
    }

    @Override
    public void load() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdStarted() {

    }

    @Override
    public void onRewardedVideoAdEnded() {

    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {

    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }
}
