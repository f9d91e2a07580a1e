// Stand-in for Unity Ads (an ad service, not rebuilt): one process-wide SDK.
// Ads are fetched later on the main looper, at initialize and after each show: ready for a
// non-empty game id, an error otherwise; then every non-empty placement is ready. Showing uses the
// fetched ad, logs the placement and fires the callbacks.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    private static IUnityAdsListener listener;
    private static String gameId;
    private static boolean ready = false;

    /**
     * The testMode flag is ignored in this stub.
     */
    public static void initialize(Activity activity, String id, IUnityAdsListener unityAdsListener, boolean testMode) {
        gameId = id;
        listener = unityAdsListener;
        fetch();
    }

    private static void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId.isEmpty()) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
                } else {
                    // Sets the flag without calling onUnityAdsReady, which the real SDK calls for
                    // each placement that becomes ready.
                    ready = true;
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready && !placementId.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        ready = false;
        Log.d("UnityAds", "show " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        fetch();
    }
}
