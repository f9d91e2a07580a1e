/*
 * Serves as the game's Activity and implements GameObserver, so the game reaches it through the
 * static DreamPub fields to drive banner, native, full-screen and rewarded ads, the Play Games
 * leaderboard, rating and level analytics. The ad wrappers are built by initData three seconds
 * after onCreate, and until isInited is set, each entry point does nothing or returns false. Game
 * calls may arrive off the UI thread, so view work is posted with runOnUiThread. googleShow starts
 * sign-in, onActivityResult sets the leaderboard client, and a later googleShow opens the
 * leaderboard. Preferences named after the package hold the highest level reached and one-time
 * report flags.
 */
package com.garrivik.fruit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.FrameLayout;

import com.aiming.mdt.R;
import com.garrivik.collapse.BannerWrapper;
import com.garrivik.collapse.ExitDialog;
import com.garrivik.collapse.ExitWrapper;
import com.garrivik.collapse.FullAdWrapper;
import com.garrivik.collapse.GameObserver;
import com.garrivik.collapse.GiftWrapper;
import com.garrivik.collapse.InterstitialAdWrapper;
import com.garrivik.collapse.LOG;
import com.garrivik.collapse.OriAdWrapper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.help.plugin.DreamPub;

public class PuzzleActivity extends AppActivity implements GameObserver {

    private static final String TAG = "PuzzleActivity";

    private BannerWrapper mBannerWrapper;
    private OriAdWrapper mOriAdWrapper;
    private FullAdWrapper mFullAdWrapper;
    private GiftWrapper mGiftWrapper;

    private FrameLayout mAdFrameLayout;
    /**
     * Makes the first oriadCanPlay call answer false whatever the state.
     */
    private boolean isFirst = true;
    /**
     * Set only as the last step of initData; every method that touches a wrapper checks it,
     * because the wrapper fields are null before then.
     */
    private boolean isInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this activity and this observer through static fields so the game side can
        // call back into it.
        DreamPub._activity = PuzzleActivity.this;
        DreamPub.gameObserver = this;
        mAdFrameLayout = new FrameLayout(this);
        // A full-screen overlay above the game content; the banner and native ad wrappers attach
        // their views to it.
        getWindow().addContentView(mAdFrameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The Handler is created on the main thread in onCreate, so initData runs there after 3000
        // ms; the isDestroyed check skips it if the activity ended during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) initData();
            }
        }, 3000);

    }

    private void initData() {
        ExitWrapper.init(PuzzleActivity.this);
        mBannerWrapper = new BannerWrapper(PuzzleActivity.this, mAdFrameLayout);
        mOriAdWrapper = new OriAdWrapper(PuzzleActivity.this, mAdFrameLayout);
        mFullAdWrapper = new FullAdWrapper(PuzzleActivity.this);
        mGiftWrapper = new GiftWrapper(PuzzleActivity.this);
        MobclickAgent.setScenarioType(PuzzleActivity.this, MobclickAgent.EScenarioType.E_UM_GAME);
        InterstitialAdWrapper.start(PuzzleActivity.this);

        // The games sign-in client must exist before startSignInIntent runs, which googleShow only
        // allows after isInited.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

        isInited = true;

    }

    private GoogleSignInClient mGoogleSignInClient;
    private static final int RC_SIGN_IN = 9001;

    private void signOut() {
        if (mGoogleSignInClient != null) {
            // onComplete runs on success and on failure alike, so the leaderboard client is always
            // cleared.
            mGoogleSignInClient.signOut().addOnCompleteListener(this,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            onDisconnected();
                        }
                    }
            );
        }
    }

    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    private LeaderboardsClient mLeaderboardsClient;

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = getLeaderboardsClient(googleSignInAccount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, including RC_LEADERBOARD_UI, pass through without handling.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result or a failed sign-in shows an error dialog taken from a string
            // resource, and mLeaderboardsClient stays unset.
            if (result != null && result.isSuccess()) {
                // The signed in account is stored in the result.
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                onConnected(signedInAccount);
            } else {
                handleException(getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog));
            }
        }
    }

    private LeaderboardsClient getLeaderboardsClient(GoogleSignInAccount signedInAccount) {
        return Games.getLeaderboardsClient(this, signedInAccount);
    }

    private static final int RC_LEADERBOARD_UI = 9004;

    private void showLeaderboard() {
        if (mLeaderboardsClient != null && isSignedIn()) {
            // The leaderboard id comes from a string resource; success opens the leaderboard
            // screen, and failure shows an error dialog.
            mLeaderboardsClient.getLeaderboardIntent(getString(R.string.Base_ThemeOverlay_AppCompat))
                    .addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                                }
                            }
                    )
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    handleException(getString(R.string.Base_ThemeOverlay_AppCompat_ActionBar));
                                }
                            }
                    );
        }
    }


    private void handleException(String message) {
        // The dialog has only an OK button, which just dismisses it.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();


    }

    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");
        mLeaderboardsClient = null;
    }

    private ExitDialog.ExitListener exitListener = new ExitDialog.ExitListener() {
        @Override
        public void confirm() {
            LOG.d("PuzzleActivity", "confirm: ");
            // Finishes the activity and then ends the whole process.
            PuzzleActivity.this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    @Override
    public void exit() {
        // Posted to the UI thread because the exit dialog is a view operation; calls made before
        // initialisation are dropped.
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LOG.d("PuzzleActivity", "exit: ");
                    ExitWrapper.show(exitListener);
                }
            });
    }

    @Override
    public void pauseGame() {
        //do nothing
    }

    @Override
    public void resumeGame() {
        //do nothing
    }

    @Override
    public void showBanner() {
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerWrapper.refresh();
                }
            });
    }

    @Override
    public boolean oriadCanPlay() {
        // isFirst is cleared even when the activity is not yet initialised. So the first call
        // returns false, later calls return false until initData finishes, and after that the
        // native wrapper's readiness decides.
        if (isFirst) {
            isFirst = false;
            return false;
        }
        if (!isInited)
            return false;
        return mOriAdWrapper.canShow();
    }

    @Override
    public void oriadPlay(final long x, final long y, final long width, final long height) {
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The game's long values are narrowed to int, and the banner is hidden while
                    // the native ad shows; oriadHide reverses both.
                    mOriAdWrapper.show((int) x, (int) y, (int) width, (int) height);
                    mBannerWrapper.hide();
                }
            });
    }

    @Override
    public void oriadHide() {
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOriAdWrapper.hide();
                    mBannerWrapper.show();

                }
            });
    }

    @Override
    public boolean oriAdCanPlayWithFull() {
        LOG.d("PuzzleActivity", "oriAdCanPlayWithFull: ");
        // Posts a full-screen show as a side effect. The returned readiness is read now, before
        // the posted show runs.
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFullAdWrapper.show();
                }
            });
        // isInited short-circuits, so mFullAdWrapper is never read while it is still null.
        return isInited && mFullAdWrapper.canShow();
    }


    @Override
    public void showFullAd() {
        LOG.d("PuzzleActivity", "showFullAd: ");
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFullAdWrapper.show();
                }
            });
    }

    @Override
    public void showFullAd0() {
        LOG.d("PuzzleActivity", "showFullAd0: ");
    }

    @Override
    public void showFullAd1() {
        LOG.d("PuzzleActivity", "showFullAd1: ");
    }

    @Override
    public boolean giftAdCanPlay() {
        if (!isInited)
            return false;
        // Either a rewarded ad or a full-screen ad counts as playable.
        return mGiftWrapper.canShow() || mFullAdWrapper.canShow();
    }

    @Override
    public void giftAdPlay() {
        if (!isInited)
            return;
        // The gift wrapper's show runs on the calling thread; only if it returns false and a
        // full-screen ad is ready is that shown instead, on the UI thread.
        if (!mGiftWrapper.show()) {
            if (mFullAdWrapper.canShow()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFullAdWrapper.show();
                    }
                });
            }
        }
    }


    @Override
    public void googleShow() {
        LOG.d("PuzzleActivity", "googleShow: ");
        if (isInited)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Connected means onConnected has set the client and an account is signed in.
                    if (mLeaderboardsClient != null && isSignedIn()) {
                        showLeaderboard();
                    } else {
                        startSignInIntent();
                    }
                }
            });
    }

    private void startSignInIntent() {
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void rate() {
        // Tries the store app's market-scheme URI first, then the web store page; if no activity
        // resolves either, nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        PackageManager pm = getPackageManager();
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
            return;
        }
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        if (pm.resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent1);
        }

    }


    @Override
    public void googleSubmit(long world, long level) {
        // Flattens world and level into one number with 48 levels per world; for example, world 2,
        // level 5 gives 2 * 48 + 5 = 101.
        long levelInt = world * 48 + level;

        long lev = getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("lev", 0);
        // Only a new highest level is stored and reported, so replaying an earlier level sends
        // nothing.
        if (levelInt > lev) {

            // commit writes synchronously before the analytics event is sent.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putLong("lev", levelInt).commit();

            Map<String, String> map = new HashMap<String, String>();
            String android_id = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The event map uses the level number as the key and the device's ANDROID_ID as the
            // value.
            map.put(levelInt + "", android_id);
            MobclickAgent.onEvent(PuzzleActivity.this, "gameLevel", map);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        LOG.d(TAG, "onPause: ");
        // Gift and IronSource hooks run only after initialisation, while analytics pause is always
        // recorded.
        if (isInited) {
            mGiftWrapper.onPause();
            IronSource.onPause(this);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(TAG, "onResume: ");
        // Both one-time reports run on each resume until their flags are saved.
        reportSecendLaunch();
        reportFB();
        if (isInited) {
            mGiftWrapper.onResume();
            IronSource.onResume(this);
        }
        MobclickAgent.onResume(this);
    }

    private void reportFB() {

        boolean reportFB = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("reportFB", false);

        if (reportFB)
            return;
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
            // branch sends the "no Facebook" event.
            PackageInfo facebook = packageManager.getPackageInfo("com.facebook.katana", 0);
            if (facebook != null) {
                MobclickAgent.onEvent(getApplicationContext(), "HasFaceBook");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MobclickAgent.onEvent(getApplicationContext(), "HasNoFaceBook");
        }
        // The flag is saved after either outcome, so this check runs only once per install.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("reportFB", true).commit();
    }


    private void reportSecendLaunch() {
        boolean reportSecendLaunch = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("reportSecendLaunch", false);

        if (reportSecendLaunch)
            return;
        // The first resume records a timestamp, and later resumes compare against it.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("SecendLaunch", 0) == 0) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putLong("SecendLaunch", System.currentTimeMillis()).commit();

        }
        long firstLaunchTime = getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("SecendLaunch", 0);
        // More than 24 * 60 * 60 * 1000 = 86,400,000 ms must pass; for example, a resume 25 hours
        // after the first one sends the event and sets the flag, which stops further checks.
        if (System.currentTimeMillis() - firstLaunchTime > 24 * 60 * 60 * 1000) {
            MobclickAgent.onEvent(getApplicationContext(), "SecendLaunch");

            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("reportSecendLaunch", true).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If initData never ran, there are no wrappers to destroy.
        if (isInited) {
            ExitWrapper.destory();
            mBannerWrapper.destory();
            mOriAdWrapper.destory();
            mFullAdWrapper.destory();
            mGiftWrapper.onDestroy();
        }
    }


}
