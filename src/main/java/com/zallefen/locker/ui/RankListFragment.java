package com.zallefen.locker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.RankListAdapter;
import com.zallefen.locker.model.RankListBean;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

/**
 * Ranking list for this device and one period. The period comes from dateType, which is "day" unless
 * the constructor sets it (and its arguments keep it).
 */
public class RankListFragment extends BaseFragment {
    ListView listView;
    RankListAdapter adapter;
    String dateType = "day";
    LinearLayout emptyLayout;

    /**
     * This constructor stores the context and period directly, and the period also in the
     * arguments, which a recreated fragment gets back through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public RankListFragment(Context context, String dateType) {
        this.dateType = dateType;
        this.context = context;
        Bundle args = new Bundle();
        args.putString("dateType", dateType);
        setArguments(args);
    }
    ArrayList<RankListBean.Msg> rankList = new ArrayList<RankListBean.Msg>();

    public RankListFragment() {
        this.context = getActivity();
    }

    /**
     * Shows the loading state, then requests the ranking for AppConfig.deviceId. The callback
     * keeps a reference to this fragment to deliver the result.
     */
    private void loadRankList() {

        showLoading();
        ApiClient.getRankList(getActivity(), AppConfig.deviceId, dateType, new RankListCallback(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pageName = "MorePage";
        if (getArguments() != null)
            dateType = getArguments().getString("dateType");
        View v = View.inflate(getActivity(), R.layout.frame_rank_list, null);
        listView = (ListView) v.findViewById(R.id.frame_content);
        emptyLayout = (LinearLayout) v.findViewById(R.id.frame_item_empty);
        // The request is sent on every view creation, so each return to this tab fetches the list
        // again.
        loadRankList();
        return v;
    }
}
