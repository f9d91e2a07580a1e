/*
 * Shows one native or banner ad at a time in a bottom-aligned container placed inside the given
 * parent layout. Each configured id whose type is "admob" or "facebook_native" gets one ad view,
 * stored under its index in the resource arrays. loadBasket is the queue of views waiting to load,
 * and reload drains it by calling load on each. A view goes back into the queue when its listener
 * reports it unavailable, or when refresh releases the view that was on screen. show picks an
 * index by weight and falls back to any other ready view; hide hides the container and queues the
 * shown view to load again.
 */
package com.garrivik.collapse;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.aiming.mdt.R;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class OriAdWrapper {

    private Activity mActivity;

    private FrameLayout mAdContainer;
    private AdWeight mAdWeight;
    /**
     * Keys are indexes into adIds and types; an index whose type matches neither branch in
     * addAdView gets no entry, so get returns null there.
     */
    private SparseArray<AbsAdView> mOriAds = new SparseArray<>();
    /**
     * adIds[i] and types[i] describe the same slot, since addAdView reads both with the same i, so
     * types must be at least as long as adIds.
     */
    private String[] adIds;
    private String[] types;

    /**
     * -1 means nothing is displayed; otherwise it is the mOriAds key of the view that show placed
     * in the container.
     */
    private int currentIndex = -1;
    /**
     * Bounded to adIds.length entries; offer on a full queue returns false and drops the view
     * rather than blocking.
     */
    private BlockingQueue<AbsAdView> loadBasket;
    private FrameLayout mParentLayout;

    public OriAdWrapper(Activity activity, FrameLayout parentLayout) {
        mActivity = activity;
        mParentLayout = parentLayout;
        init();

    }

    private void init() {
        mAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpf.gravity = Gravity.BOTTOM;
        // The container spans the parent's width and sits at its bottom edge, so ads always appear
        // there.
        mParentLayout.addView(mAdContainer, lpf);
        Resources resources = mActivity.getResources();
        // Per-slot weights from an integer array resource; show uses the index returned by
        // nextRondom as an mOriAds key.
        mAdWeight = new AdWeight(resources.getIntArray(R.array.actionButtonStyle));
        adIds = resources.getStringArray(R.array.actionBarWidgetTheme);
        types = resources.getStringArray(R.array.actionBarTheme);
        // Sized before initAdView because addAdView offers into this queue.
        loadBasket = new LinkedBlockingQueue<AbsAdView>(adIds.length);
        initAdView();
        // The container stays hidden until show finds a ready view.
        mAdContainer.setVisibility(View.GONE);
    }

    private void initAdView() {
        for (int i = 0; i < adIds.length; i++) {
            addAdView(i);
        }
        // addAdView has queued every created view, so this reload starts their first loads during
        // construction.
        reload();
    }

    /**
     * Puts the displayed view back in the queue so it fetches new content, then clears
     * currentIndex so a second refresh does not queue it again. For example, after slot 2 is
     * shown, hide calls refresh, slot 2 is queued, currentIndex becomes -1, and reload calls its
     * load.
     */
    public void refresh() {
        if (currentIndex != -1) {
            adLoadBasket(mOriAds.get(currentIndex));
            currentIndex = -1;
        }
        reload();
    }

    private void adLoadBasket(AbsAdView oriAdView) {
        // The contains check keeps one view from being queued twice by repeated refreshes.
        if (!loadBasket.contains(oriAdView)) {
            loadBasket.offer(oriAdView);
        }
    }

    private void addAdView(final int i) {
        if (types[i].equals("admob")) {
            // A full-width banner 250 units high.
            final AdmobBanner mAdmobBanner = new AdmobBanner(mActivity, adIds[i], new AdSize(AdSize.FULL_WIDTH, 250));
            mAdmobBanner.setOriAdListener(new AbsAdView.OriAdListener() {

                @Override
                public void onCallback(boolean isAvailable) {
                    // A failed load queues the view again, so the next reload, for example from
                    // canShow, retries it.
                    if (!isAvailable) {
                        loadBasket.offer(mAdmobBanner);
                    }
                }
            });
            mOriAds.append(i, mAdmobBanner);
            loadBasket.offer(mAdmobBanner);
        } else if (types[i].equals("facebook_native")) {
            final FacebookNativeBanner mFacebookBanner = new FacebookNativeBanner(mActivity, adIds[i], NativeAdView.Type.HEIGHT_300);
            mFacebookBanner.setOriAdListener(new AbsAdView.OriAdListener() {

                @Override
                public void onCallback(boolean isAvailable) {
                    if (!isAvailable) {
                        loadBasket.offer(mFacebookBanner);
                    }
                }
            });

            mOriAds.append(i, mFacebookBanner);
            loadBasket.offer(mFacebookBanner);
        }
    }


    /**
     * The reload is posted to the UI thread and runs after this method returns, while readiness is
     * checked at once on the calling thread; the method returns true at the first slot that can
     * show.
     */
    public boolean canShow() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
        AbsAdView oriAdView = null;
        for (int i = 0; i < adIds.length; i++) {
            oriAdView = mOriAds.get(i);
            if (oriAdView != null && oriAdView.canShow()) {
                return true;
            }
        }
        return false;
    }

    public void reload() {
        // poll returns null on an empty queue, hence the null check; load runs on whichever thread
        // calls reload.
        while (!loadBasket.isEmpty()) {
            AbsAdView oriAdView = loadBasket.poll();
            if (oriAdView != null)
                oriAdView.load();
        }
    }


    public void show(int x, int y, int width, int height) {
        // The weighted choice is tried first. If that slot is missing or not ready, the loop takes
        // the lowest other index that is ready; for example, if the pick is 1 and only slot 0 is
        // ready, slot 0 is shown.
        int index = mAdWeight.nextRondom();
        AbsAdView oriAdView = mOriAds.get(index);
        if (oriAdView == null || !oriAdView.canShow()) {
            for (int i = 0; i < adIds.length; i++) {
                if (index == i)
                    continue;
                oriAdView = mOriAds.get(i);
                if (oriAdView != null && oriAdView.canShow()) {
                    index = i;
                    break;
                }
            }
        }
        // If no view is ready, the container and currentIndex stay as they were.
        if (oriAdView != null && oriAdView.canShow()) {
            mAdContainer.setVisibility(View.VISIBLE);
            // Removing the previous ad first means the container holds exactly one ad view,
            // including when the same view is shown again.
            mAdContainer.removeAllViews();
            mAdContainer.addView(oriAdView.getAdView());
            currentIndex = index;
        }
    }

    public void hide() {
        mAdContainer.setVisibility(View.GONE);
        refresh();

    }

    /**
     * Empties the queue first so nothing starts loading again, then destroys every created view;
     * valueAt walks only the existing entries.
     */
    public void destory() {
        loadBasket.clear();
        int size = mOriAds.size();
        for (int i = 0; i < size; i++) {
            mOriAds.valueAt(i).destory();

        }
    }


}
