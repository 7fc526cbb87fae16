/*
 * The mine tab shows the user's id and one entry for each account screen. All entries share one
 * MineEntryClickListener. The id label is refreshed both in onResume and whenever the tab becomes
 * visible, since the id may be stored after the tab first resumes.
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

/**
 * The mine tab: the user's id and one entry per screen of the account.
 */
public class MineFragment extends BaseFragment {

    /**
     * Every id here must exist in fragment_mine, because findViewById would give null and setting
     * the listener would fail. The order does not matter to the listener.
     */
    private static final int[] ENTRIES = {R.id.mine_income, R.id.mine_exchange, R.id.mine_message,
            R.id.mine_daywork, R.id.mine_jfq, R.id.mine_lottery, R.id.mine_feedback, R.id.mine_question,
            R.id.mine_find_id, R.id.mine_bind_phone, R.id.mine_business, R.id.mine_vip};
    TextView userIdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        userIdView = (TextView) v.findViewById(R.id.mine_user_id);
        View.OnClickListener listener = new MineEntryClickListener(this);
        for (int id : ENTRIES) {
            v.findViewById(id).setOnClickListener(listener);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserId();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView; userIdView is still null then and
        // the label is skipped.
        if (isVisibleToUser && userIdView != null) {
            showUserId();
        }
    }

    // The id comes with the day's config, which may come after onResume on a first run, so it is
    // read again when the tab comes into view.
    private void showUserId() {
        // When no id is stored yet, the label shows with nothing after it.
        userIdView.setText("我的ID：" + SpUtils.getString("userid", ""));
    }
}
