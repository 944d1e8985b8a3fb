/*
 * Shows twelve dialect rows, each a LinearLayout holding a CheckBox and a TextView, and turns a
 * tap on a row into global Constant values before opening DialectActivity or an inherited share or
 * pay handler. The lifecycle drives setup: onCreateView inflates fragment_four, onActivityCreated
 * stores the root in mParent and calls bindViews, which looks up every row, registers this
 * fragment as their click listener and picks checkbox backgrounds through initSetting. Rows 1 to 6
 * always open DialectActivity, while rows 7 to 12 open it only when Constant.IS_LOGIN is true.
 * reserFyView checks the boxes of rows 7 to 12 from a product list and depends on bindViews having
 * run first.
 */
package com.draletro.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.activity.DialectActivity;
import com.draletro.bean.ProductBean;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FourFragment extends BaseFragment  implements View.OnClickListener{
	/**
	 * Rows, checkboxes and labels are tied together by the shared number suffix of their ids
	 * two_ly_N, two_cb_N and two_tv_N, and all of them stay null until bindViews runs.
	 */
	private  LinearLayout mTwo_ly_1;
	private  LinearLayout mTwo_ly_2;
	private  LinearLayout mTwo_ly_3;
	private  LinearLayout mTwo_ly_4;
	private  LinearLayout mTwo_ly_5;
	private  LinearLayout mTwo_ly_6;
	private  LinearLayout mTwo_ly_7;
	private  LinearLayout mTwo_ly_8;
	private  LinearLayout mTwo_ly_9;
	private  LinearLayout mTwo_ly_10;
	private  LinearLayout mTwo_ly_11;
	private  LinearLayout mTwo_ly_12;
	private CheckBox mTwo_cb_1;
	private CheckBox mTwo_cb_2;
	private CheckBox mTwo_cb_3;
	private CheckBox mTwo_cb_4;
	private CheckBox mTwo_cb_5;
	private CheckBox mTwo_cb_6;
	private CheckBox mTwo_cb_7;
	private CheckBox mTwo_cb_8;
	private CheckBox mTwo_cb_9;
	private CheckBox mTwo_cb_10;
	private CheckBox mTwo_cb_11;
	private CheckBox mTwo_cb_12;
	private TextView mTwo_tv_1;
	private TextView mTwo_tv_2;
	private TextView mTwo_tv_3;
	private TextView mTwo_tv_4;
	private TextView mTwo_tv_5;
	private TextView mTwo_tv_6;
	private TextView mTwo_tv_7;
	private TextView mTwo_tv_8;
	private TextView mTwo_tv_9;
	private TextView mTwo_tv_10;
	private TextView mTwo_tv_11;
	private TextView mTwo_tv_12;
	
	private final String mPageName = "FourFragment";
	public FourFragment() {
		super();
	}
	/**
	 * Requires mParent to hold the inflated layout; a lookup returns null for an id missing from
	 * fragment_four, and the setOnClickListener calls below would then throw.
	 */
	private void bindViews() {
		mTwo_ly_1 = (LinearLayout)mParent. findViewById(R.id.two_ly_1);
		mTwo_cb_1 = (CheckBox) mParent.findViewById(R.id.two_cb_1);
		mTwo_tv_1 = (TextView)mParent. findViewById(R.id.two_tv_1);
		
		mTwo_ly_2 = (LinearLayout) mParent.findViewById(R.id.two_ly_2);
		mTwo_cb_2 = (CheckBox) mParent.findViewById(R.id.two_cb_2);
		mTwo_tv_2 = (TextView) mParent.findViewById(R.id.two_tv_2);
		
		
		mTwo_ly_3 = (LinearLayout) mParent.findViewById(R.id.two_ly_3);
		mTwo_cb_3 = (CheckBox) mParent.findViewById(R.id.two_cb_3);
		mTwo_tv_3 = (TextView)mParent. findViewById(R.id.two_tv_3);
		
		mTwo_ly_4 = (LinearLayout) mParent.findViewById(R.id.two_ly_4);
		mTwo_cb_4 = (CheckBox) mParent.findViewById(R.id.two_cb_4);
		mTwo_tv_4 = (TextView) mParent.findViewById(R.id.two_tv_4);
		
		
		mTwo_ly_5  = (LinearLayout) mParent.findViewById(R.id.two_ly_5);
		mTwo_cb_5 = (CheckBox) mParent.findViewById(R.id.two_cb_5);
		mTwo_tv_5 = (TextView)mParent. findViewById(R.id.two_tv_5);
		
		mTwo_ly_6 = (LinearLayout) mParent.findViewById(R.id.two_ly_6);
		mTwo_cb_6 = (CheckBox) mParent.findViewById(R.id.two_cb_6);
		mTwo_tv_6 = (TextView) mParent.findViewById(R.id.two_tv_6);
		
		
		mTwo_ly_7 = (LinearLayout) mParent.findViewById(R.id.two_ly_7);
		mTwo_cb_7 = (CheckBox) mParent.findViewById(R.id.two_cb_7);
		mTwo_tv_7 = (TextView)mParent. findViewById(R.id.two_tv_7);
		
		mTwo_ly_8 = (LinearLayout) mParent.findViewById(R.id.two_ly_8);
		mTwo_cb_8 = (CheckBox) mParent.findViewById(R.id.two_cb_8);
		mTwo_tv_8 = (TextView) mParent.findViewById(R.id.two_tv_8);
		
		mTwo_ly_9  = (LinearLayout) mParent.findViewById(R.id.two_ly_9);
		mTwo_cb_9 = (CheckBox) mParent.findViewById(R.id.two_cb_9);
		mTwo_tv_9 = (TextView)mParent. findViewById(R.id.two_tv_9);
		
		
		mTwo_ly_10 = (LinearLayout) mParent.findViewById(R.id.two_ly_10);
		mTwo_cb_10 = (CheckBox) mParent.findViewById(R.id.two_cb_10);
		mTwo_tv_10 = (TextView) mParent.findViewById(R.id.two_tv_10);
		
		
		mTwo_ly_11 = (LinearLayout) mParent.findViewById(R.id.two_ly_11);
		mTwo_cb_11 = (CheckBox) mParent.findViewById(R.id.two_cb_11);
		mTwo_tv_11 = (TextView)mParent. findViewById(R.id.two_tv_11);
		
		mTwo_ly_12 = (LinearLayout) mParent.findViewById(R.id.two_ly_12);
		mTwo_cb_12 = (CheckBox) mParent.findViewById(R.id.two_cb_12);
		mTwo_tv_12 = (TextView) mParent.findViewById(R.id.two_tv_12);
		
		// All twelve rows share this fragment as their listener, so onClick tells them apart only
		// by view id.
		mTwo_ly_1.setOnClickListener(this);
		mTwo_ly_2.setOnClickListener(this);
		mTwo_ly_3.setOnClickListener(this);
		mTwo_ly_4.setOnClickListener(this);
		mTwo_ly_5.setOnClickListener(this);
		mTwo_ly_6.setOnClickListener(this);
		mTwo_ly_7.setOnClickListener(this);
		mTwo_ly_8.setOnClickListener(this);
		mTwo_ly_9.setOnClickListener(this);
		mTwo_ly_10.setOnClickListener(this);
		mTwo_ly_11.setOnClickListener(this);
		mTwo_ly_12.setOnClickListener(this);
		
		// Runs last because it needs checkboxes 7 to 12 to be looked up already.
		initSetting();
	}	
	
	/**
	 * Picks backgrounds for rows 7 to 12 from Constant.IS_LOGIN as it reads at bind time; a later
	 * change to the flag leaves them unchanged until bindViews runs again, and rows 1 to 6 keep
	 * whatever the layout gives them.
	 */
	private void initSetting() {
		if(Constant.IS_LOGIN){
			mTwo_cb_7.setBackgroundResource(R.drawable.icon_henan);
			mTwo_cb_8.setBackgroundResource(R.drawable.icon_liaoning);
			mTwo_cb_9.setBackgroundResource(R.drawable.icon_hebei);
			mTwo_cb_10.setBackgroundResource(R.drawable.icon_jiangsu);
			mTwo_cb_11.setBackgroundResource(R.drawable.icon_minnan);
			mTwo_cb_12.setBackgroundResource(R.drawable.icon_hubei);
		}else{
			mTwo_cb_7.setBackgroundResource(R.drawable.cb_henan);
			mTwo_cb_8.setBackgroundResource(R.drawable.cb_dongbei);
			mTwo_cb_9.setBackgroundResource(R.drawable.cb_xizang);
			mTwo_cb_10.setBackgroundResource(R.drawable.cb_jiangsu);
			mTwo_cb_11.setBackgroundResource(R.drawable.cb_minnan);
			
			mTwo_cb_12.setBackgroundResource(R.drawable.cb_hubei);
		}
	}
	
	@Override   
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Logs the new flag as text, for example "true" when the fragment is being hidden.
		LogUtil.e(hidden+"");
	}
	
	public static Fragment newInstance(String arg) { // 获得FourFragment的实例的方法，传入一个arg
		FourFragment f = new FourFragment();
		Bundle b = new Bundle();
		b.putString("arg", arg);
		f.setArguments(b);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_four, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the view from onCreateView, which runs before onActivityCreated, so
		// mParent is set before bindViews does any lookup.
		mParent = getView();
		bindViews(); 
	}
	 
	@Override
	public void onClick(View v) {
		// Both globals are set on every click, even for an unmatched id, so the next screen sees
		// type "2", the same value reserFyView compares with getLanguageType.
		Constant.LANG_INFO="方言";
		Constant.LANG_TYPE="2";
		switch (v.getId()) {
		case R.id.two_ly_1:
			Constant.THEME_INFO="粤语";
			startActivity(new Intent(getActivity(), DialectActivity.class));
			break;
		case R.id.two_ly_2:
			Constant.THEME_INFO="天津";
			startActivity(new Intent(getActivity(), DialectActivity.class));
			break;
		case R.id.two_ly_3:
			Constant.THEME_INFO="山东";
			startActivity(new Intent(getActivity(), DialectActivity.class));
			break;
		case R.id.two_ly_4:
			Constant.THEME_INFO="山西";
			startActivity(new Intent(getActivity(), DialectActivity.class));
			break;
		case R.id.two_ly_5:
			Constant.THEME_INFO="陕西";
			startActivity(new Intent(getActivity(), DialectActivity.class));
			break;
		case R.id.two_ly_6:
			Constant.THEME_INFO="四川";
			startActivity(new Intent(getActivity(), DialectActivity.class));
			break;
		// Rows 7 to 9 take the share route and rows 10 to 12 the pay route; THEME_INFO is set
		// first so it already holds the row's value when the handler opens a screen.
		case R.id.two_ly_7:
			Constant.THEME_INFO="河南";
			clickEventShare(mTwo_cb_7);
			break;
		case R.id.two_ly_8:
			Constant.THEME_INFO="辽宁";
			clickEventShare(mTwo_cb_8);
			break;
		case R.id.two_ly_9:
			Constant.THEME_INFO="河北";
			clickEventShare(mTwo_cb_9);
			break;
		case R.id.two_ly_10:
			Constant.THEME_INFO="浙江";
			clickEventPay(mTwo_cb_10);
			break;
		case R.id.two_ly_11:
			Constant.THEME_INFO="福建";
			clickEventPay(mTwo_cb_11);
			break;
		case R.id.two_ly_12:
			Constant.THEME_INFO="湖北";
			clickEventPay(mTwo_cb_12);
			break;
		default:
			break;
		}
		// Sent after the switch for every click, so an unmatched id reports whatever THEME_INFO
		// held from an earlier click.
		MobclickAgent.onEvent(getActivity(), "click", "方言："+Constant.THEME_INFO);

	}
	
	
	/**
	 * When not logged in, passes Constant.MONEY_FY to the inherited chosePay; otherwise opens
	 * DialectActivity, which starts with the Constant values onClick just set.
	 */
	public void clickEventPay(CheckBox cb){
		if(!Constant.IS_LOGIN){
			chosePay(Constant.MONEY_FY);
		}else{
			startActivity(new Intent(getActivity(), DialectActivity.class));
		}
	}
	
	/**
	 * Same split as clickEventPay, but the logged-out case goes to the inherited
	 * clickSharePayEvent with Constant.MONEY_FY.
	 */
	public void clickEventShare(CheckBox cb){
		if(!Constant.IS_LOGIN){
			clickSharePayEvent(Constant.MONEY_FY);
		}else{
			startActivity(new Intent(getActivity(), DialectActivity.class));
		}
	}
	
	// Checks the boxes of dialect products that are owned and not expired
	public void reserFyView(List<ProductBean> products) {
		// Only boxes 7 to 12 can be checked, and names are matched by prefix, so a name such as
		// 河南方言 checks mTwo_cb_7 while a name matching none of the six is skipped. Boxes are only
		// ever set to true, so a duplicate product is harmless and a box checked earlier stays
		// checked. Must run after bindViews, because the checkboxes are null before it.
		for (int i = 0; i < products.size(); i++) {
			ProductBean mProductBean = products.get(i);
			if (mProductBean.getLanguageType().equals("2")&&mProductBean.getIsProductOverdue().equals("0")) {
				if(mProductBean.getLanguageName().startsWith("河南")){
					mTwo_cb_7.setChecked(true);
				}else if(mProductBean.getLanguageName().startsWith("辽宁")){
					mTwo_cb_8.setChecked(true);
				}else if(mProductBean.getLanguageName().startsWith("河北")){
					mTwo_cb_9.setChecked(true);
				}else if(mProductBean.getLanguageName().startsWith("浙江")){
					mTwo_cb_10.setChecked(true);
				}else if(mProductBean.getLanguageName().startsWith("福建")){
					mTwo_cb_11.setChecked(true);
				}else if(mProductBean.getLanguageName().startsWith("湖北")){
					mTwo_cb_12.setChecked(true);
				}
			}
		
		}
	}
	
}
