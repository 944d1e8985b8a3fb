/*
 * Shows a swipeable five-page introduction: a preface page with three radio tabs that switch
 * between content panes, followed by four inflated pages. onCreate must find the pager before
 * calling initView, because initView builds the page list and sets the adapter on it. The preface
 * page's views are bound into fields by bindPrefaceViews, and the radio listener later toggles
 * their visibility and colours. Both buttons on the last page close the screen, and both clear the
 * "isfirst" preference on the path that leaves through them.
 */
package com.draletro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.adapter.ViewPagerAdapter;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.PreferencesUtils;
import com.draletro.view.HackyViewPager;

import java.util.ArrayList;

public class AboutGpActivity extends FragmentActivity {

	private HackyViewPager viewPager;
	private ArrayList<View> viewList;
	private LinearLayout wl_4_ly1, wl_4_ly2;
	private RadioGroup mFour_rg;
	private RadioButton mFour_rd1, mFour_rd2, mFour_rd3;
	private TextView mFour_tv_intro;
	private LinearLayout four_ly2, four_tv_img;
	private ImageView one_iv1, one_iv2, one_iv3, one_iv4;
	private WebView one_webview;

	private RelativeLayout four_ly1;
	private LinearLayout four_tv_ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_gp);
		// Must come before initView, which calls setAdapter on viewPager; swapping the order would
		// throw a NullPointerException.
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		initView();
		viewPager.setAdapter(new ViewPagerAdapter(viewList));

	}

	private void initView() {

		// The last page is inflated first so its two buttons can be looked up here, even though it
		// is added to the list last.
		View view4 = View.inflate(this, R.layout.wl_4, null);
		View view1 = View.inflate(this, R.layout.wl_1, null);
		View view2 = View.inflate(this, R.layout.wl_2, null);
		View view3 = View.inflate(this, R.layout.wl_3, null);
		viewList = new ArrayList<View>();
		wl_4_ly1 = (LinearLayout) view4.findViewById(R.id.wl_4_ly1);
		wl_4_ly2 = (LinearLayout) view4.findViewById(R.id.wl_4_ly2);
		// List order is page order: the preface is page 0 and view4 is the final page.
		viewList.add(getPrefaceView());
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);
		// Leaves without logging in: sets the menu selection, clears "isfirst", and closes.
		wl_4_ly1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.SELECT_MENU = 2;
				PreferencesUtils.putBoolean(getApplicationContext(), "isfirst",
						false);
				finish();
			}
		});
		wl_4_ly2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When already logged in, the screen just closes and leaves "isfirst" and
				// SELECT_MENU unchanged.
				if (!Constant.IS_LOGIN) {
					PreferencesUtils.putBoolean(getApplicationContext(),
							"isfirst", false);
					Constant.SELECT_MENU = 2;
					startActivity(new Intent(AboutGpActivity.this,
							LoginActivity.class));
				}
				finish();

			}
		});
		viewPager.setAdapter(new ViewPagerAdapter(viewList));

	}

	public View getPrefaceView() {
		View view = View.inflate(this, R.layout.preface_layout, null);
		bindPrefaceViews(view);
		return view;
	}

	/**
	 * Serves both as the image source in the generated HTML and as the base URL passed to
	 * loadDataWithBaseURL.
	 */
	String filePath = "file:///android_asset/gp_intro.png";

	/**
	 * Looks up views inside the inflated preface view, not inside the activity layout.
	 */
	private void bindPrefaceViews(View v) {

		// These fields belong to the preface page, so getPrefaceView must run before the radio
		// listener can fire.
		mFour_rg = (RadioGroup) v.findViewById(R.id.four_rg);
		mFour_rd1 = (RadioButton) v.findViewById(R.id.four_rd1);
		mFour_rd2 = (RadioButton) v.findViewById(R.id.four_rd2);
		mFour_rd3 = (RadioButton) v.findViewById(R.id.four_rd3);
		mFour_tv_intro = (TextView) v.findViewById(R.id.four_tv_intro);
		four_tv_img = (LinearLayout) v.findViewById(R.id.four_im_img);
		four_ly2 = (LinearLayout) v.findViewById(R.id.four_ly2);
		one_webview = (WebView) v.findViewById(R.id.one_webview);
		four_ly1 = (RelativeLayout) v.findViewById(R.id.four_ly1);
		four_tv_ly = (LinearLayout) v.findViewById(R.id.four_tv_ly);
		// The starting state shows the image pane, which matches what the four_rd1 branch sets.
		four_tv_img.setVisibility(View.VISIBLE);

		one_webview.requestFocusFromTouch();
		one_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		one_webview.getSettings().setDefaultTextEncodingName("utf-8");
		one_webview.getSettings().setJavaScriptEnabled(true);
		one_webview.getSettings().setLoadWithOverviewMode(true);
		// 支持缩放
		one_webview.getSettings().setSupportZoom(true);
		one_webview.getSettings().setBuiltInZoomControls(true);
		// The image is drawn at a fixed 300 by 600 size inside the page; zoom is enabled above so
		// it can be enlarged.
		String html = "<HTML><IMG src=\"" + filePath
				+ "\" width=300 height=600/>";
		one_webview.loadDataWithBaseURL(filePath, html, "text/html", "utf-8",
				null);
		LogUtil.e(filePath);
		// arg1 is the id of the newly checked button. The selected button's text turns white and
		// the other two get the colour rgb(255, 73, 69).
		mFour_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {

				// Image tab: shows only four_tv_img and hides both other panes.
				if (arg1 == R.id.four_rd1) {

					mFour_rd2.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd3.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd1.setTextColor(Color.WHITE);
					four_ly1.setVisibility(View.GONE);
					four_tv_img.setVisibility(View.VISIBLE);
					four_ly2.setVisibility(View.GONE);
					four_ly2.setVisibility(View.GONE);
				} else if (arg1 == R.id.four_rd3) {

					mFour_rd2.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd1.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd3.setTextColor(Color.WHITE);
					// Only this tab changes the intro text and shows four_tv_ly, so the text stays
					// at four_intro2 after switching to another tab.
					mFour_tv_intro
							.setText(getString(R.string.four_intro2));
					four_ly2.setVisibility(View.GONE);
					four_ly1.setVisibility(View.VISIBLE);
					four_tv_img.setVisibility(View.GONE);
					four_tv_ly.setVisibility(View.VISIBLE);
				} else if (arg1 == R.id.four_rd2) {

					mFour_rd1.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd3.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd2.setTextColor(Color.WHITE);

					// This tab shows four_ly2 and hides the image and four_ly1 panes.
					four_ly2.setVisibility(View.VISIBLE);
					four_ly1.setVisibility(View.GONE);
					four_tv_img.setVisibility(View.GONE);
				}
			}
		});

	}
}
