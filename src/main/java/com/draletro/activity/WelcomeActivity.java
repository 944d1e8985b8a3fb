/*
 * Shows the first-run guide as four swipeable pages, with two buttons on the last page. The pages
 * are built in setListener, which uses the ViewPager that findViewID looked up, so findViewID must
 * run first. Both buttons set the "isfirst" preference to false and close the guide. Only the
 * second button can open the login screen, and it does so only when the user is not logged in.
 */
package com.draletro.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.draletro.R;
import com.draletro.adapter.ViewPagerAdapter;
import com.draletro.constant.Constant;
import com.draletro.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
	private final String mPageName = "WelcomeActivity";
	private ArrayList<View> viewList;
	private ViewPager viewpager;
	private LinearLayout wl_4_ly1, wl_4_ly2;
	private View view;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_welcome);
		this.mContext = this;
	}

	@Override
	protected void findViewID() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);

	}

	@Override
	protected void processData() {
	}

	@Override
	protected void setListener() {
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);
		// This wl_4 page is added to the list last, so its two buttons appear only on the final
		// page.
		view = lf.inflate(R.layout.wl_4, null);// 引入页面
		View view1 = lf.inflate(R.layout.wl_1, null);// 引入页面
		View view2 = lf.inflate(R.layout.wl_2, null);// 引入页面
		View view3 = lf.inflate(R.layout.wl_3, null);// 引入页面
		viewList = new ArrayList<View>();

		wl_4_ly1 = (LinearLayout) view.findViewById(R.id.wl_4_ly1);
		wl_4_ly2 = (LinearLayout) view.findViewById(R.id.wl_4_ly2);
		viewList.add(view1);// 添加页面
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view);
		wl_4_ly1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab index 2 is preselected for whichever screen comes next after the guide
				// closes.
				Constant.SELECT_MENU = 2;
				PreferencesUtils.putBoolean(WelcomeActivity.this,
						"isfirst", false);
				finish();
			}
		});
		wl_4_ly2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// "isfirst" is cleared either way; when already logged in, this button only
					// closes the guide and leaves SELECT_MENU unchanged.
					PreferencesUtils.putBoolean(WelcomeActivity.this,
							"isfirst", false);
					if (!Constant.IS_LOGIN) {
					Constant.SELECT_MENU = 2;
						startActivity(new Intent(WelcomeActivity.this,
								LoginActivity.class));
					}
					finish();
			}
		});
		// The adapter is set only after all four pages are in the list, so the pager starts with
		// the complete page set.
		viewpager.setAdapter(new ViewPagerAdapter(viewList));// 数据适配器
	}

	@Override
	protected void getDataAgain() {

	}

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

}
