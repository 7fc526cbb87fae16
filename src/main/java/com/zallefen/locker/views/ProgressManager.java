/*
 * Wraps a ProgressDialog with a fixed loading message and shows and closes it without throwing
 * when the owning window is gone or the dialog is already closed.
 */
package com.zallefen.locker.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * The loading dialog shown while a screen waits for the server.
 */
public class ProgressManager {

    private ProgressDialog dialog;

    public ProgressManager(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("正在加载...");
        // A tap outside does not close it, but the back key still can, because cancelable is left
        // at the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        try {
            // show throws BadTokenException when the context's window has gone, for example after
            // the activity has finished, so that case is swallowed.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
    }

    public void dismiss() {
        // The isShowing check makes dismiss safe to call repeatedly and after a failed show, as
        // BaseFragment does in onPause.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
