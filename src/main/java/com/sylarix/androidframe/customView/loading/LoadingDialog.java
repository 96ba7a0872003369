package com.sylarix.androidframe.customView.loading;

import android.app.Dialog;
import android.content.Context;

import com.sylarix.androidframe.R;

/**
 * Small spinner dialog ("加载中…"). Back or a tap outside also closes it, so a caller that never
 * calls {@link #dialogDismiss()} does not lock the screen.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.base_LoadingDialog);
        setContentView(R.layout.base_dialog_loading);
        // Back closes it too, since a Dialog is cancelable unless told otherwise.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void dialogDismiss() {
        // When the dialog is already closed, this does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
