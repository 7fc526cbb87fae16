/*
 * Handles clicks on LockPageFragment's views by id. The handle flips the slide page between shown
 * and gone, using the fragment's isSlidePageOpen to decide which way. Each of the other three
 * entries opens its own screen.
 */
package com.zallefen.locker.fragment;

import android.content.Intent;
import android.view.View;

import com.zallefen.locker.R;
import com.zallefen.locker.activitys.HotTaskActivity;
import com.zallefen.locker.activitys.LockScreenOptionActivity;
import com.zallefen.locker.activitys.MainActivity;

/**
 * The handle opens or closes the slide page; each entry opens its screen.
 */
class LockPageClickListener implements View.OnClickListener {

    final LockPageFragment fragment;

    LockPageClickListener(LockPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.lock_page_handle:
                // An open page is set to GONE and a closed one to VISIBLE, so each tap on the
                // handle flips it.
                fragment.slidePage.setVisibility(fragment.isSlidePageOpen() ? View.GONE : View.VISIBLE);
                break;
            case R.id.lock_page_app:
                fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
                break;
            case R.id.lock_page_task:
                fragment.startActivity(new Intent(fragment.getActivity(), HotTaskActivity.class));
                break;
            case R.id.lock_page_setting:
                fragment.startActivity(new Intent(fragment.getActivity(), LockScreenOptionActivity.class));
                break;
        }
    }
}
