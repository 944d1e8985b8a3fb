/*
 * Lists new-friend entries stored by NewFriendManager. On creation it marks their unread status as
 * read, sets up an adapter whose status-change callback re-runs query, and loads the list. The top
 * bar's back button closes the screen, and its right button opens SearchActivity.
 */
package com.draletro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.adapter.NewFriendAdapter;
import com.draletro.dao.NewFriendManager;

public class NewFriendActivity extends Activity{
	
	private ImageView mRightImageView;
	private ListView mListView;
	private NewFriendAdapter adapter;
	private ImageView top_bar_left;
	private TextView tb_tv_mid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friend);
		mListView = (ListView) findViewById(R.id.listView);
		initTopBar("新朋友");
		//更新下新朋友表里的未读消息的状态
		NewFriendManager.getInstance(this).updateBatchStatus();
		// The adapter calls back after it changes an entry's status, and query reloads the whole
		// list so the rows match the stored state.
		adapter = new NewFriendAdapter(this);
		adapter.setOnUpdateNewFriendStatus(new NewFriendAdapter.UpdateNewFriendStatusListener() {
			
			@Override
			public void onUpdateNewFriendStatus() {
				query();
				
			}
		});
		mListView.setAdapter(adapter);
		query();

	}

	public void initTopBar(String toptxt) {
		top_bar_left = (ImageView) findViewById(R.id.top_bar_left);
		tb_tv_mid = (TextView) findViewById(R.id.top_bar_title);
		mRightImageView = (ImageView) findViewById(R.id.top_bar_right);
		mRightImageView.setBackgroundResource(R.drawable.de_ic_add);
		tb_tv_mid.setText(toptxt);
		top_bar_left.setBackgroundResource(R.drawable.icon_back);
		// setListener runs last because it uses mRightImageView, which is assigned above. Calling
		// it earlier would throw a NullPointerException.
		setListener();
	}

	void setListener() {
		// 当让左边的返回按钮时
		findViewById(R.id.top_left_ly).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		
		mRightImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewFriendActivity.this, SearchActivity.class));
			}
		});
	}
	
	/**查询新朋友列表*/
	public void query(){
		// Rebinds every stored new friend and redraws. It is called on creation and after each
		// status change.
		adapter.bindDatas(NewFriendManager.getInstance(this).getAllNewFriend());
		adapter.notifyDataSetChanged();
	}

}
