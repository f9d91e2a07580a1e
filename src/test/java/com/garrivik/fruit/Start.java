package com.garrivik.fruit;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would: PuzzleApplication from the manifest, then PuzzleActivity,
 * then runs the main looper past the 3-second initData. Prints what came up.
 * Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        PuzzleActivity activity = Robolectric.setupActivity(PuzzleActivity.class);
        // Robolectric's main looper stays paused until idled. Moving it three seconds runs work
        // posted with delays up to that long, such as the stub ad loads, which answer only through
        // main-looper posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowLog.stream = null;
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("DreamPub.gameObserver is the activity: " + (DreamPub.gameObserver == activity));
        // oriadCanPlay is asked twice in a row so that any change of answer between the calls
        // shows in the output.
        System.out.println("ad slots loaded: oriadCanPlay " + DreamPub.gameObserver.oriadCanPlay()
                + " then " + DreamPub.gameObserver.oriadCanPlay()
                + ", giftAdCanPlay " + DreamPub.gameObserver.giftAdCanPlay());
        DreamPub.gameObserver.showBanner();
        // Listed after showBanner, the children of the content root show whatever that call
        // attached there.
        ViewGroup overlay = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            System.out.println("content view " + i + ": " + child.getClass().getSimpleName()
                    + (child instanceof ViewGroup ? " with " + ((ViewGroup) child).getChildCount() + " children" : ""));
        }
    }
}
