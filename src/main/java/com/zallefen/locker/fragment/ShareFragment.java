/*
 * The share tab shows the stored user id as the invite code, a share button handled by
 * ShareClickListener, and a RankListFragment nested as a child. The invite code is refreshed in
 * onResume and whenever the tab becomes visible, since the id may be stored later than the first
 * resume. tabSwitchListener is optional, and ShareClickListener checks it for null.
 */
package com.zallefen.locker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.ui.BaseFragment;
import com.zallefen.locker.ui.RankListFragment;

/**
 * The share tab: the user's id as invite code, a share button and the day's ranking below.
 */
public class ShareFragment extends BaseFragment {

    /**
     * This stays null until setTabSwitchListener is called, and a finished share then switches no
     * tab.
     */
    TabSwitchListener tabSwitchListener;
    TextView inviteCodeView;

    /**
     * With a listener set, a finished share turns the main screen back to its first tab.
     */
    public void setTabSwitchListener(TabSwitchListener listener) {
        tabSwitchListener = listener;
    }

    /**
     * This gives an empty string until an id is stored; ShareClickListener passes the same value
     * into the share dialog.
     */
    final String userId() {
        return SpUtils.getString("userid", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_share, container, false);
        inviteCodeView = (TextView) v.findViewById(R.id.share_invite_code);
        v.findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this));
        // After the fragment is recreated, the child manager brings back the RankListFragment
        // itself, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.share_rank_container, new RankListFragment()).commit();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showInviteCode();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, while inviteCodeView is still null.
        if (isVisibleToUser && inviteCodeView != null) {
            showInviteCode();
        }
    }

    // The id comes with the day's config, which may come after onResume on a first run, so it is
    // read again when the tab comes into view.
    private void showInviteCode() {
        inviteCodeView.setText("我的邀请码：" + userId());
    }
}
