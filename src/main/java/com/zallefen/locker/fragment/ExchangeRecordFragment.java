/*
 * Shows one type of exchange record. onCreateView inflates the list, opens the loading indicator
 * and sends the request. ExchangeRecordCallback then fills records and the views kept in the
 * fields, so those fields must be set before the request goes out.
 */
package com.zallefen.locker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.ApprenticeListBean;
import com.zallefen.locker.ui.BaseFragment;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

/**
 * The user's exchange records of one type, the entries the server keeps under that type's id.
 * A recreated fragment goes through the no-argument constructor and lists type 0.
 */
public class ExchangeRecordFragment extends BaseFragment {

    int type;
    ListView listView;
    View emptyView;
    /**
     * The callback reads and refills this list, so it lives as long as the fragment.
     */
    ArrayList<ApprenticeListBean.Msg> records = new ArrayList<ApprenticeListBean.Msg>();

    /**
     * The lint check is silenced because the system recreates fragments through the no-argument
     * constructor, which never calls this one.
     */
    @SuppressLint("ValidFragment")
    public ExchangeRecordFragment(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public ExchangeRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) v.findViewById(R.id.fragment_list);
        emptyView = v.findViewById(R.id.fragment_empty);
        // ExchangeRecordCallback closes this indicator on both success and error.
        showLoading();
        // The type is sent as text; for example, type 2 goes out as "2".
        ApiClient.loadIncomeDetail(context, AppConfig.deviceId, "" + type, "0", new ExchangeRecordCallback(this));
        return v;
    }
}
