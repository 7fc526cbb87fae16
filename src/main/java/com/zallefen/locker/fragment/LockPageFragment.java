/*
 * The lock screen's drawer page. The slide page's visibility is the only record of whether it is
 * open. LockPageClickListener reads that record through isSlidePageOpen and flips it, and it also
 * opens the entry screens.
 */
package com.zallefen.locker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallefen.locker.R;
import com.zallefen.locker.ui.BaseFragment;

/**
 * The lock screen's drawer page: its handle opens and closes the slide page of entries into the
 * app.
 */
public class LockPageFragment extends BaseFragment {

    /**
     * There is no separate open flag; the visibility of this view is the state.
     */
    View slidePage;

    public boolean isSlidePageOpen() {
        // Before onCreateView, slidePage is null, so the page counts as closed.
        return slidePage != null && slidePage.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock_page, container, false);
        slidePage = v.findViewById(R.id.lock_slide_page);
        // One listener serves the handle and all three entries and tells them apart by view id.
        View.OnClickListener listener = new LockPageClickListener(this);
        v.findViewById(R.id.lock_page_handle).setOnClickListener(listener);
        v.findViewById(R.id.lock_page_app).setOnClickListener(listener);
        v.findViewById(R.id.lock_page_task).setOnClickListener(listener);
        v.findViewById(R.id.lock_page_setting).setOnClickListener(listener);
        return v;
    }
}
