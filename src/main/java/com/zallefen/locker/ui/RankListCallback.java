/*
 * Receives the rank list reply for a RankListFragment and writes straight into the fragment's
 * list, adapter, list view and empty layout. Both the success and error paths close the loading
 * dialog first.
 */
package com.zallefen.locker.ui;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.RankListAdapter;
import com.zallefen.locker.model.RankListBean;

/**
 * Fills the fragment's ranking from the reply; an empty or failed load shows the empty view.
 */
class RankListCallback extends ResultCallback {

    final RankListFragment fragment;

    RankListCallback(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        fragment.dismissLoading();
        RankListBean bean = (RankListBean) response;
        // The list is cleared first, so a reload replaces the old ranking and never appends to it;
        // a failed status or a null msg leaves it empty.
        fragment.rankList.clear();
        if (bean != null && bean.isSucced() && bean.msg != null) {
            fragment.rankList.addAll(bean.msg);
        }
        // A new adapter is built on every reply and bound to the list view, replacing the previous
        // one.
        fragment.adapter = new RankListAdapter(fragment.context, fragment.rankList);
        fragment.listView.setAdapter(fragment.adapter);
        // For example, a reply with three entries hides the empty view, and a successful reply
        // with no entries shows it.
        fragment.emptyLayout.setVisibility(fragment.rankList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.dismissLoading();
        // An error leaves the current list and adapter as they are and only shows the empty view.
        fragment.emptyLayout.setVisibility(View.VISIBLE);
    }
}
