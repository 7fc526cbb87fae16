/*
 * Handles the entries of the lock tab by view id. Three entries open their screens directly. The
 * close-system-lock entry shows a dialog and passes this same listener as the dialog's OK handler,
 * so the OK click comes back through onClick and opens the system security settings.
 */
package com.zallefen.locker.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zallefen.locker.R;
import com.zallefen.locker.activitys.BDTaskActivity;
import com.zallefen.locker.activitys.HotTaskActivity;
import com.zallefen.locker.activitys.LockScreenOptionActivity;
import com.zallefen.locker.views.DialogCloseSystemLock;

/**
 * Opens the entry's screen; the close-system-lock entry asks first, and its OK (R.id.ok, also
 * handled here) opens the system's security settings.
 */
class LockEntryClickListener implements View.OnClickListener {

    final LockFragment fragment;

    LockEntryClickListener(LockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.lock_setting:
                fragment.startActivity(new Intent(fragment.getActivity(), LockScreenOptionActivity.class));
                break;
            case R.id.lock_task:
                fragment.startActivity(new Intent(fragment.getActivity(), HotTaskActivity.class));
                break;
            case R.id.bd_task:
                fragment.startActivity(new Intent(fragment.getActivity(), BDTaskActivity.class));
                break;
            case R.id.close_system_lock:
                // Passing this listener sends the dialog's OK click back to the R.id.ok case
                // below.
                new DialogCloseSystemLock(fragment.getActivity()).setOkButton(this).show();
                break;
            case R.id.ok:
                // This intent names no activity class, so the system resolves it to its own
                // security settings screen.
                fragment.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                break;
        }
    }
}
