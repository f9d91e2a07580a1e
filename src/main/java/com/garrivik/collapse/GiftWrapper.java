/*
 * Builds the rewarded ("gift") ads listed in three parallel resource arrays and chooses among
 * them. init reads weights for AdWeight, ad ids and network types, then creates one AbsGiftAd per
 * id, keyed by its index in giftAds. show draws an index by weight. If that ad is missing or not
 * ready, it falls back to the other indices in order. The lifecycle methods forward to every ad
 * that was created.
 */
package com.garrivik.collapse;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;

import com.aiming.mdt.R;

public class GiftWrapper {
    private SparseArray<AbsGiftAd> giftAds = new SparseArray<>();
    private AdWeight mAdWeight;
    private String[] adIds=null;
    private String[] types=null;
    private Activity mActivity;
    public GiftWrapper(Activity activity) {
        mActivity=activity;
        init();
    }

    private void init(){
        Resources res=mActivity.getResources();
        mAdWeight =new AdWeight(res.getIntArray(R.array.actionBarTabTextStyle));
        adIds=res.getStringArray(R.array.actionBarTabStyle);
        // types must be at least as long as adIds, because addGiftAd indexes both with the same
        // index.
        types=res.getStringArray(R.array.actionBarTabBarStyle);
        initAd();
    }
    private void initAd() {
        for (int i = 0; i < adIds.length; i++) {
            addGiftAd(i);
        }
    }


    private void addGiftAd(int index) {
        AbsGiftAd giftAd=null;
        if (types[index].equals("vungle")){ //vungle
            giftAd=new VungleGift(mActivity,adIds[index]);
        }else if (types[index].equals("unity")){ //unity
            giftAd=new UnityGift(mActivity,adIds[index]);
        }else if (types[index].equals("ironsource")){ //ironsource
            giftAd=new IronSourceGift(mActivity,adIds[index]);
        }
        giftAds.append(index, giftAd);
    }

    public boolean canShow() {
        for (int i = 0; i < adIds.length; i++) {
            if (giftAds.get(i) != null && giftAds.get(i).canShow())
                return true;
        }
        return false;
    }

    public boolean show() {
        // The drawn key is used directly as a giftAds index; a key with no entry yields null and
        // goes to the fallback scan.
        int key= mAdWeight.nextRondom();
        LOG.d("AbsGiftAd","show:key ="+key);
        AbsGiftAd giftAd=giftAds.get(key);
        if (giftAd == null || !giftAd.canShow()){
            // The scan stops at the first ready ad. If no other index is ready, giftAd keeps
            // whatever the last examined index held, and that ad's show() result is returned when
            // it is non-null.
            for (int i = 0; i < adIds.length; i++) {
                if (key==i)continue;
                giftAd= giftAds.get(i);
                if (giftAd != null && giftAd.canShow()){
                    break;
                }
            }
        }
        return giftAd != null && giftAd.show();
    }


    public void onPause() {
        for (int i = 0; i < adIds.length; i++) {
            if (giftAds.get(i) != null) giftAds.get(i).onPause();
        }
    }
    public void onResume() {
        for (int i = 0; i < adIds.length; i++) {
            if (giftAds.get(i) != null) giftAds.get(i).onResume();
        }
    }

    public void onDestroy() {
        for (int i = 0; i < adIds.length; i++) {
            if (giftAds.get(i) != null) giftAds.get(i).onDestroy();
        }
    }
}
