/*
 * Receives the server reply to a task click sent by HotTaskClickListener. When the reply succeeds,
 * it records the click in AdStateStore with the task's process name, ids, activation count and
 * activation time. A failed request records nothing.
 */
package com.zallefen.locker.adapter;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.DefaultBean;
import com.zallefen.locker.pkg.adstate.AdStateStore;

class TaskActivateCallback extends ResultCallback {

    final HotTaskClickListener clickListener;

    TaskActivateCallback(HotTaskClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onError(Request request, Exception exception) {

    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to DefaultBean; any other type throws ClassCastException here.
        handleResponse((DefaultBean) response);
    }

    public void handleResponse(DefaultBean response) {
        // A null reply, or one not marked as successful, records nothing.
        if (response != null && response.isSucced()) {
            // The task is looked up by the listener's position when the reply arrives. adid and
            // cid must be decimal integer strings, since parseInt throws otherwise.
            AdStateStore.getInstance(clickListener.adapter.context).click(clickListener.adapter.tasks.get(clickListener.position).process_name, Integer.parseInt(clickListener.adapter.tasks.get(clickListener.position).adid), Integer.parseInt(clickListener.adapter.tasks.get(clickListener.position).cid),
                    clickListener.adapter.tasks.get(clickListener.position).active_num, clickListener.adapter.tasks.get(clickListener.position).active_time);
        }
    }
}
