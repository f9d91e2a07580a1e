// Stand-in for Facebook's app events logger (an analytics service, not rebuilt): logs the call.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.d("AppEventsLogger", "activateApp: " + application.getPackageName());
    }
}
