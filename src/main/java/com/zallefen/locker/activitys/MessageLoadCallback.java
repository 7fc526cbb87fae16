/*
 * Handles the message list reply for MyMessageActivity. It hides the progress dialog, then either
 * builds a new adapter over a copy of the messages or reveals the empty view.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.MessageAdapter;
import com.zallefen.locker.model.MessageListBean;

import java.util.ArrayList;

/**
 * Lists the messages that came, or shows the empty view.
 */
class MessageLoadCallback extends ResultCallback {

    final MyMessageActivity owner;

    MessageLoadCallback(MyMessageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        MessageListBean bean = (MessageListBean) response;
        // A null bean, a null list and an empty list all count as no messages, the same as a
        // failed request.
        if (bean == null || bean.msg == null || bean.msg.isEmpty()) {
            owner.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The new ArrayList gives the activity a list it can remove from when deleting, separate
        // from the bean's.
        owner.messages = new ArrayList<MessageListBean.Msg>(bean.msg);
        owner.messageAdapter = new MessageAdapter(owner, owner.messages);
        owner.messageList.setAdapter(owner.messageAdapter);
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        owner.emptyView.setVisibility(View.VISIBLE);
    }
}
