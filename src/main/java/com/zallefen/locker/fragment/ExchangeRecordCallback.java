/*
 * Handles the exchange-record response for ExchangeRecordFragment. It refills the fragment's
 * shared records list, sets a new adapter and shows the empty view when nothing came. It also
 * closes the loading indicator that the fragment opened before sending the request.
 */
package com.zallefen.locker.fragment;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.IncomingAdapter;
import com.zallefen.locker.model.ApprenticeListBean;

/**
 * Lists the records that came, or shows the empty view.
 */
class ExchangeRecordCallback extends ResultCallback {

    final ExchangeRecordFragment fragment;

    ExchangeRecordCallback(ExchangeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Loading is closed first on both the response and the error path, so the indicator
        // started in onCreateView never stays up.
        fragment.dismissLoading();
        ApprenticeListBean bean = (ApprenticeListBean) response;
        // Clearing first means a repeated response replaces the records instead of adding to them.
        fragment.records.clear();
        if (bean != null && bean.msg != null) {
            fragment.records.addAll(bean.msg);
        }
        fragment.listView.setAdapter(new IncomingAdapter(fragment.getActivity(), fragment.records));
        fragment.emptyView.setVisibility(fragment.records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.dismissLoading();
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
