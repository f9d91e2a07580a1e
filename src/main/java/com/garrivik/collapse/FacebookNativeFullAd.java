/*
 * Full-screen ad built from a Facebook NativeAd. loadAd requests an ad unless one is in flight,
 * and once it has loaded, showAd opens a NativeFullScreenAdDialog with it. Events reach
 * mFullAdListener as onAdLoaded, onAdFailed, onAdClicked and onAdShowed, plus onAdClosed when the
 * dialog is dismissed.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.content.DialogInterface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FacebookNativeFullAd extends AbsFullAd {

    private static final String TAG = "FacebookNativeFullAd";

    private NativeAd mNativeAd;

    private boolean isLoadSuccess = false;

    private boolean isLoading = false;

    private final String LOADTIME = "FacebookNativeFullAd";
    private final long DIFFTIME = 1000 * 60 * 30;

    /**
     * Passed unchanged to the dialog; FullAdWrapper sets it to 1 or 0.
     */
    private int flag = 0;

    public FacebookNativeFullAd(Context context, String adId, int flag) {
        super(context, adId);
        this.flag = flag;
    }

    @Override
    public boolean canShow() {
        return isLoadSuccess;
    }

    private boolean diffLoadTime() {
        long lastLoadTime = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE ).getLong(LOADTIME, 0);
        long diff = System.currentTimeMillis() - lastLoadTime;
        return diff < DIFFTIME;
    }

    @Override
    public void loadAd() {

        // Only an in-flight request blocks; a loaded ad that has not been shown is replaced on
        // each call.
        if( isLoading ) {
            return;
        }
        isLoading = true;
        isLoadSuccess = false;
        // The stored time marks when the request starts, before its outcome is known.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE ).edit().putLong(LOADTIME, System.currentTimeMillis()).commit();
        mNativeAd = new NativeAd(context, adId);
        mNativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                isLoading = false;

                isLoadSuccess = false;

                if( mFullAdListener != null ) {
                    mFullAdListener.onAdFailed();
                }

                LOG.e(TAG,"onError: " + adError.getErrorMessage() + ", adId : " + adId);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                isLoading = false;

                isLoadSuccess = true;

                if( mFullAdListener!= null ) {
                    mFullAdListener.onAdLoaded();
                }

                LOG.d(TAG,"onAdLoaded: " + adId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if( mFullAdListener!= null) {
                    mFullAdListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }

    @Override
    public boolean showAd() {
        // isLoadSuccess is not cleared after showing, so this ad can be shown again while
        // isAdLoaded still reports true.
        if(isLoadSuccess && mNativeAd.isAdLoaded()) {
            // Clears any earlier view binding so the dialog can register the ad to its own views.
            mNativeAd.unregisterView();
            NativeFullScreenAdDialog dialog = new NativeFullScreenAdDialog(context, mNativeAd,flag);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if( mFullAdListener != null ) {
                        mFullAdListener.onAdClosed();
                    }
                }
            });
            dialog.show();
            // onAdShowed fires right after show is called, and onAdClosed fires later from the
            // dismiss listener.
            if( mFullAdListener != null )
                mFullAdListener.onAdShowed();
            return true;
        }
        return false;
    }

    @Override
    public void destory() {
        // Requires that loadAd has run first, since mNativeAd starts null.
        mNativeAd.destroy();
    }
}
