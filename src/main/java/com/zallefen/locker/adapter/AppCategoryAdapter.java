/*
 * Shows app categories in a RecyclerView, one row per AppClassifyList.Msg, each row holding a
 * nested list of that category's apps. onCreateViewHolder and onBindViewHolder only cast and
 * forward to createHolder and bindHolder, which inflate the row layout and fill it. Each bound row
 * gets a new AppClassifyAdapter built from msg.list and the context this adapter was given.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallefen.locker.R;
import com.zallefen.locker.lock.CategoryHolder;
import com.zallefen.locker.model.AppClassifyList;

import java.util.List;

/**
 * 分类显示adapter
 */
public class AppCategoryAdapter extends RecyclerView.Adapter{

    private List<AppClassifyList.Msg> categories;
    private Context context;

    public AppCategoryAdapter(List<AppClassifyList.Msg> categories,Context context){
        this.categories=categories;
        this.context=context;
    }
    /**
     * Inflates against the parent without attaching, so the RecyclerView can add the row itself
     * later.
     */
    public CategoryHolder createHolder(ViewGroup group,int viewType){
        View view= LayoutInflater.from(group.getContext()).inflate(R.layout.layout_app_category_item,group,false);
        return new CategoryHolder(view);
    }
    public void bindHolder(CategoryHolder holder,int position){
        AppClassifyList.Msg msg=categories.get(position);
        // Holders are recycled, so both colours and both visibilities are set on every bind. With
        // three categories, position 0 gets the light blue title, positions 1 and 2 the dark blue
        // one, and only position 2 hides its divider. With a single category, position 0 is both
        // first and last.
        if(position==0){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.yz_text_blue));
        }else{
            holder.titleView.setTextColor(context.getResources().getColor(R.color.yz_text_blue_dark));
        }
        if(position==categories.size()-1){
            holder.dividerView.setVisibility(View.INVISIBLE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(msg.type);
        // A new inner adapter is built on every bind, so a recycled row shows the apps of its new
        // category.
        holder.listView.setAdapter(new AppClassifyAdapter(msg.list,context));
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryHolder instances.
        bindHolder((CategoryHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
