/*
 * Screen for finding other users by text: the user types into the search box and presses the
 * button. Empty input only shows a toast. Any other input goes to the UserModel singleton's
 * queryUsers with the number 20, and the result comes back through a FindListener callback. On
 * success, the found users fill the list through a new SearchContactAdapter; on error, a toast
 * appears. The top bar's back area closes the screen.
 */
package com.draletro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.listener.FindListener;

import com.draletro.R;
import com.draletro.adapter.SearchContactAdapter;
import com.draletro.bean.User;
import com.draletro.chat.model.UserModel;
import com.draletro.utils.ToastUtils;

import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener{
	private Button mSearchButton;
	private EditText mEditText;
	private ListView mListView;
	//top bar
		private ImageView top_bar_left;
		private TextView tb_tv_mid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
	}
	/**
	 * Must run after setContentView in onCreate, because findViewById searches the inflated
	 * activity_search layout and would return null before it.
	 */
	private void initView() {
		mSearchButton = (Button) findViewById(R.id.btn_search);
		mEditText = (EditText) findViewById(R.id.et_find_name);
		mListView = (ListView) findViewById(R.id.lv);
		mSearchButton.setOnClickListener(this);
		initTopBar("查找好友");
	}
	
	
	//top bar
		public void initTopBar(String toptxt) {
	        top_bar_left = (ImageView) findViewById(R.id.top_bar_left);
	        tb_tv_mid = (TextView) findViewById(R.id.top_bar_title);
	        tb_tv_mid.setText(toptxt);
			top_bar_left.setBackgroundResource(R.drawable.icon_back);
	        setListener();
		}
		/**
		 * The click target is the top_left_ly container, not the back icon itself, so the whole
		 * left area closes the screen.
		 */
		void setListener() {
			findViewById(R.id.top_left_ly).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		//top bar
	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty only tests for null or length 0, so input of spaces alone is not
		// stopped here and goes on to the query.
		if (TextUtils.isEmpty(mEditText.getText().toString())) {
			ToastUtils.show(getApplicationContext(), "请输入查找的用户信息");
		}else{
			UserModel.getInstance().queryUsers(mEditText.getText().toString(), 20, new FindListener<User>() {
				
				@Override
				public void onSuccess(List<User> datas) {
					// A fresh adapter is set on each success, so a new search replaces the rows of
					// the previous one rather than adding to them.
					mListView.setAdapter(new SearchContactAdapter(SearchActivity.this, datas));
				}
				
				@Override
				public void onError(int arg0, String arg1) {
					ToastUtils.show(getApplicationContext(), "找不此用户");
				}
			});
		}
	}

}
