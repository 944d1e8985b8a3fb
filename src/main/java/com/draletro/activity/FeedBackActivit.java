/*
 * Lets the user send a free-text feedback message and, once the server accepts it, swaps the input
 * panel for a success panel. Clicks on both buttons go to onClick. The send button builds a GET
 * request from the trimmed text plus the stored user id and user info, and mDataCallback handles
 * the reply. The success panel's button closes the screen.
 */
package com.draletro.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draletro.R;
import com.draletro.bean.BaseBean;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FeedBackActivit extends BaseActivity implements View.OnClickListener
{

	/**
	 * Input panel, hidden after a successful send.
	 */
	private LinearLayout mFeedback_ly1;
	private EditText mFeedbback_et;
	private Button mFeedback_bt;
	/**
	 * Success panel, shown in place of the input panel once status "0" comes back.
	 */
	private LinearLayout mFeedback_ly2;
	private Button mFeedback_success;
	private final String mPageName = "FeedBackActivit";

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext); // 统计时长
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Looks up the views and registers this activity as the listener for both buttons; findViewID
	 * calls it, so setListener has nothing left to do.
	 */
	private void bindViews()
	{
		initTopBar("意见反馈");
		mFeedback_ly1 = (LinearLayout) findViewById(R.id.feedback_ly1);
		mFeedbback_et = (EditText) findViewById(R.id.feedbback_et);
		mFeedback_bt = (Button) findViewById(R.id.feedback_bt);
		mFeedback_ly2 = (LinearLayout) findViewById(R.id.feedback_ly2);
		mFeedback_success = (Button) findViewById(R.id.feedback_success);

		mFeedback_bt.setOnClickListener(this);
		mFeedback_success.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_feedback);
		mContext = this;
	}

	@Override
	protected void findViewID()
	{
		bindViews();
	}

	@Override
	protected void processData()
	{

	}

	@Override
	protected void setListener()
	{

	}

	protected void onHandleMessage(Message msg)
	{

	}

	@Override
	protected void getDataAgain()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.feedback_bt:
			String feedback = mFeedbback_et.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty and shows
			// the hint instead of sending.
			if (!feedback.equals(""))
			{
				HashMap<String, String> mMaps = new HashMap<String, String>();
				mMaps.put("userid", Constant.USER_ID);
				mMaps.put("userinfo", Constant.USER_INFO);
				mMaps.put("feedcontent", feedback);

				HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
						+ Constant.FEEDBACK_METHOD, FeedBackActivit.this, mMaps);
				getDataFromServer(HttpManager.GET_MOTHOD, mHttpRequestVo, mDataCallback);
			} else
			{
				ToastUtils
						.show(FeedBackActivit.this, getString(R.string.feedback_hint2));
			}
			break;
		case R.id.feedback_success:
			finish();
			break;

		default:
			break;
		}

	}

	DataCallback mDataCallback = new DataCallback()
	{

		@Override
		public void processData(String respond, boolean success)
		{
			LogUtil.e("DataCallback",success + "-----" + respond);
			if (success)
			{
				BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
				// Comparing from the literal side sends a null status to the else branch rather
				// than throwing. Example: status "0" shows the message and switches panels, while
				// "1" only shows the message and leaves the text in place for another try.
				if ("0".equals(mBaseBean.getStatus()))
				{

					ToastUtils
							.show(FeedBackActivit.this, mBaseBean.getStatumsg());
					mFeedback_ly1.setVisibility(View.GONE);
					mFeedback_ly2.setVisibility(View.VISIBLE);

				} else
				{
					ToastUtils
							.show(FeedBackActivit.this, mBaseBean.getStatumsg());
				}
			} else
			{

				// A false success flag means no usable reply arrived, so the generic error string
				// is shown instead of a server message.
				ToastUtils.show(FeedBackActivit.this,
						getString(R.string.login_error));
			}

		}

		@Override
		public void onStart()
		{
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void onFinish()
		{
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed()
		{
			LogUtil.e("DataCallback", "onFailed");
		}

	};

}
