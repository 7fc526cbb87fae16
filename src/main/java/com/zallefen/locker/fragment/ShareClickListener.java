/*
 * The share button's listener also handles the share dialog's cancel and dismiss events. onClick
 * resets the cancelled flag and shows the dialog. If the dialog is cancelled, onCancel sets the
 * flag before onDismiss runs, so onDismiss switches the tab only when the dialog closed without
 * being cancelled and a tab listener is set.
 */
package com.zallefen.locker.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.base.library.utils.SpUtils;
import com.tencent.tauth.Tencent;
import com.zallefen.locker.utils.ApiConfig;
import com.zallefen.locker.views.DialogShare;

/**
 * Opens the share panel with the invite code and link ("share_url" from the day's config, else the
 * server's address). The panel closes itself after a share, and then, with a tab listener set, the
 * main screen turns to tab 0; a cancelled panel leaves the tab as it is.
 */
class ShareClickListener implements View.OnClickListener, DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    final ShareFragment fragment;
    /**
     * One listener object serves every click, so this flag carries from the cancel callback to the
     * dismiss callback of the same dialog.
     */
    boolean cancelled;

    ShareClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This reset keeps a cancel from an earlier dialog from blocking the tab switch this time.
        cancelled = false;
        DialogShare dialog = new DialogShare(fragment.getActivity(),
                Tencent.createInstance("YOUR_QQ_APP_ID", fragment.getActivity()), fragment.userId(),
                SpUtils.getString("share_url", ApiConfig.getBaseUrl()));
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Android calls the cancel listener before the dismiss listener, so onDismiss sees this
        // flag set for a cancelled dialog.
        cancelled = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!cancelled && fragment.tabSwitchListener != null) {
            fragment.tabSwitchListener.switchTab(0);
        }
    }
}
