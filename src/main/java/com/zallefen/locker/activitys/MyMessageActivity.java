/*
 * Shows the user's message list: onCreate sets the layout, initViews wires the back button and
 * long-press handling, then loadMessages shows progress and fetches the list through ApiClient
 * with MessageLoadCallback. Deleting goes through confirmDelete, which asks for confirmation
 * before MessageDeleteClickListener acts on the chosen row.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.MessageAdapter;
import com.zallefen.locker.model.MessageListBean;
import com.zallefen.locker.utils.api.ApiClient;
import com.zallefen.locker.views.DefaultYNDialog;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {

	ListView messageList;
	MessageAdapter messageAdapter;
	LinearLayout emptyView;
	private ImageButton backButton;
    ArrayList<MessageListBean.Msg> messages;

	/**
	 * position is final so the listener, built when the dialog opens, keeps the row that was
	 * long-pressed.
	 */
	final void confirmDelete(final int position) {
		new DefaultYNDialog(this).setText("确定要删除这条消息吗?").setEnsure("删除")
				.setOkButton(new MessageDeleteClickListener(this, position))
				.show();
	}

	public void initViews() {
		messageList = (ListView) findViewById(R.id.message_list);
		emptyView = (LinearLayout) findViewById(R.id.empty_layout);
		backButton = (ImageButton) findViewById(R.id.imb_com_back);
		((TextView) findViewById(R.id.tv_com_title)).setText("我的消息");
		backButton.setOnClickListener(new MessageBackClickListener(this));
		messageList.setOnItemLongClickListener(new MessageLongClickListener(this));
	}

    /**
     * The progress indicator is shown before the request and left to MessageLoadCallback to
     * handle.
     */
    public void loadMessages() {
        showProgress();
        ApiClient.getMessageList(context, new MessageLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_message);
        initViews();
        loadMessages();
	}
}
