/*
 * Test helpers that start PuzzleActivity under Robolectric and steer it: start runs the delayed
 * initialisation, idle runs what is due on the main looper, later moves the clock, pick fixes the
 * outcome of weighted draws, field reads private state by reflection and logged searches captured
 * log lines.
 */
package com.garrivik.collapse;

import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;

import com.garrivik.fruit.PuzzleActivity;
import com.tap.fruit.gogame.one.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric and reads what it did.
 */
public final class Game {

    /**
     * Builds PuzzleActivity, runs the 3-second initData with the admob splash picked, then answers
     * every ad load it asked for.
     */
    public static PuzzleActivity start() {
        return start(true);
    }

    /**
     * As start(), but with answerLoads false the loads stay unanswered until idle().
     */
    public static PuzzleActivity start(boolean answerLoads) {
        PuzzleActivity activity = Robolectric.setupActivity(PuzzleActivity.class);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // idle runs only what is already due, so the delayed initData is still pending after it.
        looper.idle();
        // Seeded before initData runs, since initData draws the splash slot; index 1 makes
        // DialogsTest see the AdMob splash.
        pick(R.array.splash_weights, 1);
        // initData is the only task due in the next three seconds
        later(Duration.ofSeconds(3));
        // runOneTask runs initData alone; the ad loads it starts stay unanswered until a later
        // idle().
        looper.runOneTask();
        if (answerLoads) {
            idle();
        }
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock on without running what falls due.
     */
    public static void later(Duration duration) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + duration.toMillis());
    }

    /**
     * Seeds RandomUtil so that the next AdWeight draws over the given weight arrays give the given
     * indexes: pick(weightsId, index, weightsId, index, ...).
     */
    public static void pick(int... weightsAndIndexes) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Random random;
        try {
            Field field = RandomUtil.class.getDeclaredField("random");
            field.setAccessible(true);
            random = (Random) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Tries seeds 0, 1, 2 and so on, replaying the draws in the given order on fresh AdWeight
        // objects; an index that can never be drawn keeps this loop running forever.
        for (long seed = 0; ; seed++) {
            random.setSeed(seed);
            boolean all = true;
            for (int i = 0; all && i < weightsAndIndexes.length; i += 2) {
                all = new AdWeight(res.getIntArray(weightsAndIndexes[i])).nextRondom() == weightsAndIndexes[i + 1];
            }
            if (all) {
                // Reseeding rewinds the source, so the app's next draws repeat the sequence just
                // checked.
                random.setSeed(seed);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up the class chain so fields declared in a superclass, such as AbsAdView's adId,
        // are found.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match on messages under that exact tag.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
