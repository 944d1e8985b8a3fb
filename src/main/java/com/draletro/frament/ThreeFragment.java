/*
 * Shows eight translation-language tiles and a dictionary entry, and puts lock icons on tiles that
 * need a login. Once the view exists, onActivityCreated binds the views and may clear locks using
 * the shared product list. onResume then sets the locks again from the login flag. A tile click
 * writes the chosen language into static fields on Constant. It then opens the translate screen
 * with one reused intent, or, when the user is logged out, passes a price constant to a pay helper
 * from the base class.
 */
package com.draletro.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draletro.R;
import com.draletro.activity.DictionaryActivity;
import com.draletro.activity.TranslateActivity;
import com.draletro.bean.ProductBean;
import com.draletro.constant.Constant;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ThreeFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * All nine containers get this fragment as their click listener, and onClick tells them apart
	 * by view id.
	 */
	private RelativeLayout mDictionaryLayout, mThree_ly_1, mThree_ly_2,
			mThree_ly_3, mThree_ly_4, mThree_ly_5, mThree_ly_6, mThree_ly_7,
			mThree_ly_8;
	/**
	 * Each lock icon matches the tile with the same number.
	 */
	private ImageView iv_suo1, iv_suo2, iv_suo3, iv_suo4, iv_suo5, iv_suo6,
			iv_suo7, iv_suo8;
	/**
	 * Built once in onActivityCreated and reused by every language click, so it has to exist
	 * before the first click arrives.
	 */
	private Intent intent;

	/**
	 * Every lookup goes through mParent, so mParent must be set before this runs.
	 */
	private void bindViews() {
		mDictionaryLayout = (RelativeLayout) mParent
				.findViewById(R.id.three_ly_dictory);
		mThree_ly_1 = (RelativeLayout) mParent.findViewById(R.id.three_ly_1);
		mThree_ly_2 = (RelativeLayout) mParent.findViewById(R.id.three_ly_2);
		mThree_ly_3 = (RelativeLayout) mParent.findViewById(R.id.three_ly_3);
		mThree_ly_4 = (RelativeLayout) mParent.findViewById(R.id.three_ly_4);
		mThree_ly_5 = (RelativeLayout) mParent.findViewById(R.id.three_ly_5);
		mThree_ly_6 = (RelativeLayout) mParent.findViewById(R.id.three_ly_6);
		mThree_ly_7 = (RelativeLayout) mParent.findViewById(R.id.three_ly_7);
		mThree_ly_8 = (RelativeLayout) mParent.findViewById(R.id.three_ly_8);

		iv_suo1 = (ImageView) mParent.findViewById(R.id.iv_suo1);
		iv_suo2 = (ImageView) mParent.findViewById(R.id.iv_suo2);
		iv_suo3 = (ImageView) mParent.findViewById(R.id.iv_suo3);
		iv_suo4 = (ImageView) mParent.findViewById(R.id.iv_suo4);
		iv_suo5 = (ImageView) mParent.findViewById(R.id.iv_suo5);
		iv_suo6 = (ImageView) mParent.findViewById(R.id.iv_suo6);
		iv_suo7 = (ImageView) mParent.findViewById(R.id.iv_suo7);
		iv_suo8 = (ImageView) mParent.findViewById(R.id.iv_suo8);

		mThree_ly_1.setOnClickListener(this);
		mThree_ly_2.setOnClickListener(this);
		mThree_ly_3.setOnClickListener(this);
		mThree_ly_4.setOnClickListener(this);
		mThree_ly_5.setOnClickListener(this);
		mThree_ly_6.setOnClickListener(this);
		mThree_ly_7.setOnClickListener(this);
		mThree_ly_8.setOnClickListener(this);
		mDictionaryLayout.setOnClickListener(this);
	}

	/**
	 * Stores the argument under the key "arg"; nothing in this class reads it back.
	 */
	public static Fragment newInstance(String arg) {
		Fragment fragment = new ThreeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("arg", arg);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_three, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the view made in onCreateView, which has already run at this point;
		// bindViews needs this value.
		mParent = getView();
		bindViews();
		intent = new Intent(getActivity(), TranslateActivity.class);

		// Both checks guard the list call; with no product data, this step leaves every lock as it
		// is.
		if (Constant.mProductRequest != null
				&& Constant.mProductRequest.getProduct() != null) {
			reserFyView(Constant.mProductRequest.getProduct());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, so a login made elsewhere shows up here. Logged
		// in, all eight locks hide; logged out, only tiles 1 and 2 stay open.
		if (Constant.IS_LOGIN) {
			iv_suo1.setVisibility(View.GONE);
			iv_suo2.setVisibility(View.GONE);
			iv_suo3.setVisibility(View.GONE);
			iv_suo4.setVisibility(View.GONE);
			iv_suo5.setVisibility(View.GONE);
			iv_suo6.setVisibility(View.GONE);
			iv_suo7.setVisibility(View.GONE);
			iv_suo8.setVisibility(View.GONE);

		} else {
			iv_suo1.setVisibility(View.GONE);
			iv_suo2.setVisibility(View.GONE);
			iv_suo3.setVisibility(View.VISIBLE);
			iv_suo4.setVisibility(View.VISIBLE);
			iv_suo5.setVisibility(View.VISIBLE);
			iv_suo6.setVisibility(View.VISIBLE);
			iv_suo7.setVisibility(View.VISIBLE);
			iv_suo8.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onClick(View v) {
		// Each language case sets LANG_TYPE to "3" and its own LANG_INFO first, so the shared
		// values are in place whether the translate screen or a pay helper runs next.
		switch (v.getId()) {

		case R.id.three_ly_dictory:// 小词典
			startActivity(new Intent(getActivity(),
					DictionaryActivity.class));
			break;
		// The only language tile that opens the translate screen without checking the login.
		case R.id.three_ly_1:// 英语
			Constant.LANG_INFO = "英语";
			Constant.LANG_TYPE = "3";
			startActivity(intent);
			break;
		case R.id.three_ly_2:// 日语
			Constant.LANG_INFO = "日语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;

		case R.id.three_ly_4:// 德语
			Constant.LANG_INFO = "德语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;
		case R.id.three_ly_5:// 法语
			Constant.LANG_INFO = "法语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;
		case R.id.three_ly_6:// 韩语
			Constant.LANG_INFO = "韩语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				// Tiles 6 to 8 call chosePay, while tiles 2 to 5 call clickSharePayEvent; both get
				// the same price constant.
				chosePay(Constant.MONEY_LAN);
			}
			break;
		case R.id.three_ly_7:// 俄语
			Constant.LANG_INFO = "俄语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				chosePay(Constant.MONEY_LAN);
			}
			break;
		case R.id.three_ly_8:// 西班牙语
			Constant.LANG_INFO = "西班牙语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				chosePay(Constant.MONEY_LAN);
			}
			break;
		case R.id.three_ly_3:// 阿拉伯语
			Constant.LANG_INFO = "阿拉伯语";
			Constant.LANG_TYPE = "3";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {// 未登录
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;
		}
		// Logged after the switch, so it records the language of this click.
		MobclickAgent.onEvent(getActivity(), "click", "翻译：" + Constant.LANG_INFO);
	}

	/***
	 * 重置按钮状态
	 */
	public void reserFyView(List<ProductBean> products) {
		// A tile unlocks only for a product with type "3" and overdue flag "0" whose name is one
		// of the six listed. For example, a product named 中德 hides iv_suo4, and any other name
		// changes nothing. The loop only ever hides icons, so list order and repeated products
		// give the same result.
		for (int i = 0; i < products.size(); i++) {
			ProductBean mProductBean = products.get(i);
			if (mProductBean.getLanguageType().equals("3")) {// 说明是翻译----把按钮锁去掉
				if (mProductBean.getIsProductOverdue().equals("0")) {
					if (mProductBean.getLanguageName().equals("中西")) {
						iv_suo8.setVisibility(View.GONE);
					} else if (mProductBean.getLanguageName().equals("中韩")) {
						iv_suo6.setVisibility(View.GONE);
					} else if (mProductBean.getLanguageName().equals("中德")) {
						iv_suo4.setVisibility(View.GONE);
					} else if (mProductBean.getLanguageName().equals("中法")) {
						iv_suo5.setVisibility(View.GONE);
					} else if (mProductBean.getLanguageName().equals("中阿")) {
						iv_suo3.setVisibility(View.GONE);
					} else if (mProductBean.getLanguageName().equals("中俄")) {
						iv_suo7.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
