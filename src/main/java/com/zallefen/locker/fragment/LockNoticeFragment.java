/*
 * The lock screen's message list. onCreateView builds the notice dialog and then asks for
 * messages, and NoticeLoadCallback fills messages and adapter. The dialog has to exist before the
 * request, because the callback may call showNotice right away. Read state is kept in SpUtils
 * under each message id.
 */
package com.zallefen.locker.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.adapter.MessageListAdapter;
import com.zallefen.locker.model.MessageListBean;
import com.zallefen.locker.ui.BaseFragment;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

/**
 * The lock screen's message drawer: the user's messages, and noticeView showing the first one
 * while it is unread.
 */
public class LockNoticeFragment extends BaseFragment {

    ListView listView;
    View emptyView;
    /**
     * NoticeLoadCallback clears and refills this list and passes it to the adapter.
     */
    ArrayList<MessageListBean.Msg> messages = new ArrayList<MessageListBean.Msg>();
    MessageListAdapter adapter;
    public Dialog noticeView;
    TextView noticeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) v.findViewById(R.id.fragment_list);
        emptyView = v.findViewById(R.id.fragment_empty);
        // The dialog is built before the request below, because the callback's showNotice uses
        // both noticeView and noticeText.
        noticeView = new Dialog(getActivity());
        noticeView.setCanceledOnTouchOutside(true);
        noticeText = new TextView(getActivity());
        // setPadding takes pixels, so these gaps are not scaled for the screen's density.
        noticeText.setPadding(40, 20, 40, 40);
        noticeView.setContentView(noticeText);
        ApiClient.getMessageList(getActivity(), new NoticeLoadCallback(this));
        return v;
    }

    /**
     * Shows the message in noticeView and marks it read, as opening it from the list does.
     */
    final void showNotice(MessageListBean.Msg message) {
        // Storing false under the message id marks it as read; NoticeLoadCallback reads the key
        // with a default of true, so an id never stored counts as unread.
        SpUtils.putBoolean(message.id, false);
        noticeView.setTitle(message.title);
        noticeText.setText(message.text);
        noticeView.show();
    }

    public void dismissNotice() {
        noticeView.dismiss();
    }
}
