/*
 * Shows an intro screen whose three radio tabs switch between an asset image in a WebView and two
 * other panels. onCreateView inflates and binds the views, then onActivityCreated sets up the
 * WebView, loads a small HTML page around the asset image and registers the tab listener. That
 * listener recolors the tab texts and toggles panel visibility. showWebView loads any URL with the
 * same WebView settings and needs bindViews to have run first.
 */
package com.draletro.frament;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.utils.LogUtil;

public class PrefaceFragment extends Fragment {

	private RadioGroup mFour_rg;
	private WebView one_webview;
	private RadioButton mFour_rd1, mFour_rd2, mFour_rd3;
	private TextView mFour_tv_intro;
	private LinearLayout four_tv_img, four_ly2, four_tv_ly;
	private ImageView one_iv1, one_iv2, one_iv3, one_iv4;
	private RelativeLayout four_ly1;

	/**
	 * Used both as the img src and as the base URL of the loaded page.
	 */
	String filePath = "file:///android_asset/gp_intro.png";

	private void bindViews(View v) {
		mFour_rg = (RadioGroup) v.findViewById(R.id.four_rg);
		mFour_rd1 = (RadioButton) v.findViewById(R.id.four_rd1);
		mFour_rd2 = (RadioButton) v.findViewById(R.id.four_rd2);
		mFour_rd3 = (RadioButton) v.findViewById(R.id.four_rd3);
		mFour_tv_intro = (TextView) v.findViewById(R.id.four_tv_intro);
		// The field four_tv_img holds the view with id four_im_img, which is the panel shown at
		// start and on the first tab.
		four_tv_img = (LinearLayout) v.findViewById(R.id.four_im_img);
		four_ly2 = (LinearLayout) v.findViewById(R.id.four_ly2);
		one_webview = (WebView) v.findViewById(R.id.one_webview);
		four_ly1 = (RelativeLayout) v.findViewById(R.id.four_ly1);
		four_tv_ly = (LinearLayout) v.findViewById(R.id.four_tv_ly);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void showWebView(String url) {

		// one_webview is null until onCreateView has bound it, so calling this earlier throws
		// NullPointerException.
		one_webview.requestFocusFromTouch();
		one_webview.getSettings().setJavaScriptEnabled(true);
		one_webview.getSettings().setLoadWithOverviewMode(true);
		one_webview.getSettings().setSupportZoom(true);
		one_webview.getSettings().setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes every load go to the source and ignore cached copies.
		one_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		one_webview.getSettings().setDefaultTextEncodingName("utf-8");
		one_webview.loadUrl(url);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.e(hidden + "");
	}

	public static Fragment newInstance(String arg) {
		Fragment fragment = new PrefaceFragment();
		Bundle bundle = new Bundle();
		bundle.putString("arg", arg);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing the container with false applies its LayoutParams without attaching, since the
		// fragment manager adds the view itself.
		View v = inflater.inflate(R.layout.preface_layout, container, false);
		bindViews(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts on the image panel, the same panel the first tab shows.
		four_tv_img.setVisibility(View.VISIBLE);
		one_webview.requestFocusFromTouch();
		one_webview.getSettings().setJavaScriptEnabled(true);
		one_webview.getSettings().setLoadWithOverviewMode(true);
		one_webview.getSettings().setSupportZoom(true);
		one_webview.getSettings().setBuiltInZoomControls(true);
		one_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		one_webview.getSettings().setDefaultTextEncodingName("utf-8");
		// The image is fixed at 300 by 600. Giving filePath as the base URL lets the page reach
		// the asset image.
		String data = "<HTML><IMG src=\"" + filePath
				+ "\" width=300 height=600/>";
		one_webview.loadDataWithBaseURL(filePath, data, "text/html", "utf-8",
				null);
		LogUtil.e(filePath);
		// The checked tab's text turns white and the other two become rgb(255, 73, 69), then the
		// panels are shown or hidden.
		mFour_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.four_rd1) {// 产品介绍
					mFour_rd2.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd3.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd1.setTextColor(Color.WHITE);
					four_ly1.setVisibility(View.GONE);
					four_tv_img.setVisibility(View.VISIBLE);
					four_ly2.setVisibility(View.GONE);
					four_ly2.setVisibility(View.GONE);
				} else if (checkedId == R.id.four_rd3) {// 使用指南
					mFour_rd2.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd1.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd3.setTextColor(Color.WHITE);
					mFour_tv_intro.setText(getString(R.string.four_intro2));

					four_ly2.setVisibility(View.GONE);
					four_ly1.setVisibility(View.VISIBLE);
					four_tv_img.setVisibility(View.GONE);
					four_tv_ly.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.four_rd2) {// 序
					mFour_rd1.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd3.setTextColor(Color.rgb(255, 73, 69));
					mFour_rd2.setTextColor(Color.WHITE);
					four_ly2.setVisibility(View.VISIBLE);
					four_ly1.setVisibility(View.GONE);
					four_tv_img.setVisibility(View.GONE);
				}
			}
		});
	}
}
