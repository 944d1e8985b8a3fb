/*
 * Hosts five fragments in a ViewPager. The same index in mTabs, mIndicators and mLabels refers to
 * the same tab, and Constant.SELECT_MENU holds the selected index that other screens set through
 * "intent_tag". Taps go through selectTab to the pager and to highlightTab, while swipes reach
 * highlightTab through the page listener; both paths update SELECT_MENU. onResume reapplies
 * SELECT_MENU. When the user is logged in and no products are cached, it also fetches purchased
 * products and pushes them into tabs 0, 2 and 3 if their views exist.
 */
package com.draletro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.bean.ProductBean;
import com.draletro.bean.ProductRequest;
import com.draletro.constant.Constant;
import com.draletro.frament.ConversationFragment;
import com.draletro.frament.FiveFragment;
import com.draletro.frament.FourFragment;
import com.draletro.frament.OneFragment;
import com.draletro.frament.ThreeFragment;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpRequestVo;
import com.draletro.view.ChangeColorIconWithText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页：五个标签页(外语、聊天、翻译、方言、设置)和底部菜单。
 * 当前标签保存在 Constant.SELECT_MENU；其他页面用 "intent_tag" 指定要显示的标签。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	private List<Fragment> mTabs = new ArrayList<Fragment>();
	/**
	 * The arrays are fixed at five and the loops below hard-code 5, so adding a tab means changing
	 * the arrays, the loops and the layout ids.
	 */
	private ChangeColorIconWithText[] mIndicators = new ChangeColorIconWithText[5];
	private TextView[] mLabels = new TextView[5];

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_main);
		mContext = this;
	}

	@Override
	protected void findViewID() {
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		mIndicators[0] = (ChangeColorIconWithText) findViewById(R.id.id_indicator_one);
		mIndicators[1] = (ChangeColorIconWithText) findViewById(R.id.id_indicator_two);
		mIndicators[2] = (ChangeColorIconWithText) findViewById(R.id.id_indicator_three);
		mIndicators[3] = (ChangeColorIconWithText) findViewById(R.id.id_indicator_four);
		mIndicators[4] = (ChangeColorIconWithText) findViewById(R.id.id_indicator_five);
		mLabels[0] = (TextView) findViewById(R.id.main_tv_1);
		mLabels[1] = (TextView) findViewById(R.id.main_tv_2);
		mLabels[2] = (TextView) findViewById(R.id.main_tv_3);
		mLabels[3] = (TextView) findViewById(R.id.main_tv_4);
		mLabels[4] = (TextView) findViewById(R.id.main_tv_5);
	}

	@Override
	protected void setListener() {
		for (int i = 0; i < 5; i++) {
			// Both the icon and the label lead to onClick, which matches the clicked view by
			// reference.
			mIndicators[i].setOnClickListener(this);
			mLabels[i].setOnClickListener(this);
		}
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				highlightTab(position);
			}
		});
	}

	@Override
	protected void processData() {
		// The order here sets each tab's index: 0 OneFragment, 1 conversations, 2 ThreeFragment, 3
		// FourFragment, 4 FiveFragment. applyProducts casts by these indices.
		mTabs.add(OneFragment.newInstance(getString(R.string.tab_1)));
		mTabs.add(new ConversationFragment());
		mTabs.add(ThreeFragment.newInstance(getString(R.string.tab_3)));
		mTabs.add(FourFragment.newInstance(getString(R.string.tab_4)));
		mTabs.add(FiveFragment.newInstance(getString(R.string.tab_5)));
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mTabs.get(position);
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}
		});
		// 保持五页都已创建，已购产品可以同时应用到各页
		mViewPager.setOffscreenPageLimit(4);
		// Only sets SELECT_MENU; the visible tab changes when onResume calls selectTab.
		readIntentTag(getIntent());
		// The welcome screen opens on every creation while "isfirst" reads true, including when
		// the key is absent.
		if (PreferencesUtils.getBoolean(this, "isfirst", true)) {
			startActivity(new Intent(this, WelcomeActivity.class));
		}
	}

	@Override
	protected void getDataAgain() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent. SELECT_MENU is updated here
		// and applied by the onResume that follows.
		setIntent(intent);
		readIntentTag(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		selectTab(Constant.SELECT_MENU);
		// Once a successful response has filled Constant.mProductRequest, later resumes skip the
		// query. A failed or non-"0" response leaves it null, so the next resume queries again.
		if (Constant.IS_LOGIN && Constant.mProductRequest == null) {
			queryProduct(Constant.mLoginRequest.getResult().getUserid());
		}
	}

	private void readIntentTag(Intent intent) {
		if (intent.hasExtra("intent_tag")) {
			// The current value serves as the default if the extra can't be read as an int.
			Constant.SELECT_MENU = intent.getIntExtra("intent_tag", Constant.SELECT_MENU);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 5; i++) {
			if (v == mIndicators[i] || v == mLabels[i]) {
				selectTab(i);
			}
		}
	}

	private void selectTab(int index) {
		// Passing false jumps without animation. highlightTab is also called directly, because
		// ViewPager fires onPageSelected only when the page actually changes.
		mViewPager.setCurrentItem(index, false);
		highlightTab(index);
	}

	// 与 LanguageMenuActivity 等页面的底部菜单一致：选中项图标变色、文字 rgb(255,73,63)
	private void highlightTab(int index) {
		// Writing SELECT_MENU here makes both taps and swipes persist the choice.
		Constant.SELECT_MENU = index;
		for (int i = 0; i < 5; i++) {
			if (i == index) {
				mIndicators[i].setIconAlpha(1.0f);
				mLabels[i].setTextColor(Color.rgb(255, 73, 63));
			} else {
				mIndicators[i].setIconAlpha(0f);
				mLabels[i].setTextColor(getResources().getColor(R.color.color_bottom_text_normal));
			}
		}
	}

	/**
	 * 查询用户已购产品，存入 Constant.mProductRequest 并刷新各标签页的解锁状态。
	 */
	public void queryProduct(String userid) {
		HashMap<String, String> mMaps = new HashMap<String, String>();
		mMaps.put("userid", userid);
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
				+ Constant.QUERY_PRODUCT, this, mMaps);
		getDataFromServer(1, mHttpRequestVo, new DataCallback() {
			@Override
			public void processData(String paramString, boolean paramBoolean) {
				// Status "0" is the only one treated as success, and only then is the result
				// cached and applied.
				ProductRequest mProductRequest = mGson.fromJson(paramString, ProductRequest.class);
				if ("0".equals(mProductRequest.getStatus())) {
					Constant.mProductRequest = mProductRequest;
					applyProducts(mProductRequest.getProduct());
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Tab 1, the conversation list, takes no product data. Each other cast relies on the fixed
	 * order set in processData.
	 */
	private void applyProducts(List<ProductBean> products) {
		// 只刷新视图已建立的页面；未建立的页面在 onActivityCreated 中自己读取
		if (mTabs.get(0).getView() != null) {
			((OneFragment) mTabs.get(0)).resetLanView(products);
		}
		// Tabs 2 and 3 are different classes that expose a method with the same name.
		if (mTabs.get(2).getView() != null) {
			((ThreeFragment) mTabs.get(2)).reserFyView(products);
		}
		if (mTabs.get(3).getView() != null) {
			((FourFragment) mTabs.get(3)).reserFyView(products);
		}
	}
}
