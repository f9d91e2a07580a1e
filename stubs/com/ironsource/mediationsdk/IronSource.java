// Stand-in for the IronSource SDK (an ad service, not rebuilt): one process-wide SDK.
// A load answers later on the main looper. Rewarded video, as the SDK does, fetches itself once its
// listener is set and again after each show; showing logs the placement and fires the callbacks.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    private static final String TAG = "IronSource";

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady = false;
    private static boolean rewardedVideoAvailable = false;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        // Every load succeeds here and never calls onInterstitialAdLoadFailed, unlike the real
        // SDK, whose loads can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError("no interstitial loaded"));
            return;
        }
        interstitialReady = false;
        Log.d(TAG, "showInterstitial " + placementName);
        interstitialListener.onInterstitialAdOpened();
        // No onInterstitialAdClosed follows in this stub, while the real SDK calls it once the
        // user dismisses the ad.
        interstitialListener.onInterstitialAdShowSucceeded();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        fetchRewardedVideo();
    }

    private static void fetchRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAvailable = true;
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError("no rewarded video loaded"));
            return;
        }
        rewardedVideoAvailable = false;
        Log.d(TAG, "showRewardedVideo");
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        // This stub never calls onRewardedVideoAdEnded, onRewardedVideoAdRewarded or
        // onRewardedVideoAdClosed, which the real SDK fires as the video finishes and is
        // dismissed.
        fetchRewardedVideo();
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause: " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume: " + activity.getClass().getSimpleName());
    }
}
