/*
 * Handles the income-type list reply for IncomingListActivity. It hides the progress dialog, then
 * either builds a new adapter over a copy of the entries or reveals the empty layout.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.IncomeListAdapter;
import com.zallefen.locker.model.IncomeTypeListBean;

import java.util.ArrayList;

/**
 * Lists the income types that came, or shows the empty view.
 */
class IncomeLoadCallback extends ResultCallback {

    final IncomingListActivity owner;

    IncomeLoadCallback(IncomingListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        IncomeTypeListBean bean = (IncomeTypeListBean) response;
        // A null bean, a null list and an empty list all count as no data, the same as a failed
        // request.
        if (bean == null || bean.msg == null || bean.msg.isEmpty()) {
            owner.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The new ArrayList gives the activity its own list, separate from the bean's, which the
        // adapter then shows.
        owner.items = new ArrayList<IncomeTypeListBean.Msg>(bean.msg);
        owner.adapter = new IncomeListAdapter(owner, owner.items);
        owner.listView.setAdapter(owner.adapter);
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        owner.emptyLayout.setVisibility(View.VISIBLE);
    }
}
