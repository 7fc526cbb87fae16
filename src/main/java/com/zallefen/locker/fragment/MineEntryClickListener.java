/*
 * Handles the mine tab's entries, which MineFragment registers from its ENTRIES list. Each listed
 * id chooses an activity class, and a single startActivity at the end opens it. Any other id,
 * which among the registered entries is only R.id.mine_vip, shows the VIP dialog instead and
 * starts nothing.
 */
package com.zallefen.locker.fragment;

import android.content.Intent;
import android.view.View;

import com.zallefen.locker.R;
import com.zallefen.locker.activitys.BDPhoneStartActivity;
import com.zallefen.locker.activitys.BusinessCooperationActivity;
import com.zallefen.locker.activitys.DayworkActivity;
import com.zallefen.locker.activitys.DefaultQuestionActivity;
import com.zallefen.locker.activitys.ExchangeRecordsActivity;
import com.zallefen.locker.activitys.FeedBackActivity;
import com.zallefen.locker.activitys.FindIDActivity;
import com.zallefen.locker.activitys.IncomingListActivity;
import com.zallefen.locker.activitys.JFQActivity;
import com.zallefen.locker.activitys.LotteryActivity;
import com.zallefen.locker.activitys.MyMessageActivity;
import com.zallefen.locker.views.VipDialog;

/**
 * Opens the screen of the tapped entry; the VIP entry shows the VIP dialog.
 */
class MineEntryClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineEntryClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every case assigns this variable, and the default returns before it is used, so it is
        // always set by the time startActivity runs.
        Class<?> screen;
        switch (v.getId()) {
            case R.id.mine_income:
                screen = IncomingListActivity.class;
                break;
            case R.id.mine_exchange:
                screen = ExchangeRecordsActivity.class;
                break;
            case R.id.mine_message:
                screen = MyMessageActivity.class;
                break;
            case R.id.mine_daywork:
                screen = DayworkActivity.class;
                break;
            case R.id.mine_jfq:
                screen = JFQActivity.class;
                break;
            case R.id.mine_lottery:
                screen = LotteryActivity.class;
                break;
            case R.id.mine_feedback:
                screen = FeedBackActivity.class;
                break;
            case R.id.mine_question:
                screen = DefaultQuestionActivity.class;
                break;
            case R.id.mine_find_id:
                screen = FindIDActivity.class;
                break;
            case R.id.mine_bind_phone:
                screen = BDPhoneStartActivity.class;
                break;
            case R.id.mine_business:
                screen = BusinessCooperationActivity.class;
                break;
            // This catches R.id.mine_vip, the only id in MineFragment.ENTRIES that is not listed
            // above. It also catches any id added to ENTRIES without its own case here, so a new
            // screen entry needs a case or it will open the VIP dialog.
            default:
                new VipDialog(fragment.getActivity()).show();
                return;
        }
        // One start call serves all eleven screens, so a new screen only needs a case that sets
        // screen.
        fragment.startActivity(new Intent(fragment.getActivity(), screen));
    }
}
