/*
 * On a tap, builds the message's intent through the adapter, marks the message read by storing
 * false under its id, hides the row's unread dot and starts the intent. prepareIntent must run
 * first, because startActivity reads the intent it leaves in the adapter's shared field.
 */
package com.zallefen.locker.adapter;

import android.view.View;

import com.base.library.utils.SpUtils;

class MessageClickListener implements View.OnClickListener {

    final int position;
    final MessageListAdapter adapter;
    final MessageViewHolder holder;

    MessageClickListener(MessageListAdapter adapter, int position, MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        adapter.prepareIntent((adapter.messages.get(position)));
        SpUtils.putBoolean(adapter.messages.get(position).id, false);
        holder.unreadDot.setVisibility(View.INVISIBLE);
        adapter.context.startActivity(adapter.intent);

    }
}
