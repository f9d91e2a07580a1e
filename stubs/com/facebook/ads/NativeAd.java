// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad.
// A load answers later on the main looper: loaded for a non-empty placement id, an error otherwise.
// Its texts are built from the placement id; registered views report clicks until unregistered.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
    }

    private final String placementId;
    private AdListener listener;
    private boolean loaded = false;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (placementId.isEmpty()) {
                    listener.onError(NativeAd.this, new AdError("no fill for an empty placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return "Title of " + placementId;
    }

    public String getAdSubtitle() {
        return "Subtitle of " + placementId;
    }

    public String getAdBody() {
        return "Body of " + placementId;
    }

    public String getAdSocialContext() {
        return "Social context of " + placementId;
    }

    public String getAdCallToAction() {
        return "Install " + placementId;
    }

    public Image getAdIcon() {
        return new Image();
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(255, 152, 0)));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        loaded = false;
        listener = null;
    }
}
