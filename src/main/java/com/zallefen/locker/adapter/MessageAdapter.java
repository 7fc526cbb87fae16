/*
 * Lists user messages with their text, an optional type label, the opinion and a time. Row views
 * are reused through MessageHolder objects kept in each view's tag.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.utils.ObjectUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.model.MessageListBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<MessageListBean.Msg> messages = new ArrayList<MessageListBean.Msg>();
    private Context context;

    public MessageAdapter(Context context, List<MessageListBean.Msg> messages) {
        this.context = context;
        this.messages = messages;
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is offered for reuse; otherwise the cached holder from
        // the tag is used.
        MessageHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_message, null);
            holder = new MessageHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.feedTimeView = (TextView) convertView
                    .findViewById(R.id.tv_feedtime);
            holder.opinionView = (TextView) convertView
                    .findViewById(R.id.tv_opinion);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        holder.textView.setText(messages.get(position).text);

        // Holders are recycled, so the type label is shown or hidden on every bind. An empty type
        // uses GONE, which removes the label's space instead of leaving a blank gap. A row with
        // type "reply" shows the label, and the next row with no type hides it again.
        boolean hasType = !ObjectUtils.isEmpty(messages.get(position).type);
        if (hasType) {
            holder.typeView.setText(messages.get(position).type);
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
        // The opinion and time are set without checks; whatever the message holds, null included,
        // is passed to setText.
        holder.opinionView.setText(messages.get(position).opinion);
        holder.feedTimeView.setText(messages.get(position).feedtime);
        return convertView;
    }

}
