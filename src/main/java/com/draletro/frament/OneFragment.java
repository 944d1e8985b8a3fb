/*
 * Shows nine language entries, ticks the ones whose product is bought and not overdue, and opens
 * the language menu screen when an entry is tapped. onActivityCreated binds the views, builds the
 * one Intent that every tap reuses, checks boxes through resetLanView from the shared
 * Constant.mProductRequest, and picks background drawables from Constant.IS_LOGIN. onClick writes
 * the choice into the static Constant.LANG_INFO and LANG_TYPE before starting that Intent, so the
 * menu screen reads the choice from those globals rather than from extras. Without login, the last
 * six entries go to a payment call instead. getProductId asks MainActivity to fetch product data,
 * and its callback only logs, plus a toast on failure.
 */
package com.draletro.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.activity.LanguageMenuActivity;
import com.draletro.activity.MainActivity;
import com.draletro.bean.ProductBean;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpRequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 首页页面
 */
public class OneFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * One checkbox per language. Only resetLanView sets their checked state, and for the last six
	 * onActivityCreated swaps the background by login state.
	 */
	private CheckBox mOne_cb_hy, mOne_cb_yy, mOne_cb_ry, mOne_cb_xby,
			mOne_cb_hanyu, mOne_cb_dy, mOne_cb_fy, mOne_cb_alby, mOne_cb_ey;
	/**
	 * Label views, paired with the checkboxes by id suffix and bound in bindViews.
	 */
	private TextView mOne_tv_hy, mOne_tv_yy, mOne_tv_ry, mOne_tv_xby,
			mOne_tv_hanyu, mOne_tv_dy, mOne_tv_fy, mOne_tv_alby, mOne_tv_ey;// 语言的名称
	/**
	 * Created once in onActivityCreated and shared by every tap. It carries no extras, because the
	 * chosen language travels through Constant.
	 */
	private Intent intent;// 跳转到菜单的页面
	/**
	 * Nine tappable rows, one_ly_1 to one_ly_9, all sent to onClick.
	 */
	private LinearLayout one_ly_1, one_ly_2, one_ly_3, one_ly_4, one_ly_5,
			one_ly_6, one_ly_7, one_ly_8, one_ly_9;
	private final String mPageName = "TwoFragment";

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Logs the new hidden flag each time the host shows or hides this fragment.
		super.onHiddenChanged(hidden);
		LogUtil.e(hidden + "");
	}

	/**
	 * Stores arg in the arguments Bundle under the key "arg". Nothing in this class reads it back.
	 */
	public static Fragment newInstance(String arg) {
		Fragment fragment = new OneFragment();
		Bundle bundle = new Bundle();
		bundle.putString("arg", arg);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root gets no container LayoutParams. The
		// fragment manager attaches the returned view.
		return inflater.inflate(R.layout.fragment_one, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mParent comes from BaseFragment and must be set before bindViews, because every lookup
		// there goes through it.
		mParent = getView();
		bindViews();
		intent = new Intent(getActivity(), LanguageMenuActivity.class);
		// Product data may not have arrived yet. Either null check then skips resetLanView and
		// every box stays unchecked.
		if (Constant.mProductRequest != null) {
			if (Constant.mProductRequest.getProduct() != null) {
				resetLanView(Constant.mProductRequest.getProduct());
			}
		}
		// Login state picks the drawables for the six entries from xby on. The first three keep
		// the backgrounds from the layout.
		if (Constant.IS_LOGIN) {
			mOne_cb_xby.setBackgroundResource(R.drawable.icon_xby);
			mOne_cb_hanyu.setBackgroundResource(R.drawable.icon_hg);
			mOne_cb_dy.setBackgroundResource(R.drawable.icon_dg);
			mOne_cb_fy.setBackgroundResource(R.drawable.icon_fg);
			mOne_cb_alby.setBackgroundResource(R.drawable.icon_alb);
			mOne_cb_ey.setBackgroundResource(R.drawable.icon_elss);

		} else {
			mOne_cb_xby.setBackgroundResource(R.drawable.cb_xby);
			mOne_cb_hanyu.setBackgroundResource(R.drawable.cb_hy);
			mOne_cb_dy.setBackgroundResource(R.drawable.cb_dy);
			mOne_cb_fy.setBackgroundResource(R.drawable.cb_fy);
			mOne_cb_alby.setBackgroundResource(R.drawable.cb_alby);
			mOne_cb_ey.setBackgroundResource(R.drawable.cb_ey);
		}
	}

	/**
	 * Looks up each checkbox, label and row under mParent, then makes this fragment the click
	 * listener of the nine rows only. The checkboxes get no listener here, so onCheckedChanged is
	 * not reached from this binding.
	 */
	private void bindViews() {
		mOne_cb_hy = (CheckBox) mParent.findViewById(R.id.one_cb_hy);
		mOne_tv_hy = (TextView) mParent.findViewById(R.id.one_tv_hy);
		mOne_cb_yy = (CheckBox) mParent.findViewById(R.id.one_cb_yy);
		mOne_tv_yy = (TextView) mParent.findViewById(R.id.one_tv_yy);
		mOne_cb_ry = (CheckBox) mParent.findViewById(R.id.one_cb_ry);
		mOne_tv_ry = (TextView) mParent.findViewById(R.id.one_tv_ry);
		mOne_cb_xby = (CheckBox) mParent.findViewById(R.id.one_cb_xby);
		mOne_tv_xby = (TextView) mParent.findViewById(R.id.one_tv_xby);
		mOne_cb_hanyu = (CheckBox) mParent.findViewById(R.id.one_cb_hanyu);
		mOne_tv_hanyu = (TextView) mParent.findViewById(R.id.one_tv_hanyu);
		mOne_cb_dy = (CheckBox) mParent.findViewById(R.id.one_cb_dy);
		mOne_tv_dy = (TextView) mParent.findViewById(R.id.one_tv_dy);
		mOne_cb_fy = (CheckBox) mParent.findViewById(R.id.one_cb_fy);
		mOne_tv_fy = (TextView) mParent.findViewById(R.id.one_tv_fy);
		mOne_cb_alby = (CheckBox) mParent.findViewById(R.id.one_cb_alby);
		mOne_tv_alby = (TextView) mParent.findViewById(R.id.one_tv_alby);
		mOne_cb_ey = (CheckBox) mParent.findViewById(R.id.one_cb_ey);
		mOne_tv_ey = (TextView) mParent.findViewById(R.id.one_tv_ey);
		one_ly_1 = (LinearLayout) mParent.findViewById(R.id.one_ly_1);
		one_ly_2 = (LinearLayout) mParent.findViewById(R.id.one_ly_2);
		one_ly_3 = (LinearLayout) mParent.findViewById(R.id.one_ly_3);
		one_ly_4 = (LinearLayout) mParent.findViewById(R.id.one_ly_4);
		one_ly_5 = (LinearLayout) mParent.findViewById(R.id.one_ly_5);
		one_ly_6 = (LinearLayout) mParent.findViewById(R.id.one_ly_6);
		one_ly_7 = (LinearLayout) mParent.findViewById(R.id.one_ly_7);
		one_ly_8 = (LinearLayout) mParent.findViewById(R.id.one_ly_8);
		one_ly_9 = (LinearLayout) mParent.findViewById(R.id.one_ly_9);

		one_ly_1.setOnClickListener(this);
		one_ly_2.setOnClickListener(this);
		one_ly_3.setOnClickListener(this);
		one_ly_4.setOnClickListener(this);
		one_ly_5.setOnClickListener(this);
		one_ly_6.setOnClickListener(this);
		one_ly_7.setOnClickListener(this);
		one_ly_8.setOnClickListener(this);
		one_ly_9.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
		// Each case stores the display name and the type "1" first, so the menu screen or payment
		// path sees the current choice.
		switch (v.getId()) {
		// The first three entries open the menu whatever the login state.
		case R.id.one_ly_1:
			// 汉语
			Constant.LANG_INFO = "汉语";
			Constant.LANG_TYPE = "1";
			startActivity(intent);
			break;
		case R.id.one_ly_2:
			// 英语
			Constant.LANG_INFO = "英语";
			Constant.LANG_TYPE = "1";
			startActivity(intent);
			break;
		case R.id.one_ly_3:
			// 日语
			Constant.LANG_INFO = "日语";
			Constant.LANG_TYPE = "1";
			startActivity(intent);
			break;
		case R.id.one_ly_4:
			// 西班牙
			Constant.LANG_INFO = "西班牙";
			Constant.LANG_TYPE = "1";
			// From row 4 on, only a logged-in user reaches the menu. Otherwise rows 4 to 6 call
			// clickSharePayEvent and rows 7 to 9 call chosePay, each with Constant.MONEY_LAN.
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			}else{
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;
		case R.id.one_ly_5:
			// 韩语
			Constant.LANG_INFO = "韩语";
			Constant.LANG_TYPE = "1";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;
		case R.id.one_ly_6:
			// 德语
			Constant.LANG_INFO = "德语";
			Constant.LANG_TYPE = "1";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {
				clickSharePayEvent(Constant.MONEY_LAN);
			}
			break;
		case R.id.one_ly_7:
			// 法语
			Constant.LANG_INFO = "法语";
			Constant.LANG_TYPE = "1";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {
				chosePay(Constant.MONEY_LAN);
			}
			break;
		case R.id.one_ly_8:
			// 阿拉伯
			Constant.LANG_INFO = "阿拉伯语";
			Constant.LANG_TYPE = "1";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {
				chosePay(Constant.MONEY_LAN);
			}
			break;
		case R.id.one_ly_9:
			// 俄语
			Constant.LANG_INFO = "俄语";
			Constant.LANG_TYPE = "1";
			if (Constant.IS_LOGIN) {
				startActivity(intent);
			} else {
				chosePay(Constant.MONEY_LAN);
			}
			break;

		default:
			break;
		}
		// Runs after the switch for every click. An id not matched above sends whatever LANG_INFO
		// held before.
		MobclickAgent.onEvent(getActivity(), "click", "外语："
				+ Constant.LANG_INFO);
	}

	/**
	 * Sends an empty parameter map to Constant.IP plus GET_PRODUCT_ID, using request code 1. The
	 * cast throws ClassCastException if the host activity is not a MainActivity.
	 */
	public void getProductId() {
		HashMap<String, String> mMaps = new HashMap<String, String>();
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
				+ Constant.GET_PRODUCT_ID, getActivity(), mMaps);
		((MainActivity) getActivity()).getDataFromServer(1, mHttpRequestVo,
				mProductDataCallback);
	}

	/**
	 * Only logs the response. It neither stores it in Constant.mProductRequest nor refreshes the
	 * checkboxes.
	 */
	DataCallback mProductDataCallback = new DataCallback() {

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("DataCallback", success + "-----" + respond);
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
			// The string comes from this fragment's resources, and the toast is shown against the
			// host activity.
			ToastUtils.show(getActivity(), getString(R.string.login_error));

		}
	};

	/**
	 * 重新设置完后的复选框,只显示已购买的产品
	 * 
	 * @param products
	 */
	public void resetLanView(List<ProductBean> products) {
		// Only ever checks boxes and never unchecks them. A product needs type "1", overdue flag
		// "0" and one of the six paid names: for example {type "1", overdue "0", name "韩语"} checks
		// mOne_cb_hanyu, while the same with overdue "1", or the name "英语", changes nothing. A
		// null type, overdue flag or name throws NullPointerException from equals.
		for (int i = 0; i < products.size(); i++) {
			ProductBean mProductBean = products.get(i);
			if (mProductBean.getLanguageType().equals("1")) {

				if (mProductBean.getIsProductOverdue().equals("0")) {

					if (mProductBean.getLanguageName().equals("西班牙")) {
						mOne_cb_xby.setChecked(true);
					} else if (mProductBean.getLanguageName().equals("韩语")) {
						mOne_cb_hanyu.setChecked(true);
					} else if (mProductBean.getLanguageName().equals("德语")) {
						mOne_cb_dy.setChecked(true);
					} else if (mProductBean.getLanguageName().equals("法语")) {
						mOne_cb_fy.setChecked(true);
					} else if (mProductBean.getLanguageName().equals("阿拉伯语")) {
						mOne_cb_alby.setChecked(true);
					} else if (mProductBean.getLanguageName().equals("俄语")) {
						mOne_cb_ey.setChecked(true);
					}
				}
			}
		}
	}

}
