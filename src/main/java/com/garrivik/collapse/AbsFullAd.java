/*
 * Base for one full-screen ad: subclasses keep the context, ad unit id and listener given here,
 * and a caller sets the FullAdListener, calls loadAd(), checks canShow() and then calls showAd().
 */
package com.garrivik.collapse;

import android.content.Context;

/**
 * One full-screen ad. Load, show and close events are reported through mFullAdListener.
 */
public abstract class AbsFullAd {

    protected Context context;

    protected String adId;

    protected FullAdListener mFullAdListener;

    public AbsFullAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setFullAdListener(FullAdListener fullAdListener) {
        mFullAdListener = fullAdListener;
    }

    public abstract boolean canShow();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract void destory();
}
