/*
 * Hides or shows the soft keyboard for the window whose token the caller passes, using the
 * InputMethodManager fetched from the held context on each call.
 */
package velrato.android.common.structure.presentation.keyboard;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class SoftKeyboardController {

    private final Context context;

    public SoftKeyboardController(Context context) {
        this.context = context;
    }

    public void hideKeyboard(IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    public void showSoftKeyboard(IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles, so on a window whose keyboard is already shown it hides it; SHOW_IMPLICIT
        // marks a show the user did not ask for directly.
        inputMethodManager.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
