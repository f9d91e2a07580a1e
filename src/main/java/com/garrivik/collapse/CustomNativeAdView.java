/*
 * Builds a view for one Facebook NativeAd. It clears any earlier binding of the ad, inflates a
 * fixed layout and fills its text, icon and media from the ad. It then appends an AdChoices view
 * and registers the whole view for interaction along with seven clickable children. The returned
 * view has no parent, so callers must add it to a container themselves.
 */
package com.garrivik.collapse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.tap.fruit.gogame.one.R;

import java.util.ArrayList;
import java.util.List;

public class CustomNativeAdView  {

    /**
     * type is not read here. nativeAd must be non-null: the first check only guards
     * unregisterView, and every later step dereferences it.
     */
    public static View render(Context context, NativeAd nativeAd, NativeAdView.Type type) {
        if( nativeAd != null) {
            // Clears any view the ad was registered with before, so the same ad can be bound to
            // the fresh view built below.
            nativeAd.unregisterView();
        }
        // Create a native ad view instance
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params take effect only once a caller
        // adds it to a container.
        View adView = inflater.inflate(R.layout.layout_custom_native_ad, null);

        // Create native UI using the ad metadata.
        List<View> clickableViews = new ArrayList<>();
        // Every child found here also goes into clickableViews, so after registration a tap on any
        // of these seven views counts as an ad click.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        clickableViews.add(nativeAdIcon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        clickableViews.add(nativeAdTitle);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        clickableViews.add(nativeAdMedia);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        clickableViews.add(nativeAdSocialContext);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        clickableViews.add(nativeAdBody);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        clickableViews.add(nativeAdCallToAction);
        TextView nativeAdSubtitle = adView.findViewById(R.id.native_ad_subtitle);
        clickableViews.add(nativeAdSubtitle);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBody());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSubtitle.setText(nativeAd.getAdSubtitle());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        // The SDK helper fetches the icon image and places it into nativeAdIcon.
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and display the cover image.
        nativeAdMedia.setNativeAd(nativeAd);

        // Add the AdChoices icon
        LinearLayout container = adView.findViewById(com.cosmo.toycrush.free.R.id.box_count);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        container.addView(adChoicesView);

        // Registration comes last, after every child is filled, and binds the root view together
        // with the clickable list.
        nativeAd.registerViewForInteraction(adView, clickableViews);

        return adView;
    }
}
