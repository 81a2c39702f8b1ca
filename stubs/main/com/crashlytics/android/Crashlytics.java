/*
 * Stand-in for the Crashlytics crash-reporting SDK, which is not served: what the app logs for
 * crash reports goes to the device log.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
