/*
 * Topic picker built on BaseActivity's hooks: loadViewLayout sets the layout, findViewID looks up
 * views and builds the return intent, processData builds the topic intent and highlights one
 * bottom tab, and setListener wires clicks. findViewID must run before processData and
 * setListener, because both use the fields it fills. Tapping one of fourteen topic tiles writes
 * two static Constant values and opens SubTopicsActivity. Tapping a bottom icon or label reopens
 * MainActivity with an "intent_tag" extra from 0 to 4 and finishes this screen.
 */
package com.draletro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.view.ChangeColorIconWithText;
import com.umeng.analytics.MobclickAgent;

public class SelectThemeActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout st_tab1,st_tab2,st_tab3,st_tab4,st_tab5,st_tab6,st_tab7,st_tab8,st_tab9
	,st_tab10,st_tab11,st_tab12,st_tab13,st_tab14
	;
	//底部
	private ChangeColorIconWithText one;
	private ChangeColorIconWithText two;
	private ChangeColorIconWithText three;
	private ChangeColorIconWithText four;
	private ChangeColorIconWithText five;
	private Intent intent;
	private Intent intent_tag;
	private TextView  main_tv_1,main_tv_2,main_tv_3,main_tv_4,main_tv_5;
	/**
	 * The same name goes to onPageStart in onResume and to onPageEnd in onPause, which pairs the
	 * two calls for this page.
	 */
	private final String mPageName = "SelectThemeActivity";
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_selecttheme);
		// Set here because onResume and onPause hand mContext to MobclickAgent.
		mContext = this;
	}

	@Override
	protected void findViewID() {
		String langName = "";
		// A language string longer than two characters is cut to its first character: "ABCD" gives
		// "A", but "AB" stays "AB" because its length is not greater than 2. A null or empty value
		// is used as it stands, so null shows as the text "null" in the title.
		if (!TextUtils.isEmpty(Constant.LANG_INFO)&&Constant.LANG_INFO.length()>2) {
			langName = Constant.LANG_INFO.substring(0,1);
		}else{
			langName = Constant.LANG_INFO;
		}
		initTopBar("主话题("+langName+")");
		st_tab1 = (LinearLayout) findViewById(R.id.st_tab1);
		st_tab2 = (LinearLayout) findViewById(R.id.st_tab2);
		st_tab3 = (LinearLayout) findViewById(R.id.st_tab3);
		st_tab4 = (LinearLayout) findViewById(R.id.st_tab4);
		st_tab5 = (LinearLayout) findViewById(R.id.st_tab5);
		st_tab6 = (LinearLayout) findViewById(R.id.st_tab6);
		st_tab7 = (LinearLayout) findViewById(R.id.st_tab7);
		st_tab8 = (LinearLayout) findViewById(R.id.st_tab8);
		st_tab9 = (LinearLayout) findViewById(R.id.st_tab9);
		st_tab10 = (LinearLayout) findViewById(R.id.st_tab10);
		st_tab11 = (LinearLayout) findViewById(R.id.st_tab11);
		st_tab12 = (LinearLayout) findViewById(R.id.st_tab12);
		st_tab13 = (LinearLayout) findViewById(R.id.st_tab13);
		st_tab14 = (LinearLayout) findViewById(R.id.st_tab14);
		//底部
		one = (ChangeColorIconWithText) findViewById(R.id.id_indicator_one);
		two = (ChangeColorIconWithText) findViewById(R.id.id_indicator_two);
		three = (ChangeColorIconWithText) findViewById(R.id.id_indicator_three);
		four = (ChangeColorIconWithText) findViewById(R.id.id_indicator_four);
		five = (ChangeColorIconWithText) findViewById(R.id.id_indicator_five);
		main_tv_1 = (TextView) findViewById(R.id.main_tv_1);
		main_tv_2 = (TextView) findViewById(R.id.main_tv_2);
		main_tv_3 = (TextView) findViewById(R.id.main_tv_3);
		main_tv_4 = (TextView) findViewById(R.id.main_tv_4);
		main_tv_5 = (TextView) findViewById(R.id.main_tv_5);
		one.setOnClickListener(new BottomMenuClick());
		two.setOnClickListener(new BottomMenuClick());
		three.setOnClickListener(new BottomMenuClick());
		four.setOnClickListener(new BottomMenuClick());
		five.setOnClickListener(new BottomMenuClick());
		// One intent object is shared by both bottom-bar listeners. Each tap overwrites the same
		// "intent_tag" key before starting it, so a value from an earlier tap never survives.
		intent_tag = new Intent(SelectThemeActivity.this, MainActivity.class);
	}

	@Override
	protected void processData() {
		// The topic onClick uses this intent, so it depends on processData having run before any
		// tile is tapped.
		intent = new Intent(SelectThemeActivity.this, SubTopicsActivity.class);
		// SELECT_MENU values 0 to 4 map to indicators one to five. The match is made fully opaque
		// and its label turns rgb(255, 73, 63); any other value highlights nothing.
		switch (Constant.SELECT_MENU) {
		case 0:
			one.setIconAlpha(1.0f);
			main_tv_1.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 1:
			two.setIconAlpha(1.0f);
			main_tv_2.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 2:
			three.setIconAlpha(1.0f);
			main_tv_3.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 3:
			four.setIconAlpha(1.0f);
			main_tv_4.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 4:
			five.setIconAlpha(1.0f);
			main_tv_5.setTextColor(Color.rgb(255, 73, 63));
			break;
		}
	}

	@Override
	protected void setListener() {
		st_tab1.setOnClickListener(this);
		st_tab2.setOnClickListener(this);
		st_tab3.setOnClickListener(this);
		st_tab4.setOnClickListener(this);
		st_tab5.setOnClickListener(this);
		st_tab6.setOnClickListener(this);
		st_tab7.setOnClickListener(this);
		st_tab8.setOnClickListener(this);
		st_tab9.setOnClickListener(this);
		st_tab10.setOnClickListener(this);
		st_tab11.setOnClickListener(this);
		st_tab12.setOnClickListener(this);
		st_tab13.setOnClickListener(this);
		st_tab14.setOnClickListener(this);
		//底部
		main_tv_1.setOnClickListener(new tv_click());
		main_tv_2.setOnClickListener(new tv_click());
		main_tv_3.setOnClickListener(new tv_click());
		main_tv_4.setOnClickListener(new tv_click());
		main_tv_5.setOnClickListener(new tv_click());
	}

	@Override
	protected void getDataAgain() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab stores its own string; THEME_INFO and THEME_INFO_TAB are set as a pair before
		// SubTopicsActivity opens.
		case R.id.st_tab1:
			Constant.THEME_INFO = "基本单词";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab1); 
			break;
		case R.id.st_tab2:
			Constant.THEME_INFO = "日常用语";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab2); 
			break;
		case R.id.st_tab3:
			Constant.THEME_INFO = "餐饮";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab3); 
			break;
		case R.id.st_tab4:
			Constant.THEME_INFO = "住宿";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab4); 
			break;
		case R.id.st_tab5:
			Constant.THEME_INFO = "医院";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab5); 
			break;
		case R.id.st_tab6:
			Constant.THEME_INFO = "银行";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab6); 
			break;
		case R.id.st_tab7:
			Constant.THEME_INFO = "邮局";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab7); 
			break;
		case R.id.st_tab8:
			Constant.THEME_INFO = "观光";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab8); 
			break;
		case R.id.st_tab9:
			Constant.THEME_INFO = "购物";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab9); 
			break;
		case R.id.st_tab10:
			Constant.THEME_INFO = "电话";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab10); 
			break;
		case R.id.st_tab11:
			Constant.THEME_INFO = "旅途";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab11); 
			break;
		case R.id.st_tab12:
			Constant.THEME_INFO = "海关";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab12); 
			break;
		case R.id.st_tab13:
			Constant.THEME_INFO = "逛街";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab13); 
			break;
		case R.id.st_tab14:
			Constant.THEME_INFO = "特殊情况";
			Constant.THEME_INFO_TAB = getString(R.string.st_tab14); 
			break;
		}
		// setListener registers only the fourteen tiles with this listener, so by the time this
		// line runs, the switch has always set both theme values.
		startActivity(intent);
	}
	//点击事件处理
	class BottomMenuClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			LogUtil.e("111111");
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
			}
			// The extra is the tab index, 0 for the first indicator up to 4 for the fifth.
			// Finishing after the start takes this screen off the back stack, so Back from
			// MainActivity does not return here.
			startActivity(intent_tag);
			LogUtil.e("2222");
			finish();//关闭
		}
	}
	/**
	 * Gives the five text labels the same index mapping as the icons above them, so tapping either
	 * the icon or its label opens MainActivity on the same tab.
	 */
	class tv_click implements View.OnClickListener{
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
			}
			startActivity(intent_tag);
			LogUtil.e("2222");
			finish();//关闭
		}
	}
	
	/**
	 * Starts both the page record under mPageName and the session record for this activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}
	/**
	 * Ends the same two records that onResume started.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}


}
