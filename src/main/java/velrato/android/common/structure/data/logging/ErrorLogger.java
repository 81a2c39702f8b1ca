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
}
