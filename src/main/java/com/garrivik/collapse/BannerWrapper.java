/*
 * Builds one banner per configured slot and keeps those that need loading in loadBasket, which
 * reload() drains by calling load() on each. refresh() picks a slot by weight, falls back to the
 * first ready slot in index order, swaps it into the bottom container and re-queues the banner it
 * displaced, while a failed load re-queues itself through its listener.
 */
package com.garrivik.collapse;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.aiming.mdt.R;
import com.google.android.gms.ads.AdSize;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds one banner per configured slot and shows one at a time in a container at the bottom of
 * the parent. Slots that need loading wait in loadBasket until reload() drains it.
 */
public class BannerWrapper {

    private Activity mActivity;

    private FrameLayout mParentLayout;
    /**
     * Holds at most the one banner view picked by refresh(); hide() and show() toggle this
     * container rather than the banners.
     */
    private FrameLayout mAdContainer;
    private AdWeight mAdWeight;
    /**
     * Keyed by slot index; a slot whose type is neither facebook nor admob has no entry, so get
     * returns null for it.
     */
    private SparseArray<AbsAdView> mBanners = new SparseArray<>();
    private String[] adIds;
    private String[] types;

    /**
     * Slot index of the banner now in the container, or -1 when none is shown.
     */
    private int currentIndex = -1;
    private BlockingQueue<AbsAdView> loadBasket;

    public BannerWrapper(Activity activity, FrameLayout parentLayout) {
        mActivity = activity;
        mParentLayout = parentLayout;
        init();
    }

    private void init() {
        mAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpf.gravity = Gravity.BOTTOM;
        mParentLayout.addView(mAdContainer, lpf);
        Resources resources = mActivity.getResources();
        // Read by the same index, like the arrays of OriAdWrapper.
        mAdWeight = new AdWeight(resources.getIntArray(R.array.banner_weights));
        adIds = resources.getStringArray(R.array.banner_ids);
        types = resources.getStringArray(R.array.banner_types);
        // Capacity equals the slot count, and since adLoadBasket admits each banner once, offer
        // never meets a full queue.
        loadBasket = new LinkedBlockingQueue<AbsAdView>(adIds.length);
        for (int i = 0; i < adIds.length; i++) {
            addBanner(i);
        }
        reload();
    }

    private void addBanner(int i) {
        AbsAdView banner = null;
        if (types[i].equals("facebook")) {
            banner = new FacebookBanner(mActivity, adIds[i], com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        } else if (types[i].equals("admob")) {
            banner = new AdmobBanner(mActivity, adIds[i], new AdSize(AdSize.FULL_WIDTH, 50));
        }
        if (banner != null) {
            // A final copy lets the anonymous listener re-queue this exact banner.
            final AbsAdView adView = banner;
            banner.setOriAdListener(new AbsAdView.OriAdListener() {

                @Override
                public void onCallback(boolean isAvailable) {
                    // A failed load waits in the queue for the next reload().
                    if (!isAvailable) {
                        adLoadBasket(adView);
                    }
                }
            });
            mBanners.append(i, banner);
            adLoadBasket(banner);
        }
    }

    private void adLoadBasket(AbsAdView banner) {
        // The contains check keeps a banner from being queued twice, for example when it fails
        // again before reload() runs.
        if (!loadBasket.contains(banner)) {
            loadBasket.offer(banner);
        }
    }

    public void reload() {
        // Entries leave the queue as they are loaded; a later failure puts the banner back for the
        // next reload().
        while (!loadBasket.isEmpty()) {
            AbsAdView banner = loadBasket.poll();
            if (banner != null)
                banner.load();
        }
    }

    /**
     * Shows a ready banner, the weighted pick first, then the others in index order. The banner it
     * replaces is queued for a fresh load.
     */
    public void refresh() {
        int index = mAdWeight.nextRondom();
        AbsAdView banner = mBanners.get(index);
        if (banner == null || !banner.canShow()) {
            // Example: the pick is 1 but slot 1 is not ready; if slot 0 is ready the loop takes it
            // and index becomes 0.
            for (int i = 0; i < adIds.length; i++) {
                AbsAdView other = mBanners.get(i);
                if (i != index && other != null && other.canShow()) {
                    banner = other;
                    index = i;
                    break;
                }
            }
        }
        if (banner != null && banner.canShow()) {
            // Only a displaced banner is re-queued; refreshing onto the slot already shown just
            // re-attaches its view.
            if (currentIndex != -1 && currentIndex != index) {
                adLoadBasket(mBanners.get(currentIndex));
            }
            mAdContainer.removeAllViews();
            mAdContainer.addView(banner.getAdView());
            currentIndex = index;
        }
        // Runs even when nothing was ready, so banners queued by failures or displacement load
        // again on every refresh.
        reload();
    }

    public void hide() {
        mAdContainer.setVisibility(View.GONE);
    }

    public void show() {
        mAdContainer.setVisibility(View.VISIBLE);
    }

    public void destory() {
        // Clearing first keeps a later reload() from loading banners that are being destroyed.
        loadBasket.clear();
        for (int i = 0; i < mBanners.size(); i++) {
            mBanners.valueAt(i).destory();
        }
    }
}
