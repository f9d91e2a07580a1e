// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad.
// Its texts are built from the placement id; registered views report clicks until unregistered.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends PlacementAd {

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
    }

    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        loadAd();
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
        // Paints flat orange at once, unlike Audience Network, which downloads the icon and shows
        // it.
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(255, 152, 0)));
    }

    /**
     * Only click listeners are set, so onLoggingImpression never fires, unlike Audience Network,
     * which also logs an impression when the registered view is shown.
     */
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

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}
