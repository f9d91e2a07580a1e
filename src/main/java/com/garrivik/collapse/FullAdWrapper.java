/*
 * Builds a set of full-screen ads from three parallel resource arrays of weights, ad ids and type
 * names, plus one string that selects the native style. Each ad's slot index in mFullAds matches
 * its array index. Each ad gets a listener that tracks isShowing and adds failed ads to
 * loadBasket. load asks every ad to load. show picks a slot through AdWeight and falls back to the
 * other slots in array order until one shows.
 */
package com.garrivik.collapse;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;

import com.aiming.mdt.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

//Full Ad Wrapper
public class FullAdWrapper {

    private Activity mActivity;

    private static final String TAG = "FullAdWrapper";

    /**
     * Capacity equals the number of ids; offer returns false instead of blocking when the queue is
     * full.
     */
    private BlockingQueue<AbsFullAd> loadBasket;
    private AdWeight mAdWeight;

    private SparseArray<AbsFullAd> mFullAds = new SparseArray<>();

    private String[] adIds = null;

    private String[] types = null;

    private String facebookNativeFullStyle1 = null;

    private boolean isShowing = false;

    public FullAdWrapper(Activity activity) {
        mActivity = activity;
        initFullAd();
    }

    private void initFullAd() {

        Resources res = mActivity.getResources();

        // Entry i of the weights, adIds and types arrays describes the same slot; types must be at
        // least as long as adIds, or types[i] throws.
        int[] weights = res.getIntArray(R.array.actionBarStyle);
        mAdWeight = new AdWeight(weights);

        adIds = res.getStringArray(R.array.actionBarSplitStyle);
        types = res.getStringArray(R.array.actionBarSize);

        facebookNativeFullStyle1 = res.getString(R.string.Base_Theme_AppCompat_Light_Dialog_MinWidth);

        loadBasket = new LinkedBlockingQueue<>(adIds.length);

        for( int i = 0 ; i < adIds.length ; i ++ ) {
            initAd(i);
        }

        // Each initAd call has already run load over the slots created so far; this call runs it
        // once more after all of them exist.
        load();
    }

    private void initAd(int i) {

        AbsFullAd ad = null;

        // An unrecognised type leaves ad null; that slot stays empty and load, canShow and show
        // skip it.
        if( types[i].equals("admob")) {
            ad = new FullAdmobInterstitialAd(mActivity,adIds[i]);
        }

        else if( types[i].equals("facebook_native")) {
            // Substring match: flag is 1 when the id appears anywhere in the style string, so a
            // style of "a,b" and an id of "b" give 1.
            int flag = facebookNativeFullStyle1.contains(adIds[i]) ? 1 : 0;
            ad = new FacebookNativeFullAd(mActivity, adIds[i], flag);
        }

        else if( types[i].equals("facebook")) {
            ad = new FullFacebookInterstitialAd(mActivity,adIds[i]);
        }

        else if( types[i].equals("ironsource")) {
            ad = new FullIronSourceInterstitialAd(mActivity,adIds[i]);
        }

        else if( types[i].equals("applovin")) {
            ad = new FullAppLovinAd(mActivity, adIds[i]);
        }


        LOG.d(TAG,"initAd: " + adIds[i]);

        if( ad != null ) {

            // A final copy so the anonymous listener can capture this ad and add it back to the
            // basket on failure.
            final AbsFullAd fullAd = ad;

            ad.setFullAdListener(new FullAdListener() {

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    adLoadBasket(fullAd);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    isShowing = false;
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    isShowing = true;
                }
            });
            // Indexes arrive in increasing order, which is what SparseArray.append expects.
            mFullAds.append(i,ad);
            adLoadBasket(ad);
        }

       load();
    }

    private void adLoadBasket(AbsFullAd ad) {
        // The contains check keeps an ad from being queued twice when it fails repeatedly.
        if( !loadBasket.contains(ad) )
            loadBasket.offer(ad);
    }

    //adset should load in ui thread
    public void load() {
        for( int i = 0 ; i < adIds.length ; i ++ ) {
            // get returns null for slots whose type was unrecognised.
            AbsFullAd fullAd = mFullAds.get(i);
            if( fullAd != null )
                fullAd.loadAd();
        }
    }

    /**
     * Queues a reload on the UI thread, then checks readiness without waiting for it.
     */
    public boolean canShow() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });

        // On the UI thread runOnUiThread runs load at once, before this loop; from another thread
        // the loop may read states from before that reload.
        for( int i = 0 ; i < adIds.length ; i ++ ) {
            if(mFullAds.get(i) != null && mFullAds.get(i).canShow())
                return true;
        }
        return false;
    }

    public void show() {

        // An index with no ad gives null and goes straight to the fallback loop.
        int index = mAdWeight.nextRondom();

        // Example: if the weights pick slot 2 and it fails to show, slots 0, 1, 3 and onward are
        // tried in order, stopping at the first that shows.
        if( mFullAds.get(index) == null || !mFullAds.get(index).showAd() ) {

            for(int i = 0 ; i < adIds.length ; i ++) {

                if( index == i ) {
                    continue;
                }
                if(mFullAds.get(i) != null && mFullAds.get(i).showAd())
                    break;
            }

        }
    }

    public void destory() {

        // The basket is cleared first; valueAt then visits only the filled slots, each destroyed
        // once.
        loadBasket.clear();

        int size = mFullAds.size();
        for( int i = 0 ; i < size ; i ++ ) {
            AbsFullAd fullAd = mFullAds.valueAt(i);
            fullAd.destory();
        }

    }
}
