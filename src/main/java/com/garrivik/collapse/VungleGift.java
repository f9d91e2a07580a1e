/*
 * Provides a rewarded ad source on the Vungle publisher SDK singleton. The constructor takes the
 * part of the id before the first ';', registers a listener that only logs, and initializes the
 * SDK with that value. canShow and show both depend on isAdPlayable, and the pause, resume and
 * destroy hooks forward to the SDK.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleGift extends AbsGiftAd {
    /**
     * The singleton is shared by every instance, so each constructor call adds a listener and
     * initializes the same SDK object.
     */
    final VunglePub mVunglePub = VunglePub.getInstance();

    final String placementIdForLevel;


    public VungleGift(Context context, String adId) {
        // An id without ';' is used whole, since split then returns the entire string as split[0].
        String[] split = adId.split(";");
        placementIdForLevel = split[0];
        // vungleDefaultListener is a field initializer, which runs before this constructor body,
        // so it is already non-null here.
        mVunglePub.setEventListeners(vungleDefaultListener);
        mVunglePub.init(context, split[0]);

    }

    private EventListener vungleDefaultListener = new EventListener() {
        @Override
        public void onAdEnd(final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {
            Log.d("AbsGiftAd", "onAdEnd: ");
        }

        @Override
        public void onAdStart() {
            Log.d("AbsGiftAd", "onAdStart: ");
        }

        @Override
        public void onAdUnavailable(final String reason) {
            Log.d("AbsGiftAd", "onAdUnavailable: ");
        }

        @Override
        public void onAdPlayableChanged(final boolean isAdPlayable) {
            Log.d("AbsGiftAd", "onAdPlayableChanged: ");
        }
    };


    @Override
    public void load() {

    }

    @Override
    public boolean canShow() {
        Log.d("AbsGiftAd", "canShow: ");
        return mVunglePub.isAdPlayable();
    }

    @Override
    public boolean show() {
        // Plays only when an ad is playable and returns false otherwise, leaving the caller to
        // choose another source.
        if (mVunglePub.isAdPlayable()) {
            mVunglePub.playAd();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes the same listener instance registered in the constructor.
        mVunglePub.removeEventListeners(vungleDefaultListener);
    }

    @Override
    public void onResume() {
        mVunglePub.onResume();
    }

    @Override
    public void onPause() {
        mVunglePub.onPause();

    }
}
