/*
 * Fills DayworkActivity's msgList from the reply. The first load creates the grid adapter, and
 * later loads only notify it. The progress dialog is dismissed on both success and failure.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.DayworkAdapter;
import com.zallefen.locker.model.DayWorkListBean;

/**
 * Puts the daily work entries that came into the grid.
 */
class DayworkLoadCallback extends ResultCallback {

    final DayworkActivity owner;

    DayworkLoadCallback(DayworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        DayWorkListBean bean = (DayWorkListBean) response;
        // The list is cleared even when the reply is null or has no msg, so such a reload leaves
        // msgList empty.
        owner.msgList.clear();
        if (bean != null && bean.msg != null) {
            owner.msgList.addAll(bean.msg);
        }
        if (owner.dayworkAdapter == null) {
            owner.dayworkAdapter = new DayworkAdapter(owner, owner.msgList);
            owner.gridView.setAdapter(owner.dayworkAdapter);
        } else {
            owner.dayworkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
    }
}
