/*
 * Robolectric tests of the dialogs the app shows: the exit dialog with a preloaded native ad, the
 * splash ads picked by weight over splash_weights, and the native splash with its countdown and
 * skip button. Buttons are found by the resource ids the layouts use, and shows are confirmed
 * through SDK log lines or ShadowDialog's latest dialog.
 */
package com.garrivik.collapse;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivik.fruit.PuzzleActivity;
import com.tap.fruit.gogame.one.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void exitShowsThePreloadedAdOnceAndItsButtonsStayOrQuit() {
        PuzzleActivity activity = Game.start();
        // The first exit uses the native ad loaded during start; the keep-playing button only
        // dismisses, so the activity must not finish.
        DreamPub.gameObserver.exit();
        Dialog withAd = ShadowDialog.getLatestDialog();
        LinearLayout adContainer = withAd.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertEquals(1, adContainer.getChildCount());
        Button stay = withAd.findViewById(com.cosmo.toycrush.free.R.id.com_facebook_picker_divider);
        assertEquals("Keep playing", stay.getText().toString());
        stay.performClick();
        Game.idle();
        assertFalse(withAd.isShowing());
        assertFalse(activity.isFinishing());

        // The ad is not offered twice: the second dialog hides the ad container, and its quit
        // button finishes the activity.
        DreamPub.gameObserver.exit();
        Dialog withoutAd = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, withoutAd.findViewById(R.id.native_ad_container).getVisibility());
        Button quit = withoutAd.findViewById(com.cosmo.toycrush.free.R.id.unityAdsVideoSkipText);
        assertEquals("Quit", quit.getText().toString());
        quit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSplashAdPickedByWeightShowsWhenItLoads() {
        PuzzleActivity activity = Game.start();
        // Game.start picked splash slot 1, the AdMob one; each later start draws again and idle()
        // answers its load.
        assertTrue(Game.logged("AdMob", "show interstitial admob-splash-placeholder"));
        Game.pick(R.array.splash_weights, 0);
        InterstitialAdWrapper.start(activity);
        Game.idle();
        assertTrue(Game.logged("FacebookAds", "show interstitial fb-splash-placeholder"));
        Game.pick(R.array.splash_weights, 2);
        InterstitialAdWrapper.start(activity);
        Game.idle();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertEquals("Title of fb-native-splash-placeholder",
                ((TextView) splash.findViewById(R.id.splash_native_title)).getText().toString());
        splash.dismiss();
        Game.pick(R.array.splash_weights, 3);
        InterstitialAdWrapper.start(activity);
        Game.idle();
        assertTrue(Game.logged("IronSource", "showInterstitial DefaultInterstitial"));
    }

    @Test
    public void aSplashAdThatLoadsAfterFiveSecondsIsNotShown() {
        // Runs without an activity; the clock moves past five seconds before the load is answered,
        // so the load is logged but no show follows.
        InterstitialAdWrapper.startFB(RuntimeEnvironment.getApplication(), "late-splash");
        Game.later(Duration.ofMillis(5001));
        Game.idle();
        assertTrue(Game.logged("InterstitialAdWrapper", "onAdLoaded"));
        assertFalse(Game.logged("FacebookAds", "late-splash"));
    }

    @Test
    public void theNativeSplashCountsDownFromSevenAndClosesAtMinusOne() throws InterruptedException {
        PuzzleActivity activity = Game.start();
        InterstitialAdWrapper.startFBNative(activity, "native-splash");
        Game.idle();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertEquals("Title of native-splash", ((TextView) splash.findViewById(R.id.splash_native_title)).getText().toString());
        TextView time = splash.findViewById(R.id.splash_time);
        // The loop sleeps in real time and then drains the main looper, recording each new label
        // once, up to a 15-second cap so a stuck countdown fails instead of hanging.
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (splash.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Game.idle();
            String text = time.getText().toString();
            if (!text.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text))) {
                seen.add(text);
            }
        }
        // Labels fall one per step from 7s to -1s, and the dialog closes after showing -1s.
        assertEquals(Arrays.asList("7s", "6s", "5s", "4s", "3s", "2s", "1s", "0s", "-1s"), seen);
        assertFalse(splash.isShowing());
    }

    @Test
    public void skipClosesTheNativeSplash() {
        PuzzleActivity activity = Game.start();
        InterstitialAdWrapper.startFBNative(activity, "native-splash");
        Game.idle();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // The skip view id is used as it stands in the layout; a click must close the dialog
        // without any looper run.
        splash.findViewById(R.id.splash_sikp).performClick();
        assertFalse(splash.isShowing());
    }
}
