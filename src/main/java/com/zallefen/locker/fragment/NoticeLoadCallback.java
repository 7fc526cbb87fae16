/*
 * Handles the message-list response for LockNoticeFragment. It refills the fragment's messages
 * list, and if the newest entry is unread and the fragment is resumed, it opens the notice dialog
 * before setting the adapter. When the list is empty or the request fails, only the empty view is
 * shown.
 */
package com.zallefen.locker.fragment;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.base.library.utils.SpUtils;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.MessageListAdapter;
import com.zallefen.locker.model.MessageListBean;

/**
 * Lists the messages that came, or shows the empty view; the first message, while unread, is
 * shown in the notice.
 */
class NoticeLoadCallback extends ResultCallback {

    final LockNoticeFragment fragment;

    NoticeLoadCallback(LockNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        MessageListBean bean = (MessageListBean) response;
        fragment.messages.clear();
        if (bean != null && bean.msg != null) {
            fragment.messages.addAll(bean.msg);
        }
        // With no messages it returns before any adapter is set, so the list stays without one.
        if (fragment.messages.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first message is checked, and the default of true makes an id with nothing
        // stored count as unread. The isResumed check keeps a response that arrives after the user
        // has left from opening a dialog.
        if (SpUtils.getBoolean(fragment.messages.get(0).id, true) && fragment.isResumed()) {
            fragment.showNotice(fragment.messages.get(0));
        }
        fragment.adapter = new MessageListAdapter(fragment.getActivity(), fragment.messages);
        fragment.listView.setAdapter(fragment.adapter);
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
