/*
 * Shows a Facebook NativeAd as a banner inside a LinearLayout this class owns. load requests a
 * fresh ad unless one is in flight or a loaded ad is under 30 minutes old, going by a timestamp
 * kept in SharedPreferences. On success the ad is rendered through CustomNativeAdView into the
 * layout and mOriAdListener gets true; on failure it gets false. show, hide and canShow act on
 * that layout and on the last outcome.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FacebookNativeBanner extends AbsAdView {

    private boolean isSuccess = false;
    private NativeAd nativeAd;

    private boolean isLoading = false;

    private LinearLayout mLinearLayout;

    private NativeAdView.Type type;
    /**
     * Key for the last successful load time, stored in the preferences file named after the
     * package.
     */
    private final String LOADTIME = "FacebookNativeBanner";
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
     */
    private final long DIFFTIME = 1000 * 60 * 30;

    public FacebookNativeBanner(Context context, String adId, NativeAdView.Type type) {
        super(context, adId);
        mLinearLayout = new LinearLayout(context);
        this.type = type;
    }

    /**
     * With no stored key the time read is 0, so diff is the full epoch time and the result is
     * false; a timestamp stored 1,200,000 ms ago gives true.
     */
    private boolean diffLoadTime() {
        long lastLoadTime = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(LOADTIME, 0);
        long diff = System.currentTimeMillis() - lastLoadTime;
        return diff < DIFFTIME;
    }

    @Override
    protected View getAdView() {
        return mLinearLayout;
    }

    @Override
    protected void load() {
        // A load is skipped while a request is pending, or while the current ad is loaded and was
        // loaded under 30 minutes ago.
        if( isLoading || ( nativeAd != null && nativeAd.isAdLoaded() && diffLoadTime())) {
            return;
        }
        isLoading = true;
        isSuccess = false;
        // The previous ad is destroyed before being replaced, so at most one NativeAd is held.
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = new NativeAd(context, adId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isSuccess = false;
                isLoading = false;
                if(mOriAdListener != null ) {
                    mOriAdListener.onCallback(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isSuccess = true;
                isLoading = false;
                LOG.d(TAG,"onAdLoaded: " + adId);
                // commit writes synchronously, and the timestamp is recorded only on success.
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putLong(LOADTIME, System.currentTimeMillis()).commit();
                View view = CustomNativeAdView.render(context,nativeAd,type);
                // Emptying the layout first keeps exactly one rendered ad inside it.
                mLinearLayout.removeAllViews();
                mLinearLayout.addView(view);
                if(mOriAdListener != null ) {
                    mOriAdListener.onCallback(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }

    @Override
    protected void show() {
        mLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hide() {
        mLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean canShow() {
        return isSuccess;
    }

    @Override
    protected void destory() {
        super.destory();
        // Requires that load has run at least once, since nativeAd starts null.
        nativeAd.destroy();
    }
}
