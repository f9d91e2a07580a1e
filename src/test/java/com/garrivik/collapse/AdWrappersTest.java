/*
 * Robolectric tests that drive the banner, native, full-screen and rewarded wrappers through the
 * DreamPub.gameObserver calls the game makes, after Game.start has built the activity and answered
 * its ad loads. Game.pick seeds the shared random source so each weighted draw lands on a chosen
 * slot, Game.later moves the clock to reach reload deadlines, and Game.idle answers pending loads.
 * Results are read back from the wrappers' private fields, their containers and the SDK log lines,
 * and the assertions pin down the slot order of the weight arrays in resources.
 */
package com.garrivik.collapse;

import android.app.Dialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrivik.fruit.PuzzleActivity;
import com.tap.fruit.gogame.one.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    /**
     * Reaches the named wrapper field of the activity by reflection and returns that wrapper's
     * mAdContainer.
     */
    private static FrameLayout container(PuzzleActivity activity, String wrapper) {
        return Game.field(Game.field(activity, wrapper), "mAdContainer");
    }

    /**
     * Looks up one ad by slot index in a wrapper's SparseArray field; the result is null for a
     * slot with no ad, and T is an unchecked cast.
     */
    private static <T> T ad(PuzzleActivity activity, String wrapper, String ads, int index) {
        SparseArray<T> array = Game.field(Game.field(activity, wrapper), ads);
        return array.get(index);
    }

    private static String nativeTitle(FrameLayout container) {
        return ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString();
    }

    @Test
    public void showBannerPutsALoadedBannerAtTheBottomOfTheOverlay() {
        // Game.start has answered all loads, so refresh finds a ready banner; the container must
        // sit in the activity's overlay with bottom gravity.
        PuzzleActivity activity = Game.start();
        FrameLayout banner = container(activity, "mBannerWrapper");
        DreamPub.gameObserver.showBanner();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(Game.field(activity, "mAdFrameLayout"), banner.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void refreshShowsOnlyALoadedBannerAndReplacesTheOneShown() {
        PuzzleActivity activity = Game.start(false);
        FrameLayout banner = container(activity, "mBannerWrapper");
        DreamPub.gameObserver.showBanner();
        // With loads unanswered no banner can show, so refresh leaves the container empty.
        assertEquals(0, banner.getChildCount());

        // Once loads are answered, draw 1 shows the AdMob view and draw 0 swaps in the Facebook
        // view, leaving a single child because refresh removes the old one.
        Game.idle();
        Game.pick(R.array.banner_weights, 1);
        DreamPub.gameObserver.showBanner();
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        Game.pick(R.array.banner_weights, 0);
        DreamPub.gameObserver.showBanner();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void oriadCanPlayIsFalseTheFirstTimeThenTrue() {
        Game.start();
        // The first readiness check answers false even with every slot loaded; the second answers
        // true.
        assertFalse(DreamPub.gameObserver.oriadCanPlay());
        assertTrue(DreamPub.gameObserver.oriadCanPlay());
    }

    @Test
    public void oriadPlayShowsTheReadyNativeSlotAndHidesTheBanner() {
        PuzzleActivity activity = Game.start();
        DreamPub.gameObserver.showBanner();
        // Draw 1 over actionButtonStyle names the Facebook native slot; playing it must show that
        // slot and hide the banner container.
        Game.pick(R.array.actionButtonStyle, 1);
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        FrameLayout ori = container(activity, "mOriAdWrapper");
        assertEquals(View.VISIBLE, ori.getVisibility());
        assertEquals("Title of fb-native-placeholder", nativeTitle(ori));
        assertEquals(View.GONE, container(activity, "mBannerWrapper").getVisibility());
    }

    @Test
    public void oriadHideHidesTheNativeAdAndShowsTheBannerAgain() {
        PuzzleActivity activity = Game.start();
        DreamPub.gameObserver.showBanner();
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        // Hiding must restore the banner and reset currentIndex to -1, the value that means
        // nothing is shown.
        DreamPub.gameObserver.oriadHide();
        assertEquals(View.GONE, container(activity, "mOriAdWrapper").getVisibility());
        assertEquals(View.VISIBLE, container(activity, "mBannerWrapper").getVisibility());
        assertEquals(-1, (int) Game.<Integer>field(Game.field(activity, "mOriAdWrapper"), "currentIndex"));
    }

    @Test
    public void withNoNativeSlotLoadedNothingShows() {
        PuzzleActivity activity = Game.start(false);
        // Two checks are made because the first one answers false even when slots are loaded, as
        // oriadCanPlayIsFalseTheFirstTimeThenTrue shows.
        DreamPub.gameObserver.oriadCanPlay();
        assertFalse(DreamPub.gameObserver.oriadCanPlay());
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        FrameLayout ori = container(activity, "mOriAdWrapper");
        assertEquals(View.GONE, ori.getVisibility());
        assertEquals(0, ori.getChildCount());
    }

    @Test
    public void aNativeSlotReloadsAfterThirtyMinutesAndTheNextReadySlotShowsMeanwhile() {
        PuzzleActivity activity = Game.start();
        AbsAdView facebook = ad(activity, "mOriAdWrapper", "mOriAds", 1);
        Game.pick(R.array.actionButtonStyle, 1);
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        // 29 minutes after loading, the Facebook native slot is still ready; the next 2 minutes
        // take it past 30, so hiding it queues a reload that stays unanswered until idle().
        Game.later(Duration.ofMinutes(29));
        DreamPub.gameObserver.oriadHide();
        assertTrue(facebook.canShow());

        Game.pick(R.array.actionButtonStyle, 1);
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        Game.later(Duration.ofMinutes(2));
        DreamPub.gameObserver.oriadHide();
        assertFalse(facebook.canShow());
        Game.pick(R.array.actionButtonStyle, 1);
        // Meanwhile draw 1 cannot use the reloading slot and falls to the AdMob view.
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        FrameLayout ori = container(activity, "mOriAdWrapper");
        assertTrue(ori.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        Game.idle();
        assertTrue(facebook.canShow());
    }

    @Test
    public void aFailedNativeLoadIsQueuedAndLoadsAgainOnTheNextCheck() {
        PuzzleActivity activity = Game.start();
        AbsAdView facebook = ad(activity, "mOriAdWrapper", "mOriAds", 1);
        Game.pick(R.array.actionButtonStyle, 1);
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        String id = facebook.adId;
        // A blank ad id makes the reload after 31 minutes fail, so the slot stays not ready even
        // after idle().
        facebook.adId = "";
        Game.later(Duration.ofMinutes(31));
        DreamPub.gameObserver.oriadHide();
        Game.idle();
        assertFalse(facebook.canShow());

        // With the id back, the readiness checks load the queued slot again and idle() answers it.
        facebook.adId = id;
        DreamPub.gameObserver.oriadCanPlay();
        DreamPub.gameObserver.oriadCanPlay();
        Game.idle();
        assertTrue(facebook.canShow());
    }

    @Test
    public void showFullAdShowsTheWeightedPickOfEachType() {
        Game.start();
        // Draws 0, 1, 4 and 5 over actionBarStyle select the AdMob, Facebook, IronSource and
        // AppLovin full ads, each seen only through its SDK log line; oriAdCanPlayWithFull also
        // shows the ad it finds.
        Game.pick(R.array.actionBarStyle, 0);
        assertTrue(DreamPub.gameObserver.oriAdCanPlayWithFull());
        assertTrue(Game.logged("AdMob", "show interstitial admob-full-placeholder"));
        Game.pick(R.array.actionBarStyle, 1);
        DreamPub.gameObserver.showFullAd();
        assertTrue(Game.logged("FacebookAds", "show interstitial fb-full-placeholder"));
        Game.pick(R.array.actionBarStyle, 4);
        DreamPub.gameObserver.showFullAd();
        assertTrue(Game.logged("IronSource", "showInterstitial DefaultInterstitial"));
        Game.pick(R.array.actionBarStyle, 5);
        DreamPub.gameObserver.showFullAd();
        assertTrue(Game.logged("AppLovin", "showAndRender"));
    }

    @Test
    public void aNativeFullAdListedInTheStyleStringTakesLayoutOneAndSkipClosesIt() {
        PuzzleActivity activity = Game.start();
        // Draw 3 is a Facebook native full ad whose id is listed in a style string, so it takes
        // layout one, and clicking skip must dismiss the dialog.
        Game.pick(R.array.actionBarStyle, 3);
        DreamPub.gameObserver.showFullAd();
        Dialog listed = ShadowDialog.getLatestDialog();
        assertEquals("Title of fb-native-full-placeholder-b",
                ((TextView) listed.findViewById(R.id.native_ad_title)).getText().toString());
        View skip = listed.findViewById(com.cosmo.toycrush.free.R.id.com_facebook_picker_search_text);
        // layout 1 puts skip and icon in the root, layout 0 in separate rows
        assertSame(skip.getParent(), listed.findViewById(R.id.native_ad_icon).getParent());
        skip.performClick();
        assertFalse(listed.isShowing());

        // Draw 2 is a native full ad that is not listed, so a new dialog opens with layout zero,
        // where skip and icon have different parents.
        Game.pick(R.array.actionBarStyle, 2);
        DreamPub.gameObserver.showFullAd();
        Dialog unlisted = ShadowDialog.getLatestDialog();
        assertNotSame(listed, unlisted);
        View skip0 = unlisted.findViewById(com.cosmo.toycrush.free.R.id.com_facebook_picker_search_text);
        assertNotSame(skip0.getParent(), unlisted.findViewById(R.id.native_ad_icon).getParent());
    }

    @Test
    public void whenThePickedFullAdCannotShowTheNextInIndexOrderDoes() {
        Game.start();
        Game.pick(R.array.actionBarStyle, 0);
        DreamPub.gameObserver.showFullAd();
        // The AdMob interstitial was just shown and not reloaded; logs are cleared so only the
        // second call counts, whose draw 0 must fall to the Facebook slot at index 1.
        ShadowLog.clear();
        Game.pick(R.array.actionBarStyle, 0);
        DreamPub.gameObserver.showFullAd();
        assertFalse(Game.logged("AdMob", "show interstitial"));
        assertTrue(Game.logged("FacebookAds", "show interstitial fb-full-placeholder"));
    }

    @Test
    public void aShownInterstitialIsNotReadyAgainUntilItReloads() {
        PuzzleActivity activity = Game.start();
        FullFacebookInterstitialAd facebook = ad(activity, "mFullAdWrapper", "mFullAds", 1);
        Game.pick(R.array.actionBarStyle, 1);
        DreamPub.gameObserver.showFullAd();
        // A shown Facebook interstitial is not ready and refuses a second showAd until idle()
        // answers its reload.
        assertFalse(facebook.canShow());
        assertFalse(facebook.showAd());
        Game.idle();
        assertTrue(facebook.canShow());
    }

    @Test
    public void slotsOfAnUnknownTypeAreSkipped() {
        PuzzleActivity activity = Game.start();
        // an unknown type leaves no ad at its index
        Game.<SparseArray<?>>field(Game.field(activity, "mOriAdWrapper"), "mOriAds").remove(0);
        Game.<SparseArray<?>>field(Game.field(activity, "mFullAdWrapper"), "mFullAds").remove(0);
        Game.<SparseArray<?>>field(Game.field(activity, "mGiftWrapper"), "giftAds").put(0, null);
        // The wrappers must skip the missing index 0: draw 0 then yields the Facebook native and
        // interstitial at index 1 and, for rewarded ads, the UnityAds slot.
        DreamPub.gameObserver.oriadCanPlay();
        Game.pick(R.array.actionButtonStyle, 0);
        DreamPub.gameObserver.oriadPlay(0, 0, 300, 250);
        assertEquals("Title of fb-native-placeholder", nativeTitle(container(activity, "mOriAdWrapper")));
        Game.pick(R.array.actionBarStyle, 0);
        assertTrue(DreamPub.gameObserver.oriAdCanPlayWithFull());
        assertTrue(Game.logged("FacebookAds", "show interstitial fb-full-placeholder"));
        assertTrue(DreamPub.gameObserver.giftAdCanPlay());
        Game.pick(R.array.actionBarTabTextStyle, 0);
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(Game.logged("UnityAds", "show rewardedVideo"));
    }

    @Test
    public void aLoadedInterstitialIsKeptForThirtyMinutesThenReplaced() {
        PuzzleActivity activity = Game.start();
        FullAdWrapper wrapper = Game.field(activity, "mFullAdWrapper");
        FullAdmobInterstitialAd admob = ad(activity, "mFullAdWrapper", "mFullAds", 0);
        FullFacebookInterstitialAd facebook = ad(activity, "mFullAdWrapper", "mFullAds", 1);
        Object admobFirst = admob.mInterstitialAd;
        Object facebookFirst = facebook.mInterstitialAd;
        // The ad objects are compared by identity: at 29 minutes canShow keeps them, past 30 it
        // builds new ones, and the new Facebook one is not ready until idle() answers.
        Game.later(Duration.ofMinutes(29));
        wrapper.canShow();
        assertSame(admobFirst, admob.mInterstitialAd);
        assertSame(facebookFirst, facebook.mInterstitialAd);

        Game.later(Duration.ofMinutes(2));
        wrapper.canShow();
        assertNotSame(admobFirst, admob.mInterstitialAd);
        assertNotSame(facebookFirst, facebook.mInterstitialAd);
        assertFalse(facebook.canShow());
        Game.idle();
        assertTrue(admob.canShow() && facebook.canShow());
    }

    @Test
    public void aFailedFullAdLoadIsRetriedOnTheNextCheck() {
        PuzzleActivity activity = Game.start();
        FullAdWrapper wrapper = Game.field(activity, "mFullAdWrapper");
        AbsFullAd nativeFull = ad(activity, "mFullAdWrapper", "mFullAds", 2);
        String id = nativeFull.adId;
        // A blank id makes the native full ad's load fail; the next canShow call retries it, and
        // with the id restored it loads.
        nativeFull.adId = "";
        wrapper.canShow();
        Game.idle();
        assertFalse(nativeFull.canShow());

        nativeFull.adId = id;
        wrapper.canShow();
        Game.idle();
        assertTrue(nativeFull.canShow());
    }

    @Test
    public void giftAdPlayShowsTheWeightedPickOfEachRewardedType() {
        Game.start();
        assertTrue(DreamPub.gameObserver.giftAdCanPlay());
        // Draws 0, 1 and 2 over actionBarTabTextStyle select the Vungle, UnityAds and IronSource
        // rewarded slots, each confirmed by its log line.
        Game.pick(R.array.actionBarTabTextStyle, 0);
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(Game.logged("Vungle", "playAd vungle-app-placeholder"));
        Game.pick(R.array.actionBarTabTextStyle, 1);
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(Game.logged("UnityAds", "show rewardedVideo"));
        Game.pick(R.array.actionBarTabTextStyle, 2);
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(Game.logged("IronSource", "showRewardedVideo"));
    }

    @Test
    public void withNoRewardedAdReadyGiftAdPlayFallsBackToAFullAd() {
        Game.start();
        // Playing every rewarded slot once without idle() leaves none reloaded, so readiness now
        // rests on the full-screen ads.
        for (int i = 0; i < 3; i++) {
            Game.pick(R.array.actionBarTabTextStyle, i);
            DreamPub.gameObserver.giftAdPlay();
        }
        ShadowLog.clear();
        assertTrue(DreamPub.gameObserver.giftAdCanPlay());
        // The two draws happen in this order: the rewarded pick first, then the full-ad pick used
        // for the fallback.
        Game.pick(R.array.actionBarTabTextStyle, 0, R.array.actionBarStyle, 1);
        DreamPub.gameObserver.giftAdPlay();
        assertFalse(Game.logged("Vungle", "playAd"));
        assertTrue(Game.logged("FacebookAds", "show interstitial fb-full-placeholder"));
    }

    @Test
    public void adWeightPicksEachIndexInProportionToItsWeight() {
        // Weight 0 must never be drawn, and over 4000 draws the others must land near 1000 and
        // 3000, within 150.
        AdWeight weight = new AdWeight(new int[]{1, 0, 3});
        int[] counts = new int[3];
        for (int i = 0; i < 4000; i++) {
            counts[weight.nextRondom()]++;
        }
        assertEquals(0, counts[1]);
        assertEquals(1000, counts[0], 150);
        assertEquals(3000, counts[2], 150);
    }
}
