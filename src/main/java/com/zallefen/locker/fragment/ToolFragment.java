/*
 * The tool tab sends the category request when its view is created. AppCategoryCallback fills the
 * categories list, sets the adapter and shows the empty view; it reaches categoryView, emptyView
 * and categories through this fragment.
 */
package com.zallefen.locker.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallefen.locker.R;
import com.zallefen.locker.model.AppClassifyList;
import com.zallefen.locker.ui.BaseFragment;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

/**
 * The tool tab: the server's app categories, each with its apps.
 */
public class ToolFragment extends BaseFragment {

    RecyclerView categoryView;
    View emptyView;
    /**
     * AppCategoryCallback clears and refills this list on each response.
     */
    ArrayList<AppClassifyList.Msg> categories = new ArrayList<AppClassifyList.Msg>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tool, container, false);
        categoryView = (RecyclerView) v.findViewById(R.id.tool_categories);
        // A RecyclerView lays out nothing without a layout manager, so this must be set before the
        // adapter arrives.
        categoryView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = v.findViewById(R.id.tool_empty);
        // The view fields are set above because the callback may use them as soon as the response
        // comes back.
        ApiClient.loadAppCategories(getActivity(), new AppCategoryCallback(this));
        return v;
    }
}
