/*
 * Base for one ad slot that owns a single view: a wrapper sets the OriAdListener, calls load(),
 * and after a true callback attaches getAdView() and toggles it with show() and hide() while
 * canShow() holds.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.view.View;

/**
 * One ad slot that renders into its own view. Load results are reported through mOriAdListener.
 */
public abstract class AbsAdView {

    protected final String TAG = getClass().getSimpleName();

    protected Context context;

    protected String adId;

    protected OriAdListener mOriAdListener;

    public AbsAdView(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setOriAdListener(OriAdListener oriAdListener) {
        mOriAdListener = oriAdListener;
    }

    protected abstract View getAdView();

    protected abstract void load();

    protected abstract void show();

    protected abstract void hide();

    protected abstract boolean canShow();

    /**
     * Dropping the listener means callbacks that arrive after this call reach no wrapper.
     */
    protected void destory() {
        mOriAdListener = null;
    }

    public interface OriAdListener {
        void onCallback(boolean isAvailable);
    }
}
