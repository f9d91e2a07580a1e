// Stand-in for Umeng analytics (an analytics service, not rebuilt): logs each call and event, with
// its values, through android.util.Log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_GAME
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "setScenarioType: " + type);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, "onEvent: " + eventId + " " + values);
    }

    /**
     * Only logs here, while the real agent uses this call to time the session.
     */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause: " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume: " + context.getClass().getSimpleName());
    }
}
