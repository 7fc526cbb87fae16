/*
 * Shows rows of question and answer strings in a ListView, reading each row from a map by the keys
 * "q" and "a". The first two characters of the question are colored red and those of the answer
 * green. Row views are reused through a HighlightViewHolder stored as the view's tag, so the
 * lookups by id happen only when a row view is first inflated.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallefen.locker.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HighlightListAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    private Context context;

    public HighlightListAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HighlightViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so no parent supplies layout parameters for the row's
            // root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_highlight, null);
            holder = new HighlightViewHolder(this);
            holder.answerView = (TextView) convertView.findViewById(R.id.excharge_status);
            holder.questionView = (TextView) convertView.findViewById(R.id.detail_title);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder created when it was first inflated.
            holder = (HighlightViewHolder) convertView.getTag();
        }

        // The first two characters of "a" turn green. Each value
        // must be at least two characters long, since setSpan rejects an end past the text length.
        SpannableStringBuilder answer = new SpannableStringBuilder(rows.get(position).get("a"));
        answer.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.answerView.setText(answer);
        // The question value gets the same two-character span in red, so it needs the same minimum
        // length.
        SpannableStringBuilder question = new SpannableStringBuilder(rows.get(position).get("q"));
        question.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.questionView.setText(question);
        return convertView;
    }
}
