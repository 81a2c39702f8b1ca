/*
 * Writes handled errors to the log.
 */
package velrato.android.common.structure.data.logging;

import android.util.Log;

public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    /** Notes where the app is, for the errors that may follow. */
    public static void log(String message) {
        Log.i(TAG, message);
    }
}
