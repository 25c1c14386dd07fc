/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager, either for a given
 * view or for whichever view currently has focus.
 */
package com.almelix.myroundpro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void showKeyboard (Activity activity, View view) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }

    }

    public static void showKeyboard (Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (activity.getWindow() != null && activity.getCurrentFocus() != null) {
                // toggleSoftInput flips the current keyboard state, so calling it while the
                // keyboard is already visible hides it; the call is made only while some view has
                // focus.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    public static void hideKeyboard (Activity activity) {
        if (activity != null) {
            // When no view has focus, the two-argument overload receives null and does nothing.
            hideKeyboard(activity, activity.getCurrentFocus());
        }
    }

    public static void hideKeyboard (Activity activity, View view) {
        InputMethodManager inputMangaer = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            inputMangaer.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Focus is cleared after hiding, so the view no longer holds input focus.
            view.clearFocus();
        }
    }
}
