/*
 * Binds BD tasks to hot-task rows with icon, title, summary and reward, and hands taps to
 * TaskItemClickListener, which reads this adapter's context and task list.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.cpd.model.ScoreBean;
import com.bd.cpd.util.AppUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.util.List;

/**
 * The BD tasks in hot-task rows: title, what to do, and the reward with its unit.
 */
public class TaskAdapter extends BaseAdapter {
    Context context;
    List<ScoreBean> tasks;
    /**
     * Appended after the score; null adds nothing.
     */
    private String unit;

    public TaskAdapter(Context context, List<ScoreBean> tasks, String unit) {
        this.context = context;
        this.tasks = tasks;
        this.unit = unit;
    }

    /**
     * Swaps in the new list and unit and redraws; the list is held, not copied.
     */
    public void updateData(List<ScoreBean> tasks, String unit) {
        this.tasks = tasks;
        this.unit = unit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hot, null);
        }
        // An empty current note falls back to a play prompt, so runtime 30 gives 打开试玩30秒; score 10
        // with a null unit shows +10.
        ScoreBean task = tasks.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(task.getTitle());
        ((TextView) convertView.findViewById(R.id.summary)).setText(AppUtils.isEmpty(task.getCurrNote()) ? "打开试玩" + task.getRuntime() + "秒" : task.getCurrNote());
        ((TextView) convertView.findViewById(R.id.money)).setText("+" + task.getScore() + (unit == null ? "" : unit));
        // A fresh listener on each bind keeps recycled rows pointing at their current position.
        convertView.setOnClickListener(new TaskItemClickListener(this, position));
        ImageLoaderHelper.initLoader(context).displayImage(task.getIcon(), (ImageView) convertView.findViewById(R.id.hot_icon), ImageLoaderHelper.plainOptions, null);
        return convertView;
    }
}
