/*
 * Thin wrapper over android.util.Log that forwards debug and error messages only while the static
 * debug flag is true.
 */
package com.garrivik.collapse;

import android.util.Log;

public class LOG {

    /**
     * Set to true here, so every call reaches Log.
     */
    private static boolean debug = true;

    public static void d(String tag, String msg) {
        if (debug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (debug)
            Log.e(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        if (debug)
            Log.e(tag, msg);
    }
}
