/*
 * Full-screen dialog that lays out an already loaded Facebook native ad. onCreate inflates one of
 * two layouts chosen by flag, fills title, body, call-to-action, icon and media from the ad, adds
 * an AdChoices view and registers the layout for ad clicks. A skip view closes the dialog. The
 * caller owns the NativeAd; this dialog only reads it and never destroys it.
 */
package com.garrivik.collapse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.tap.fruit.gogame.one.R;

import java.util.ArrayList;
import java.util.List;

public  class NativeFullScreenAdDialog extends Dialog {
    private NativeAd mNativeAd;
    /**
     * Layout selector: 1 picks native_full_screen_ad1, and any other value picks
     * native_full_screen_ad0.
     */
    private int flag=0;

    public NativeFullScreenAdDialog(@NonNull Context context, NativeAd nativeAd,int flag) {
        super(context, R.style.MyDialog);
        mNativeAd=nativeAd;
        this.flag=flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createView reads the ad's text fields at this point, so the ad must be loaded before
        // show() is called.
        setContentView(createView());
    }

    private View createView() {
        int layout=flag==1?R.layout.native_full_screen_ad1:R.layout.native_full_screen_ad0;

        View view = getLayoutInflater().inflate(layout, null);

        // All five content views go into this list, so a tap on any of them is registered as an ad
        // click.
        List<View> clickableViews = new ArrayList<>();
        ImageView adIcon=view.findViewById(R.id.native_ad_icon);
        clickableViews.add(adIcon);
        TextView headTextView=view.findViewById(R.id.native_ad_title);
        clickableViews.add(headTextView);
        MediaView adMedia=view.findViewById(R.id.native_ad_media);
        clickableViews.add(adMedia);
        TextView bodyTextView=view.findViewById(R.id.native_ad_body);
        clickableViews.add(bodyTextView);
        TextView nativeAdCallToAction=view.findViewById(R.id.native_ad_call_to_action);
        clickableViews.add(nativeAdCallToAction);

        // Set the Text.
        headTextView.setText(mNativeAd.getAdTitle());
        bodyTextView.setText(mNativeAd.getAdBody());
        nativeAdCallToAction.setText(mNativeAd.getAdCallToAction());

        // Downloading and setting the ad icon.
        NativeAd.Image adIconNative = mNativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIconNative, adIcon);

        adMedia.setNativeAd(mNativeAd);

// Add the AdChoices icon
        LinearLayout adChoicesContainer = view.findViewById(com.cosmo.toycrush.free.R.id.box_count);
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), mNativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Registration comes after the texts, icon, media and AdChoices are in place.
        mNativeAd.registerViewForInteraction(view, clickableViews);

        TextView skip=view.findViewById(com.cosmo.toycrush.free.R.id.com_facebook_picker_search_text);
        // dismiss here only closes the dialog; mNativeAd is left for the caller to release.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }
}
