// Stand-in for Facebook's app SDK (a sign-in and analytics service, not rebuilt): keeps the
// application id and logs the start.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "sdkInitialize: " + context.getPackageName() + ", app id " + applicationId);
    }
}
