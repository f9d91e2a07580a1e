/*
 * An Application subclass with multidex support that, at process start before any activity, sets
 * the Facebook application id, initializes the Facebook SDK and activates app-event logging.
 */
package com.garrivik.fruit;

import android.support.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class PuzzleApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setApplicationId("123456");
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }
}
