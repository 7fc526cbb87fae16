/*
 * Holds the views of one category row: a title, a nested RecyclerView for the category's apps, and
 * a divider, all looked up once.
 */
package com.zallefen.locker.lock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallefen.locker.R;

/**
 * One app category: its title, its apps and the divider below.
 */
public class CategoryHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final RecyclerView listView;
    public final View dividerView;

    public CategoryHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.category_title);
        // Each category row has its own nested list, so that list needs its own layout manager and
        // adapter.
        listView = (RecyclerView) itemView.findViewById(R.id.category_list);
        dividerView = itemView.findViewById(R.id.category_divider);
    }
}
