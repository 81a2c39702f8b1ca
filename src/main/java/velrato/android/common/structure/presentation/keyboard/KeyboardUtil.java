/*
 * Hides the soft keyboard.
 */
package velrato.android.common.structure.presentation.keyboard;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;

public class KeyboardUtil {

    private final InputMethodManager inputMethodManager;

    @Inject
    public KeyboardUtil(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard that the focused view opened; nothing happens without a focused view. */
    public void hideKeyboard(View focusedView) {
        if (focusedView != null) {
            hideKeyboard(focusedView.getWindowToken());
        }
    }

    public void hideKeyboard(IBinder windowToken) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }
}
