/*
 * Holds the icon and name views of one app row, looked up once when the holder is created.
 */
package com.zallefen.locker.lock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;

/**
 * One app in a category: its icon and name.
 */
public class AppClassifyViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView appNameView;

    /**
     * The item layout must contain app_icon and app_name, or these fields will be null.
     */
    public AppClassifyViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.app_icon);
        appNameView = (TextView) itemView.findViewById(R.id.app_name);
    }
}
