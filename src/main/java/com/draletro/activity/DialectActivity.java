/*
 * Requests the list of language entries for the current language and theme and shows it in a list.
 * The request parameters come from shared Constant values. The reply reaches mDataCallback, which
 * checks the status, handles a token-expired reply by showing a toast and calling startLogin, and
 * otherwise turns the "result" array into LangBean items for Dialect_adapter.
 */
package com.draletro.activity;

import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.draletro.R;
import com.draletro.adapter.Dialect_adapter;
import com.draletro.bean.BaseBean;
import com.draletro.bean.LangBean;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialectActivity extends BaseActivity
{
	private ListView dialect_lv;
	/**
	 * Set only inside mDataCallback, so it stays null until a reply has been parsed.
	 */
	private List<LangBean> Datas;
	/**
	 * Page name sent to Umeng; onPageStart and onPageEnd get the same string so that one visit is
	 * counted as one page.
	 */
	private final String mPageName = "DialectActivity";
	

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

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_dialect);
		mContext = this;

	}

	@Override
	protected void findViewID()
	{
		initTopBar(Constant.THEME_INFO);
		dialect_lv = (ListView) findViewById(R.id.dialect_lv);
	
	}

	@Override
	protected void processData()
	{
		HashMap<String, String> mMaps = new HashMap<>();
		mMaps.put("lang", Constant.LANG_INFO);
		mMaps.put("classify", Constant.THEME_INFO);
		// The token and user id are added only when a token is present; otherwise the request
		// carries just the language and the theme.
		if (!Constant.TOKEN.equals(""))
		{
			mMaps.put("token", Constant.TOKEN);
			mMaps.put("userid", Constant.mLoginRequest.getResult().getUserid());
			}
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
				+ Constant.SEARCH_LANG_METHOD, DialectActivity.this, mMaps);
		getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mDataCallback);

	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void getDataAgain()
	{

	}

	DataCallback mDataCallback = new DataCallback()
	{

		@Override
		public void processData(String respond, boolean success)
		{
			LogUtil.e("draletro",success + "-----" + respond);
			if (success)
			{
				BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
				// Status "0" and status "1" both take the data path; any other status only shows
				// the server's message.
				if (mBaseBean.getStatus().equals("0")||mBaseBean.getStatus().equals("1"))
				{
					// This is checked before any parsing, so a token-expired reply goes to the
					// login flow instead of building an empty list.
					if (mBaseBean.getStatumsg().equals("token失效")) {
						ToastUtils.show(DialectActivity.this, "账号在其他机器上登录");
						startLogin();
					} else {
						JSONObject mJsonObject;
						try
						{
							mJsonObject = new JSONObject(respond);
							String result_data = mJsonObject
									.optString("result");
							// optString gives an empty string for a missing "result" key, so a
							// reply without data stops here with the data-error toast.
							if (result_data.equals("") || result_data == null)
							{
								ToastUtils.show(DialectActivity.this, "数据有误");
								return;
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
							ToastUtils.show(DialectActivity.this, "数据有误");
							return;
						}
						try
						{
							mJsonObject = new JSONObject(respond);
							// TypeToken keeps the generic List<LangBean> type, so Gson builds
							// LangBean items.
							Type listType = new TypeToken<List<LangBean>>()
							{
							}.getType();
							Datas = mGson.fromJson(
									mJsonObject.optString("result"), listType);
							dialect_lv.setAdapter(new Dialect_adapter(
									DialectActivity.this, Datas));
							LogUtil.e(Datas.size()+"-----");
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					

				} else
				{
					ToastUtils.show(DialectActivity.this,
							mBaseBean.getStatumsg());
				}
			} else
			{
				ToastUtils.show(DialectActivity.this,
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
