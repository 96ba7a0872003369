/*
 * Shows or hides the soft keyboard for an EditText via InputMethodManager. showSoftInput and
 * hideSoftInput delegate.
 */
package com.sylarix.androidframe.common.system;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText, Activity activity) {
        // Focus is requested first because the input method only shows for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the EditText's window token with no flags, so the view needs to be
        // attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftInput(EditText editText, Activity activity) {
        showKeyboard(editText, activity);
    }

    public static void hideSoftInput(EditText editText, Activity activity) {
        hideKeyboard(editText, activity);
    }
}
