/*
 * Shows one launch-time ("splash") ad from a network chosen by weight. start picks an index, reads
 * the id and type at that index and dispatches to one of four starters. Each starter requests an
 * ad and, in its load callback, shows it only if the load took at most TIME_OUT milliseconds from
 * the request, so a slow ad never appears late. The Facebook native path presents the ad in
 * SplashFbNativeAdDialog, which shows a countdown and closes itself when it ends or when skip is
 * tapped. Nothing is kept between calls; each call creates new ad objects and listeners.
 */
package com.garrivik.collapse;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.tap.fruit.gogame.one.R;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdWrapper {
    /**
     * Limit in milliseconds from the request to the load callback: a load at 6,200 ms is
     * discarded, and one at 4,800 ms is shown.
     */
    private static final int TIME_OUT = 5000;


    /**
     * Picks the splash ad from the splash arrays by weight, as FullAdWrapper picks, and starts it.
     */
    public static void start(Context context) {
        Resources res = context.getResources();
        // The same index is used for splash_ids and splash_types, so the three splash arrays must
        // line up entry for entry.
        int index = new AdWeight(res.getIntArray(R.array.splash_weights)).nextRondom();
        String id = res.getStringArray(R.array.splash_ids)[index];
        String type = res.getStringArray(R.array.splash_types)[index];
        // Types are matched exactly; any other string starts no ad.
        if (type.equals("facebook")) {
            startFB(context, id);
        } else if (type.equals("admob")) {
            startAdmob(context, id);
        } else if (type.equals("facebook_native")) {
            startFBNative(context, id);
        } else if (type.equals("ironsource")) {
            startIronSource();
        }
    }

    public static void startFB(Context context, String id) {
        InterstitialAd interstitialAd = new InterstitialAd(context, id);
        // startTime is taken before loadAd, so the callback measures the whole request time.
        final long startTime = System.currentTimeMillis();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are logged and the ad destroyed; no retry is made.
                LOG.e("InterstitialAdWrapper", adError.getErrorMessage());
                interstitialAd.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LOG.d("InterstitialAdWrapper", "onAdLoaded");
                long currentTime = System.currentTimeMillis();
                // A late ad is destroyed instead of shown, and no other network is tried.
                if (currentTime - startTime > TIME_OUT) {
                    LOG.d("splash", "onAdLoaded: time out");
                    interstitialAd.destroy();
                    return;
                }
                // Exceptions from show are caught and printed so a failed display does not escape
                // the load callback.
                try {
                    interstitialAd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public static void startIronSource() {
        final long startTime = System.currentTimeMillis();
        // The listener is set through the static IronSource API, the same call
        // FullIronSourceInterstitialAd makes in its constructor.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                long currentTime = System.currentTimeMillis();
                // There is no ad object to destroy on this path; a late ready interstitial is
                // simply not shown here.
                if (currentTime - startTime > TIME_OUT) {
                    LOG.d("splash", "onAdLoaded: time out");
                    return;
                }
                try {
                    IronSource.showInterstitial("DefaultInterstitial");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        // The result of this request arrives only through the listener set above.
        IronSource.loadInterstitial();
    }

    public static void startAdmob(Context context, String id) {
        // The fully qualified name is needed because the Facebook InterstitialAd is imported under
        // the same simple name.
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        final long startTime = System.currentTimeMillis();
        interstitialAd.setAdUnitId(id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                long currentTime = System.currentTimeMillis();
                // Same 5-second cutoff; a late AdMob ad stays loaded but is not shown.
                if (currentTime - startTime > TIME_OUT) {
                    LOG.d("splash", "onAdLoaded: time out");
                    return;
                }
                interstitialAd.show();
            }
        });
        // A load is only requested when this new instance reports nothing loaded.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void startFBNative(final Context context, String id) {
        final long startTime = System.currentTimeMillis();
        final NativeAd nativeAd = new NativeAd(context, id);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LOG.d("InterstitialAdWrapper", "fb native adError " + adError.getErrorMessage());
                nativeAd.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - startTime > TIME_OUT) {
                    LOG.d("splash", "onAdLoaded: time out");
                    nativeAd.destroy();
                    return;
                }
                // The dialog takes over nativeAd and destroys it when it is dismissed.
                new SplashFbNativeAdDialog(context, nativeAd).show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }


    /**
     * Full-screen dialog that renders a loaded Facebook native ad with title, body, icon, media,
     * call-to-action and AdChoices, plus a countdown label and a skip button. A background thread
     * posts the remaining seconds to mHandler once a second. dismiss detaches that handler and
     * destroys the ad.
     */
    private static class SplashFbNativeAdDialog extends Dialog {
        private NativeAd mNativeAd;
        /**
         * Message.what value that marks countdown ticks; the handler ignores any other value.
         */
        private final int TIME_MESSAGE = 1000;
        private Handler mHandler;

        public SplashFbNativeAdDialog(@NonNull Context context, NativeAd nativeAd) {
            super(context, R.style.MyDialog);
            mNativeAd = nativeAd;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(createView());
        }

        private View createView() {
            View view = getLayoutInflater().inflate(R.layout.dialog_splash, null);
            // Create native UI using the ad metadata.
            ImageView nativeAdIcon = view.findViewById(R.id.splash_native_icon);
            TextView nativeAdTitle = view.findViewById(R.id.splash_native_title);
            MediaView nativeAdMedia = view.findViewById(R.id.splash_media);
            TextView nativeAdBody = view.findViewById(R.id.splash_native_body);
            TextView nativeAdCallToAction = view.findViewById(R.id.splash_action);
            final TextView time = view.findViewById(R.id.splash_time);
            final Button skip = view.findViewById(R.id.splash_sikp);
            // The Handler is bound to the looper of the thread running onCreate, so its callback
            // can update the time label on that thread.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == TIME_MESSAGE && time != null) {
                        // The tick carrying -1 closes the dialog; the label is still set to "-1s"
                        // on the dismissed view afterwards.
                        if (msg.getData().getInt("time") < 0) {
                            dismiss();
                        }
                        time.setText(msg.getData().getInt("time") + "s");
                    }
                    return false;
                }
            });
            // Skip goes through the overridden dismiss, so the ad is destroyed and later ticks are
            // dropped.
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // Setting the Text.
            nativeAdTitle.setText(mNativeAd.getAdTitle());
            nativeAdBody.setText(mNativeAd.getAdBody());
            nativeAdCallToAction.setText(mNativeAd.getAdCallToAction());

            // Downloading and setting the ad icon.
            NativeAd.Image adIcon = mNativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            // Download and setting the cover image.
            nativeAdMedia.setNativeAd(mNativeAd);

            // Add the AdChoices icon
            LinearLayout adChoicesContainer = view.findViewById(R.id.splash_adchoices);
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), mNativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // Only the call-to-action view is passed as clickable for the native ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            mNativeAd.registerViewForInteraction(view, clickableViews);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Trace: time drops from 8 to 7 before the first sleep, so ticks 7, 6, … 0, -1
                    // are sent one second apart, nine in all. The -1 tick dismisses the dialog
                    // about nine seconds after the view is created.
                    int time = 8;
                    while (time >= 0) {
                        time--;
                        try {
                            Thread.sleep(1000);
                            Message message = new Message();
                            message.what = TIME_MESSAGE;
                            Bundle bundle = new Bundle();
                            bundle.putInt("time", time);
                            message.setData(bundle);
                            // Once dismiss sets mHandler to null, remaining ticks are dropped, but
                            // the thread keeps looping until its count runs out.
                            if (mHandler != null)
                                mHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
            return view;
        }

        @Override
        public void dismiss() {
            super.dismiss();
            mHandler = null;
            // The ad is destroyed here whether the dialog closes by skip or by the countdown.
            if (mNativeAd != null) mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
