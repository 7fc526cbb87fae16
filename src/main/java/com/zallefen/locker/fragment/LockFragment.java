/*
 * Inflates the lock tab and sends all of its entry clicks to one LockEntryClickListener, which
 * tells them apart by view id.
 */
package com.zallefen.locker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallefen.locker.R;
import com.zallefen.locker.ui.BaseFragment;

/**
 * The lock tab: lock settings, lock tasks, recommended tasks and how to turn off the system lock.
 */
public class LockFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock, container, false);
        // A new entry needs its id registered here and also handled in the listener's switch, or
        // its taps will do nothing.
        View.OnClickListener listener = new LockEntryClickListener(this);
        v.findViewById(R.id.lock_setting).setOnClickListener(listener);
        v.findViewById(R.id.lock_task).setOnClickListener(listener);
        v.findViewById(R.id.bd_task).setOnClickListener(listener);
        v.findViewById(R.id.close_system_lock).setOnClickListener(listener);
        return v;
    }
}
