/*
 * Shows the sub-topics for the current language and theme as a grouped list loaded from the
 * server, with a five-tab bottom bar for jumping back to the main screen. findViewID wires the
 * header, list and tabs, and processData uses those views, so it needs findViewID to have run
 * first. processData highlights the tab picked by Constant.SELECT_MENU and sends a GET request
 * with the language, theme and login data. mDataCallback turns the reply into LangBean items,
 * groups them, stores the groups in Constant.mLangTypes and binds them to the list. Every tab
 * click and text-tab click reuses one MainActivity intent and then closes this screen.
 */
package com.draletro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.draletro.R;
import com.draletro.adapter.St_adapter;
import com.draletro.bean.BaseBean;
import com.draletro.bean.LangBean;
import com.draletro.bean.LangTypeBean;
import com.draletro.constant.Constant;
import com.draletro.utils.CommonUtil;
import com.draletro.utils.LogUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.draletro.view.ChangeColorIconWithText;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubTopicsActivity extends BaseActivity {
	private final String mPageName = "SubTopicsActivity";
	private Intent intent_tag;
	private ImageView st_icon;
	private TextView st_title;
	private TextView main_tv_1, main_tv_2, main_tv_3, main_tv_4, main_tv_5;
	private List<LangTypeBean> data;
	private ListView st_lv;
	private List<LangBean> mLangDatas;
	private ChangeColorIconWithText one, two, three, four, five;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_subtopics);
		this.mContext = this;
	}

	@Override
	protected void findViewID() {
		// The title shows only the first character of Constant.LANG_INFO, so LANG_INFO must be
		// non-empty here or substring throws.
		initTopBar("子话题("+Constant.LANG_INFO.substring(0, 1)+")");
		st_icon = (ImageView) findViewById(R.id.st_icon);
		st_title = (TextView) findViewById(R.id.st_title);
		st_lv = (ListView) findViewById(R.id.st_lv);
		st_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the row position is passed on; the list it indexes is the same one stored
				// in Constant.mLangTypes by the callback.
				Intent intent = new Intent(SubTopicsActivity.this,
						LanguagesActivity.class);
				intent.putExtra("st_position", position);
				startActivity(intent);
			}
		});
		one = (ChangeColorIconWithText) findViewById(R.id.id_indicator_one);
		two = (ChangeColorIconWithText) findViewById(R.id.id_indicator_two);
		three = (ChangeColorIconWithText) findViewById(R.id.id_indicator_three);
		four = (ChangeColorIconWithText) findViewById(R.id.id_indicator_four);
		five = (ChangeColorIconWithText) findViewById(R.id.id_indicator_five);
		one.setOnClickListener(new BottomMenuClick());
		two.setOnClickListener(new BottomMenuClick());
		three.setOnClickListener(new BottomMenuClick());
		four.setOnClickListener(new BottomMenuClick());
		five.setOnClickListener(new BottomMenuClick());
		// This one intent is shared by both click listeners, which overwrite its "intent_tag"
		// extra on each click before starting MainActivity.
		intent_tag = new Intent(this, MainActivity.class);
		st_title.setText(Constant.THEME_INFO_TAB);
		// A result of 0 means no matching image was found, so the icon from the layout is kept.
		int imgid = CommonUtil.getThemeImgID(this, Constant.THEME_INFO_TAB);
		if (imgid != 0) {
			st_icon.setImageResource(imgid);
		}
		initTextView();
	}

	private void initTextView() {
		main_tv_1 = (TextView) findViewById(R.id.main_tv_1);
		main_tv_2 = (TextView) findViewById(R.id.main_tv_2);
		main_tv_3 = (TextView) findViewById(R.id.main_tv_3);
		main_tv_4 = (TextView) findViewById(R.id.main_tv_4);
		main_tv_5 = (TextView) findViewById(R.id.main_tv_5);
		main_tv_1.setOnClickListener(new tv_click());
		main_tv_2.setOnClickListener(new tv_click());
		main_tv_3.setOnClickListener(new tv_click());
		main_tv_4.setOnClickListener(new tv_click());
		main_tv_5.setOnClickListener(new tv_click());
	}

	@Override
	protected void processData() {

		// Values 0 to 4 highlight the matching icon and text tab, for example 2 lights the third
		// pair; any other value leaves every tab unhighlighted.
		switch (Constant.SELECT_MENU) {
		case 0:
			one.setIconAlpha(1.0f);
			main_tv_1.setTextColor(Color.rgb(0xff, 0x49, 0x3F));
			break;
		case 1:
			two.setIconAlpha(1.0f);
			main_tv_2.setTextColor(Color.rgb(0xff, 0x49, 0x3F));
			break;
		case 2:
			three.setIconAlpha(1.0f);
			main_tv_3.setTextColor(Color.rgb(0xff, 0x49, 0x3F));
			break;
		case 3:
			four.setIconAlpha(1.0f);
			main_tv_4.setTextColor(Color.rgb(0xff, 0x49, 0x3F));
			break;
		case 4:
			five.setIconAlpha(1.0f);
			main_tv_5.setTextColor(Color.rgb(0xff, 0x49, 0x3F));
			break;

		default:
			break;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lang", Constant.LANG_INFO);
		map.put("classify", Constant.THEME_INFO);
		// A non-empty token counts as logged in, and in that case Constant.mLoginRequest must
		// already hold a result to read the user id from.
		if (!Constant.TOKEN.equals("")) {
			map.put("token", Constant.TOKEN);
			map.put("userid", Constant.mLoginRequest.getResult().getUserid());
		}
		// The request URL is the server base address followed by the search method path.
		final HttpRequestVo vo = new HttpRequestVo(Constant.IP
				+ Constant.SEARCH_LANG_METHOD, this, map);
		getDataFromServer(HttpManager.GET_MOTHOD, vo, mDataCallback);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getDataAgain() {

	}

	DataCallback mDataCallback = new DataCallback() {
		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("draletro", success + "-----" + respond);
			if (success) {
				BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
				// Status "0" and status "1" both go down the data path; any other status only
				// shows the server's message.
				if (mBaseBean.getStatus().equals("0")
						|| mBaseBean.getStatus().equals("1")) {
					// 登录已失效，需重新登录
					if(mBaseBean.getStatumsg().equals("token失效")){
						ToastUtils.show(SubTopicsActivity.this, "账号在其他机器上登录");
						startLogin();
						return;
					}
					String result_data = "";
					try {
						// optString returns "" when "result" is missing, so a reply such as
						// {"status":"0"} ends here with an error toast.
						result_data = new JSONObject(respond).optString("result");
						if (result_data.equals("") || result_data == null) {
							ToastUtils.show(SubTopicsActivity.this, "数据有误");
							return;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						ToastUtils.show(SubTopicsActivity.this, "数据有误");
						return;
					}
					try {
						JSONObject mJsonObject = new JSONObject(respond);
						// A TypeToken keeps the List<LangBean> element type, which a plain class
						// literal would lose to erasure.
						Type listType = new TypeToken<List<LangBean>>() {
						}.getType();
						mLangDatas = mGson.fromJson(
								mJsonObject.optString("result"), listType);
						// The grouped list is also published globally so other screens can read
						// the same groups.
						data = CommonUtil.getLangType(mLangDatas);
						Constant.mLangTypes = data;
						st_lv.setAdapter(new St_adapter(SubTopicsActivity.this,
								data));
						LogUtil.e(mLangDatas.size() + "-----" + data.size());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.show(SubTopicsActivity.this,
							mBaseBean.getStatumsg());
				}

			} else {
				ToastUtils.show(SubTopicsActivity.this,
						getString(R.string.login_error));
			}
		}

		@Override
		public void onStart() {
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void onFinish() {
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed() {
			LogUtil.e("DataCallback", "onFailed");
			ToastUtils.show(SubTopicsActivity.this,
					getString(R.string.login_error));
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Maps the five indicator ids to tab indexes 0 to 4; an unknown id leaves the previous extra
	 * in place but still opens MainActivity.
	 */
	class BottomMenuClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_indicator_one:
				intent_tag.putExtra("intent_tag", 0);
				break;
			case R.id.id_indicator_two:
				intent_tag.putExtra("intent_tag", 1);
				break;
			case R.id.id_indicator_three:
				intent_tag.putExtra("intent_tag", 2);
				break;
			case R.id.id_indicator_four:
				intent_tag.putExtra("intent_tag", 3);
				break;
			case R.id.id_indicator_five:
				intent_tag.putExtra("intent_tag", 4);
				break;
			default:
				break;
			}
			// This screen is finished after the switch, so going back from MainActivity does not
			// return here.
			startActivity(intent_tag);
			finish();
		}
	}

	/**
	 * Mirrors BottomMenuClick for the five text tabs, using the same 0 to 4 indexes.
	 */
	class tv_click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_tv_1:
				intent_tag.putExtra("intent_tag", 0);
				break;
			case R.id.main_tv_2:
				intent_tag.putExtra("intent_tag", 1);
				break;
			case R.id.main_tv_3:
				intent_tag.putExtra("intent_tag", 2);
				break;
			case R.id.main_tv_4:
				intent_tag.putExtra("intent_tag", 3);
				break;
			case R.id.main_tv_5:
				intent_tag.putExtra("intent_tag", 4);
				break;
			default:
				break;
			}
			startActivity(intent_tag);
			LogUtil.e("2222");
			finish();
		}
	}
}
