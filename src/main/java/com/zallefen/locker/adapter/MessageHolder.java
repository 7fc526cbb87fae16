/*
 * Caches the four text views of one message row.
 */
package com.zallefen.locker.adapter;

import android.widget.TextView;

class MessageHolder {
    final MessageAdapter owner;

    MessageHolder(MessageAdapter adapter) {
        this.owner = adapter;
    }

    TextView textView;
    TextView typeView;
    TextView feedTimeView;
    TextView opinionView;
}
