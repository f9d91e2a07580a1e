/*
 * Robolectric tests of PuzzleActivity's game-facing calls and lifecycle: start-up registration and
 * the delayed ad setup, the store rating intents, saving and reporting the best level, sign-in
 * then the leaderboard, and the analytics events on launch and resume. Other apps are simulated
 * with resolve entries in the shadow package manager and with results fed to ShadowActivity, and
 * analytics calls are checked through their log lines.
 */
package com.garrivik.fruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrivik.collapse.Game;
import com.google.android.gms.ads.AdView;
import com.tap.fruit.gogame.one.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

    /**
     * The app's package name, used both in the store URIs and as the SharedPreferences file name.
     */
    private static final String PACKAGE = "com.tap.fruit.gogame.one";

    @Test
    public void startRegistersTheActivityAndBuildsTheWrappersThreeSecondsLater() {
        PuzzleActivity activity = Robolectric.setupActivity(PuzzleActivity.class);
        // Creating the activity alone initialises the Facebook SDK, registers the activity with
        // DreamPub and adds an empty overlay to the content view.
        assertTrue(Game.logged("FacebookSdk", "app id 123456"));
        assertSame(activity, DreamPub._activity);
        assertSame(activity, DreamPub.gameObserver);
        FrameLayout overlay = Game.field(activity, "mAdFrameLayout");
        assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
        assertEquals(0, overlay.getChildCount());

        // Only after the clock passes three seconds does the delayed setup add the containers, set
        // the analytics scenario and make rewarded play possible.
        Game.later(Duration.ofSeconds(3));
        Game.idle();
        // banner and native ad containers
        assertEquals(2, overlay.getChildCount());
        assertTrue(Game.logged("MobclickAgent", "setScenarioType: E_UM_GAME"));
        assertTrue(DreamPub.gameObserver.giftAdCanPlay());
    }

    @Test
    public void callsBeforeInitAreIgnoredAndAnEarlyDestroySkipsTheWrappers() {
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
        // Before the delayed setup every call must be a no-op: no dialog, no activity started, and
        // both readiness checks false.
        DreamPub.gameObserver.exit();
        DreamPub.gameObserver.googleShow();
        DreamPub.gameObserver.showBanner();
        DreamPub.gameObserver.oriadPlay(0, 0, 10, 10);
        DreamPub.gameObserver.giftAdPlay();
        assertFalse(DreamPub.gameObserver.oriAdCanPlayWithFull());
        assertFalse(DreamPub.gameObserver.giftAdCanPlay());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Destroying before setup must not touch the wrappers that do not exist yet; the test
        // passes if nothing throws.
        controller.pause().stop().destroy();
    }

    @Test
    public void rateOpensTheStoreApp() {
        Activity activity = Robolectric.setupActivity(PuzzleActivity.class);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        // The market intent resolves only because this resolve entry is registered; rate must then
        // start exactly that URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, resolveInfo());
        DreamPub.gameObserver.rate();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateFallsBackToTheWebPageAndElseDoesNothing() {
        Activity activity = Robolectric.setupActivity(PuzzleActivity.class);
        // With nothing able to handle either URI, rate starts nothing; once the web URI resolves,
        // it is started instead.
        DreamPub.gameObserver.rate();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, resolveInfo());
        DreamPub.gameObserver.rate();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    private static ResolveInfo resolveInfo() {
        // Minimal ResolveInfo with an ActivityInfo, enough for the shadow package manager to
        // resolve the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Details";
        return info;
    }

    @Test
    public void googleSubmitStoresANewBestLevelAndReportsIt() {
        Activity activity = Robolectric.setupActivity(PuzzleActivity.class);
        // A device answers ANDROID_ID through Settings.System as well; Robolectric needs it put there.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // Submitting level 2 with 5 stores 101 under lev and sends a gameLevel event keyed by 101
        // with the android id as value.
        DreamPub.gameObserver.googleSubmit(2, 5);
        assertEquals(101, prefs(activity).getLong("lev", 0));
        assertTrue(Game.logged("MobclickAgent", "onEvent: gameLevel {101=device-7}"));
    }

    @Test
    public void googleSubmitOfALevelThatIsNotHigherSendsNothing() {
        Activity activity = Robolectric.setupActivity(PuzzleActivity.class);
        // The first call sets 101; logs are cleared so the checks see only the repeat and the (1,
        // 40) submission, neither of which may raise the stored value or send an event.
        DreamPub.gameObserver.googleSubmit(2, 5);
        ShadowLog.clear();
        DreamPub.gameObserver.googleSubmit(2, 5);
        DreamPub.gameObserver.googleSubmit(1, 40);
        assertEquals(101, prefs(activity).getLong("lev", 0));
        assertFalse(Game.logged("MobclickAgent", "gameLevel"));
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PACKAGE, 0);
    }

    @Test
    public void googleShowSignsInThenOpensTheLeaderboard() {
        PuzzleActivity activity = Game.start();
        DreamPub.gameObserver.googleShow();
        // Without a signed-in account, googleShow starts the sign-in intent with request code
        // 9001.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        assertEquals(9001, signIn.requestCode);

        // A successful result carrying an account connects, so the second call opens the
        // leaderboard with request code 9004 and the leaderboard id string.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "player@example.com"));
        DreamPub.gameObserver.googleShow();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, board.requestCode);
        assertEquals(activity.getString(R.string.Base_ThemeOverlay_AppCompat), board.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void aFailedOrEmptySignInShowsTheErrorDialog() {
        PuzzleActivity activity = Game.start();
        String message = activity.getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog);
        DreamPub.gameObserver.googleShow();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A cancelled result shows the error dialog with the expected message.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());
        assertEquals(message, shadowOf(failed).getMessage());

        // An OK result with no account data is also a failure and shows a second, new error
        // dialog.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(empty != failed && empty.isShowing());
        assertEquals(message, shadowOf(empty).getMessage());
        // still not connected: the next googleShow signs in again
        DreamPub.gameObserver.googleShow();
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void lifecycleReportsFacebookPassesPauseAndResumeOnAndDestroysTheWrappers() {
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
        // Without the Facebook app installed, setup reports HasNoFaceBook.
        assertTrue(Game.logged("MobclickAgent", "onEvent: HasNoFaceBook"));
        Game.later(Duration.ofSeconds(3));
        Game.idle();
        // Pause and resume are passed on to IronSource, Vungle and the analytics agent, and the
        // Facebook event is not sent again on resume.
        controller.pause();
        assertTrue(Game.logged("IronSource", "onPause: PuzzleActivity"));
        assertTrue(Game.logged("Vungle", "onPause"));
        assertTrue(Game.logged("MobclickAgent", "onPause: PuzzleActivity"));
        ShadowLog.clear();
        controller.resume();
        assertTrue(Game.logged("IronSource", "onResume: PuzzleActivity"));
        assertTrue(Game.logged("Vungle", "onResume"));
        assertTrue(Game.logged("MobclickAgent", "onResume: PuzzleActivity"));
        assertFalse(Game.logged("MobclickAgent", "FaceBook"));

        // a native ad on screen stops taking clicks once the wrappers are destroyed
        DreamPub.gameObserver.oriadCanPlay();
        Game.pick(R.array.actionButtonStyle, 1);
        DreamPub.gameObserver.oriadPlay(0, 0, 10, 10);
        Button action = controller.get().findViewById(R.id.native_ad_call_to_action);
        assertTrue(action.hasOnClickListeners());
        controller.pause().stop().destroy();
        assertFalse(action.hasOnClickListeners());
    }

    @Test
    public void hasFaceBookIsReportedOncePerInstall() {
        PackageInfo facebook = new PackageInfo();
        // Registering the Facebook app's package makes setup report HasFaceBook; a pause and
        // resume must not report it again.
        facebook.packageName = "com.facebook.katana";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
        assertTrue(Game.logged("MobclickAgent", "onEvent: HasFaceBook"));
        ShadowLog.clear();
        controller.pause().resume();
        assertFalse(Game.logged("MobclickAgent", "FaceBook"));
    }

    @Test
    public void secendLaunchIsReportedOnceOnTheFirstResumeMoreThanADayAfterTheFirst() {
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
        // 23 hours after the first launch a resume reports nothing; at 25 hours the first resume
        // reports SecendLaunch, and a resume a further 25 hours on does not repeat it.
        Game.later(Duration.ofHours(23));
        controller.pause().resume();
        assertFalse(Game.logged("MobclickAgent", "SecendLaunch"));
        Game.later(Duration.ofHours(2));
        controller.pause().resume();
        assertTrue(Game.logged("MobclickAgent", "onEvent: SecendLaunch"));
        ShadowLog.clear();
        Game.later(Duration.ofHours(25));
        controller.pause().resume();
        assertFalse(Game.logged("MobclickAgent", "SecendLaunch"));
    }
}
