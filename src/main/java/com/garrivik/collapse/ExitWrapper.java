/*
 * Process-wide holder for one Facebook NativeAd that feeds the exit dialog. init must run before
 * loadAd, show or destory, because each goes through the static instance; init also starts the
 * first load. Load state lives in mSuccess and mLoading, which the ad's listener sets. Each
 * dismissal of the dialog clears mSuccess, so the same ad is not treated as fresh again.
 */
package com.garrivik.collapse;

import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class ExitWrapper {

    private static final String TAG = "ExitWrapper";

    private Activity mActivity;
    private NativeAd mNativeAd;
    /**
     * True only between onAdLoaded and the next dialog dismissal.
     */
    private boolean mSuccess;
    private boolean mLoading = false;
    /**
     * Counts successful loads; after the third one, the next dismissal resets it to 0 and requests
     * another ad.
     */
    private int count = 0;

    private static ExitWrapper mInstance;

    private ExitWrapper(Activity activity) {
        mSuccess = false;
        mActivity = activity;
        loadNativeAd();
    }

    private static ExitWrapper getInstance(){
        return mInstance;
    }

    public void loadNativeAd() {
        // Skips while a request is in flight or while a loaded ad has not been dismissed yet;
        // otherwise mNativeAd is replaced with a new instance.
        if( !mSuccess && !mLoading) {
            mSuccess = false;
            mLoading = true;
            mNativeAd = new NativeAd(mActivity, "YOUR_PLACEMENT_ID");
            mNativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    LOG.d(TAG, "onError: ");
                    mSuccess = false;
                    mLoading = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LOG.d(TAG, "onAdLoaded: ");
                    mSuccess = true;
                    mLoading = false;
                    count ++;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LOG.d(TAG, "onAdClicked: ");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LOG.d(TAG, "onLoggingImpression: ");
                }
            });

            // Request an ad
            mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        }
    }

    private void showAd(ExitDialog.ExitListener listener) {
        NativeAd nativeAd = null;
        // With no loaded ad the dialog still opens, with a null ad, and hides its ad area.
        if( mSuccess && mNativeAd != null) {
            nativeAd = mNativeAd;
        }
        ExitDialog exitDialog = new ExitDialog(mActivity, nativeAd);
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing mSuccess lets the next loadNativeAd call pass its guard and request a
                // new ad.
                mSuccess = false;
                if( count > 2 ) {
                    count = 0;
                    loadAd();
                }
            }
        });
        exitDialog.setExitListener(listener);
        exitDialog.show();
    }

    public static void init(Activity activity) {
        mInstance = new ExitWrapper(activity);
    }

    public static void loadAd() {
        getInstance().loadNativeAd();
    }

    public static void show(ExitDialog.ExitListener listener) {
        getInstance().showAd(listener);
    }

    /**
     * Frees the current ad but leaves mInstance set.
     */
    public static void destory() {
        ExitWrapper exitWrapper = getInstance();
        if( exitWrapper.mNativeAd != null) {
            exitWrapper.mNativeAd.destroy();
        }
    }
}
