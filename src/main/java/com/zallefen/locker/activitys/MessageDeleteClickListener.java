/*
 * Bound to one list position when created. It removes that message locally and asks the server to
 * delete it by id, with no reply handler.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.zallefen.locker.utils.api.ApiClient;

/**
 * Deletes the message on the server and takes it off the list.
 */
class MessageDeleteClickListener implements View.OnClickListener {

    final MyMessageActivity owner;
    final int position;

    MessageDeleteClickListener(MyMessageActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // remove returns the message whose id is sent. The local list shrinks whether or not the
        // server call succeeds.
        ApiClient.deleteMessage(owner.context, owner.messages.remove(position).id, null);
        owner.messageAdapter.notifyDataSetChanged();
        // Deleting the last message reveals the empty view.
        if (owner.messages.isEmpty()) {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
