/*
 * Caches the views of one message row; MessageClickListener uses the clickable container and the
 * unread dot when the row is tapped.
 */
package com.zallefen.locker.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder {
    TextView titleView;
    ImageView typeIcon;
    ImageView unreadDot;
    TextView timeView;
    LinearLayout container;
    final MessageListAdapter owner;

    MessageViewHolder(MessageListAdapter owner) {
        this.owner = owner;
    }
}
