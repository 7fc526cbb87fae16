/*
 * Lists messages with a title, time, type icon and unread dot, and decides which screen opens for
 * each message type. Read state lives in SpUtils under each message id: a missing key counts as
 * unread, and MessageClickListener writes false there when the row is tapped. That listener asks
 * prepareIntent to fill the shared intent field and then starts that intent, so the field holds
 * the intent of the last tapped message.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.activitys.DetailWebViewActivty;
import com.zallefen.locker.activitys.FeedBackDetailActivity;
import com.zallefen.locker.activitys.NoticeDetailActivity;
import com.zallefen.locker.activitys.NoticeIncomingDetailActivity;
import com.zallefen.locker.model.MessageListBean;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

    ArrayList<MessageListBean.Msg> messages = new ArrayList<MessageListBean.Msg>();
    Context context;
    /**
     * Written by prepareIntent and read right after by MessageClickListener; it is replaced on
     * each tap.
     */
    Intent intent;
    /**
     * Holds only the read state of the row bound last.
     */
    boolean unread;

    public MessageListAdapter(Context context, ArrayList<MessageListBean.Msg> messages) {
        this.context = context;
        this.messages = messages;
    }


    /**
     * The type picks the target. "notice_url" opens the web view with the message text as the url,
     * "detail" passes the time and title, and "feedback" passes the feedback fields. Any other
     * type, "message" included, goes to NoticeDetailActivity with a Bundle under "detail". The
     * type must be non-null.
     */
    final void prepareIntent(MessageListBean.Msg message) {
        if (message.type.equals("notice_url")) {

            intent = new Intent(context, DetailWebViewActivty.class);
            intent.putExtra("screen_detailurl", message.text);

        } else if (message.type.equals("detail")) {
            intent = new Intent(context, NoticeIncomingDetailActivity.class);
            intent.putExtra("time", message.create_time);
            intent.putExtra("title", message.title);


        } else if (message.type.equals("feedback")) {
            intent = new Intent(context, FeedBackDetailActivity.class);
            intent.putExtra("type", message.f_type);
            intent.putExtra("msg", message.opinion);
            intent.putExtra("time", message.feedtime);
            intent.putExtra("feedback", message.text);
        } else {
            intent = new Intent(context, NoticeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", message.title);
            bundle.putString("time", message.create_time);
            bundle.putString("notice", message.text);
            bundle.putString("type", message.type);
            intent.putExtra("detail", bundle);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);
            holder = new MessageViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.detail_title);
            holder.unreadDot = (ImageView) convertView.findViewById(R.id.unread_flag);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.container = (LinearLayout) convertView.findViewById(R.id.message_container);

            convertView.setTag(holder);


        } else {
            holder = (MessageViewHolder) convertView.getTag();

        }

        holder.titleView.setText(messages.get(position).title);
        holder.timeView.setText(messages.get(position).create_time);
        // Defaults to true, so a message whose id was never stored shows the dot until it is
        // tapped.
        unread = SpUtils.getBoolean(messages.get(position).id, true);
        if (unread) {
            holder.unreadDot.setVisibility(View.VISIBLE);
        } else {
            holder.unreadDot.setVisibility(View.INVISIBLE);
        }
        setTypeIcon(messages.get(position), holder.typeIcon);

        // The listener keeps this holder, so a tap hides the dot on this same row view without
        // refreshing the list.
        holder.container.setOnClickListener(new MessageClickListener(this, position, holder));

        return convertView;
    }


    /**
     * Maps types to icons: "feedback" has its own icon, "message" and "detail" share the message
     * icon, and any other type gets the notice icon.
     */
    private void setTypeIcon(MessageListBean.Msg msg, ImageView typeIconView) {
        if (msg.type.equals("feedback")) {
            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_type_feedback));
        } else if (msg.type.equals("message")) {
            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_type_msg));
        } else if (msg.type.equals("detail")) {
            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_type_msg));
        } else {
            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_type_notice));
        }
    }
}
