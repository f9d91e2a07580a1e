/*
 * Exit dialog that offers two buttons and, when it is given a NativeAd, renders that ad into its
 * ad container. The button held in no calls the ExitListener's confirm, while yes only dismisses.
 * setExitListener must be called before a tap for confirm to run. ExitWrapper creates and shows
 * this dialog.
 */
package com.garrivik.collapse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.tap.fruit.gogame.one.R;

public class ExitDialog extends Dialog {

    public void setExitListener(ExitListener exitListener) {
        mExitListener = exitListener;
    }

    private ExitListener mExitListener;

    /**
     * May be null; onCreate then hides the ad container instead of rendering.
     */
    private NativeAd mNativeAd;

    public ExitDialog(@NonNull Context context, NativeAd nativeAd) {
        super(context, R.style.MyDialog);
        mNativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);

        Button no = findViewById(com.cosmo.toycrush.free.R.id.unityAdsVideoSkipText);
        Button yes = findViewById(com.cosmo.toycrush.free.R.id.com_facebook_picker_divider);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener this tap does nothing and the dialog stays open.
                if( mExitListener != null) {
                    mExitListener.confirm();
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        if( mNativeAd != null) {
            LOG.d("ExitDialog","onCreate: " );
            linearLayout.setVisibility(View.VISIBLE);
            // The ad is unregistered and the container emptied before rendering, so an ad reused
            // across dialogs ends up with one binding and one child view.
            mNativeAd.unregisterView();
            linearLayout.removeAllViews();
            // Add the Ad view into the ad container.
            linearLayout.addView(CustomNativeAdView.render(getContext(), mNativeAd, NativeAdView.Type.HEIGHT_300));
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    public interface ExitListener {
        void confirm();
    }
}
