/*
 * A tab page of HotTaskActivity that lists tasks held in that activity's static hotTasks or
 * newTasks lists. The type is chosen through setType. refresh can be called both from onCreateView
 * and again by the activity once the tasks arrive, so the page catches up whichever happens first.
 */
package com.zallefen.locker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallefen.locker.R;
import com.zallefen.locker.activitys.HotTaskActivity;
import com.zallefen.locker.adapter.HotTaskAdapter;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.ui.BaseFragment;

import java.util.ArrayList;

/**
 * One tab of HotTaskActivity: type 0 lists its hot tasks, 1 its new tasks, in that adapter mode.
 */
public class HotTaskPage extends BaseFragment {

    int type;
    ListView listView;
    View emptyView;

    /**
     * Set this before the view is created, since refresh reads it to pick the list and the adapter
     * mode.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists the activity's tasks of this type as they are now; called again once they load.
     */
    public void refresh() {
        // The activity may call refresh before this page has a view; that call is skipped, and
        // onCreateView runs refresh again later.
        if (listView == null) {
            return;
        }
        // Any type other than 0 picks newTasks; for example, type 1 does.
        ArrayList<HotTaskBean.Task> tasks = type == 0 ? HotTaskActivity.hotTasks : HotTaskActivity.newTasks;
        listView.setAdapter(new HotTaskAdapter(getActivity(), tasks, type));
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) v.findViewById(R.id.fragment_list);
        emptyView = v.findViewById(R.id.fragment_empty);
        refresh();
        return v;
    }
}
