/*
 * Appends each page of entries returned for IncomingDetailActivity to its shared items list and
 * adapter. The footer stays visible only while the latest request returned entries. The empty view
 * appears only when nothing has been collected, so an empty later page keeps the rows already
 * shown.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.ApprenticeListBean;

/**
 * Adds a page of entries to the list. The footer offers the next page while pages bring entries;
 * an empty first page shows the empty view.
 */
class IncomingLoadCallback extends ResultCallback {

    final IncomingDetailActivity owner;

    IncomingLoadCallback(IncomingDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        ApprenticeListBean bean = (ApprenticeListBean) response;
        boolean came = bean != null && bean.msg != null && !bean.msg.isEmpty();
        if (came) {
            // The layout animation is set only for the first page, so rows added by later pages do
            // not replay it.
            if (owner.page == 0) {
                owner.listView.setLayoutAnimation(owner.createListAnimation());
            }
            owner.items.addAll(bean.msg);
            owner.adapter.notifyDataSetChanged();
        }
        owner.setFooterVisible(came);
        // This runs on success and on error alike, so a failed first page also shows the empty
        // text.
        showEmpty();
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        showEmpty();
    }

    private void showEmpty() {
        if (owner.items.isEmpty()) {
            owner.emptyText.setText("暂无记录");
            owner.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
