/*
 * Handles the tool tab's category response by refilling ToolFragment's categories list, which both
 * classes share, and setting a new adapter on its list. The empty view shows when nothing came or
 * the request failed.
 */
package com.zallefen.locker.fragment;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.AppCategoryAdapter;
import com.zallefen.locker.model.AppClassifyList;

/**
 * Lists the categories that came, or shows the empty view.
 */
class AppCategoryCallback extends ResultCallback {

    final ToolFragment fragment;

    AppCategoryCallback(ToolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // A null bean or a null msg leaves the list empty, so the empty view shows.
        AppClassifyList bean = (AppClassifyList) response;
        // Clearing first means a repeated response replaces the list instead of adding to it.
        fragment.categories.clear();
        if (bean != null && bean.msg != null) {
            fragment.categories.addAll(bean.msg);
        }
        fragment.categoryView.setAdapter(new AppCategoryAdapter(fragment.categories, fragment.getActivity()));
        fragment.emptyView.setVisibility(fragment.categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
