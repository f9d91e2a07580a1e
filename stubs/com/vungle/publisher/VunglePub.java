// Stand-in for the Vungle SDK (an ad service, not rebuilt): the one SDK instance of the process.
// An ad is fetched later on the main looper, at init and after each play: playable for a
// non-empty app id, unavailable otherwise. Playing uses the fetched ad, logs the app id and fires
// the callbacks.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();
    private String appId = "";
    private boolean playable = false;

    public static VunglePub getInstance() {
        return instance;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void removeEventListeners(EventListener... eventListeners) {
        listeners.removeAll(Arrays.asList(eventListeners));
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        fetch();
    }

    private void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                playable = !appId.isEmpty();
                for (EventListener listener : listeners) {
                    if (playable) {
                        listener.onAdPlayableChanged(true);
                    } else {
                        listener.onAdUnavailable("empty app id");
                    }
                }
            }
        });
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        playable = false;
        Log.d("Vungle", "playAd " + appId);
        for (EventListener listener : listeners) {
            listener.onAdStart();
            // Always reports a watched ad with no click, while the real SDK reports what the user
            // actually did.
            listener.onAdEnd(true, false);
        }
        fetch();
    }

    public void onResume() {
        Log.d("Vungle", "onResume");
    }

    public void onPause() {
        Log.d("Vungle", "onPause");
    }
}
