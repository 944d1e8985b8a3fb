/*
 * Chat screen for one conversation. mConversation, set in loadViewLayout, must exist before
 * findViewID reads its title, and mAdapter, created in processData, must exist before any refresh
 * or send callback uses it. Messages enter the list three ways: paged history from queryMessages,
 * the user's own sends from onClick, and live messages from onEventMainThread, filtered by
 * conversation id. The EventBus registration in processData is paired with the unregister in
 * onDestroy.
 */
package com.draletro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMTextMessage;
import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.event.MessageEvent;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.newim.listener.MessagesQueryListener;
import cn.bmob.v3.exception.BmobException;

import com.draletro.R;
import com.draletro.adapter.ChatAdapter;
import com.draletro.utils.ToastUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 和一个好友聊天：收发文字，下拉看更早的消息。会话由 extra "IM" 传入
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/** 每次加载的消息条数 */
	private static final int PAGE_SIZE = 10;

	private SwipeRefreshLayout sw_refresh;
	private ListView rc_view;
	private EditText edit_msg;
	private Button btn_chat_send;
	private ChatAdapter mAdapter;
	private BmobIMConversation mConversation;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_chat);
		// Wraps the serialized extra with the IM client instance; later sends and queries go
		// through this wrapped object.
		mConversation = BmobIMConversation.obtain(BmobIMClient.getInstance(),
				(BmobIMConversation) getIntent().getSerializableExtra("IM"));
	}

	@Override
	protected void findViewID() {
		initTopBar(mConversation.getConversationTitle());
		sw_refresh = (SwipeRefreshLayout) findViewById(R.id.sw_refresh);
		rc_view = (ListView) findViewById(R.id.rc_view);
		edit_msg = (EditText) findViewById(R.id.edit_msg);
		btn_chat_send = (Button) findViewById(R.id.btn_chat_send);
	}

	@Override
	protected void setListener() {
		btn_chat_send.setOnClickListener(this);
		sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Passes the oldest loaded message as the anchor, so each pull fetches the page
				// before it.
				queryMessages(mAdapter.getFirstMessage());
			}
		});
	}

	@Override
	protected void processData() {
		mAdapter = new ChatAdapter(this, mConversation);
		rc_view.setAdapter(mAdapter);
		EventBus.getDefault().register(this);
		// A null anchor loads the newest page.
		queryMessages(null);
		// Runs after the first load is requested, so opening the chat marks the conversation as
		// read.
		mConversation.updateLocalCache();
	}

	@Override
	protected void getDataAgain() {
		// 聊天不走网络请求，没有要重试的
	}

	/** 加载 msg 之前的一页消息（msg 为空时加载最新一页） */
	private void queryMessages(final BmobIMMessage msg) {
		mConversation.queryMessages(msg, PAGE_SIZE, new MessagesQueryListener() {
			@Override
			public void done(List<BmobIMMessage> list, BmobException e) {
				// The spinner is stopped first so it clears on an error as well as on success.
				sw_refresh.setRefreshing(false);
				if (e != null) {
					ToastUtils.show(ChatActivity.this, e.getMessage());
					return;
				}
				if (list.size() > 0) {
					mAdapter.addMessages(list);
					// On the first load the list jumps to the last row; for example, 10 messages
					// put row 9 in view. When paging with an anchor, it selects list.size() - 1,
					// which is also 9 for a full page of 10.
					rc_view.setSelection(msg == null ? mAdapter.getCount() - 1 : list.size() - 1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		String text = edit_msg.getText().toString();
		// The trim is used only for this check, so "   " is rejected but the sent text keeps its
		// spaces.
		if (TextUtils.isEmpty(text.trim())) {
			ToastUtils.show(this, "请输入内容");
			return;
		}
		BmobIMTextMessage msg = new BmobIMTextMessage();
		msg.setContent(text);
		mConversation.sendMessage(msg, new MessageSendListener() {
			@Override
			public void onStart(BmobIMMessage msg) {
				// onStart adds the message and clears the input before the server confirms it;
				// done only refreshes the rows.
				mAdapter.addMessage(msg);
				edit_msg.setText("");
				rc_view.setSelection(mAdapter.getCount() - 1);
			}

			@Override
			public void done(BmobIMMessage msg, BmobException e) {
				// 发送失败时 ChatAdapter 显示重发图标
				mAdapter.notifyDataSetChanged();
				if (e != null) {
					ToastUtils.show(ChatActivity.this, e.getMessage());
				}
			}
		});
	}

	/** 收到本会话的消息就加到列表末尾，并标为已读 */
	public void onEventMainThread(MessageEvent event) {
		// TextUtils.equals tolerates null ids, and messages for other conversations are ignored
		// here.
		if (TextUtils.equals(event.getConversation().getConversationId(), mConversation.getConversationId())) {
			mAdapter.addMessage(event.getMessage());
			rc_view.setSelection(mAdapter.getCount() - 1);
			mConversation.updateLocalCache();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super so no more events are delivered to this activity once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
