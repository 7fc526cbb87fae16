/*
 * Binds a list of app entries to RecyclerView rows, each showing the app name and an icon loaded
 * from the entry's icon address. Tapping the icon hands the entry to an AppClickListener, which
 * reads this adapter's context only when the tap happens. The context given to the constructor is
 * replaced by the parent's context each time a row is created, so clicks use the most recent
 * parent's context.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallefen.locker.R;
import com.zallefen.locker.lock.AppClassifyViewHolder;
import com.zallefen.locker.model.AppClassifyList.MsgApp;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.util.List;

public class AppClassifyAdapter extends RecyclerView.Adapter<AppClassifyViewHolder> {
    Context context;
    private List<MsgApp> apps;


    public AppClassifyAdapter(List<MsgApp> apps, Context context) {
        this.apps = apps;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return apps.size();
    }


    @Override
    public void onBindViewHolder(AppClassifyViewHolder holder, int position) {
        MsgApp app = apps.get(position);
        holder.appNameView.setText(app.appname);
        // The loader is set up from the application context on every bind, and the icon from
        // app.icon replaces whatever a recycled row showed before.
        ImageLoaderHelper.initLoader(context.getApplicationContext()).displayImage(app.icon, holder.iconView, ImageLoaderHelper.plainOptions);
        holder.iconView.setOnClickListener(new AppClickListener(this, app));


    }

    @Override
    public AppClassifyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_app_classify, viewGroup, false);

        return new AppClassifyViewHolder(itemView);
    }


}
