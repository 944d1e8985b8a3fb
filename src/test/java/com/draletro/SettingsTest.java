/*
 * Exercises the settings tab and the paths it reaches with Robolectric: rows that open account,
 * feedback and about screens, the share popup's outcomes, logging out on exit, pay prompts on
 * locked rows, owned products shown as checked boxes and account rows, the about and preface pages
 * and PublicDialog's layouts. popup, tap, text and checked are small shared readers, and popup
 * requires the latest recorded PopupWindow to be showing. Purchase state reaches the screens
 * through Constant.mProductRequest, which one test waits for after recording purchases on the
 * server and another assigns from JSON before starting MainActivity. checkPreface is shared by the
 * about screen and a bare fragment host so both check the same panels.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draletro.activity.AboutGpActivity;
import com.draletro.activity.FeedBackActivit;
import com.draletro.activity.LoginActivity;
import com.draletro.activity.MainActivity;
import com.draletro.activity.MyAccountActivity;
import com.draletro.activity.PersonInfoActivity;
import com.draletro.bean.ProductRequest;
import com.draletro.constant.Constant;
import com.draletro.frament.PrefaceFragment;
import com.draletro.utils.PreferencesUtils;
import com.draletro.view.HackyViewPager;
import com.draletro.view.PublicDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.v3.BmobUser;

/** Settings tab, share and pay prompts, owned products, about pages, PublicDialog. */
public class SettingsTest extends AppTestBase {

	private static View popup() {
		// Fails when the most recent popup is already closed, so a window left from an earlier
		// click is not read by mistake.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private static void tap(View root, int id) {
		// performClick returns true only when the view has a click listener, so this also checks
		// that the view reacts.
		assertTrue(root.findViewById(id).performClick());
		idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	private static MainActivity settings() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_five);
		return main;
	}

	@Test
	public void settingsRowsOpenTheirScreensAndSharingEndsAsTheStandInsAnswer() throws Exception {
		MainActivity main = settings();
		// Rows and the screens they should open are paired by index.
		int[] rows = { R.id.five_wdzh, R.id.five_yjfk, R.id.five_gygp };
		Class<?>[] screens = { PersonInfoActivity.class, FeedBackActivit.class, AboutGpActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			assertEquals(screens[i], next(main).getClass());
		}

		click(main, R.id.five_share);
		// The share popup's bottom button reads "取消".
		assertEquals("取消", text(popup(), R.id.sd_bt));
		// The first share target fails at once with a toast.
		tap(popup(), R.id.ly_weixin);
		assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
		click(main, R.id.five_share);
		tap(popup(), R.id.ly_weibo);
		// This target fails later, so the test waits for its toast.
		waitForToast("分享失败：未安装QQ");
		click(main, R.id.five_share);
		tap(popup(), R.id.ly_dx);
		// The SMS option starts a SENDTO intent to "smsto:" whose body is Constant.SHARE_STRING.
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(Constant.SHARE_STRING, sms.getStringExtra("sms_body"));
		click(main, R.id.five_share);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The bottom button closes the popup and starts nothing.
		tap(share.getContentView(), R.id.sd_bt);
		assertFalse(share.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void exitLogsOutBlanksTheStoredLoginAndClosesTheApp() throws Exception {
		login("leaver1", "secret1");
		MainActivity main = settings();
		assertNotNull(BmobUser.getCurrentUser(main));
		// The private online set is read by reflection so the test can see the user drop out of it
		// on exit.
		Field field = BmobIMClient.class.getDeclaredField("mOnline");
		field.setAccessible(true);
		Set<?> online = (Set<?>) field.get(BmobIMClient.getInstance());
		String uid = BmobIMClient.getInstance().getCurrentUid();
		assertTrue(online.contains(uid));
		// Kept so it can be restored in finally; later tests must run with the original manager.
		SecurityManager before = System.getSecurityManager();
		// Allows every permission but turns System.exit into a SecurityException carrying the
		// status, so the exit call returns control to the test.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.findViewById(R.id.five_exit).performClick();
			// Reached only when the click returned without calling System.exit.
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// After exit the current user is null, the uid is gone from the online set, the four
		// stored login keys are blank and the activity is finishing.
		assertNull(BmobUser.getCurrentUser(main));
		assertFalse(online.contains(uid));
		for (String key : new String[] { "login_info", "friends", "userName", "password" }) {
			assertEquals("", PreferencesUtils.getString(main, key));
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void loggedOutPaidRowsEndUnpaidAndStayLocked() throws Exception {
		// Logged out, so every paid row below stays locked.
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_one);
		click(main, R.id.one_ly_4);
		// The Spanish row's popup offers a 15 yuan unlock; tapping it shows the product popup.
		assertEquals("付费解锁（15元）", text(popup(), R.id.sd_bt));
		tap(popup(), R.id.sd_bt);
		assertEquals("解锁西班牙", text(popup(), R.id.product_subject));
		assertEquals("15元", text(popup(), R.id.product_price));
		tap(popup(), R.id.pay);
		// Payment fails and the Spanish box stays unchecked.
		waitForToast("支付失败");
		assertFalse(checked(main, R.id.one_cb_xby));

		click(main, R.id.id_indicator_three);
		// A paid row on the third tab offers the Korean translation unlock at 15 yuan.
		click(main, R.id.three_ly_6);
		assertEquals("解锁韩语翻译", text(popup(), R.id.product_subject));
		assertEquals("15元", text(popup(), R.id.product_price));
		click(main, R.id.id_indicator_four);
		click(main, R.id.two_ly_7);
		assertEquals("付费解锁（10元）", text(popup(), R.id.sd_bt));
		// On the fourth tab a share option inside the pay popup ends with the same failed-share
		// toast.
		tap(popup(), R.id.ly_weixin2);
		assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(checked(main, R.id.two_cb_7));
		click(main, R.id.two_ly_12);
		assertEquals("解锁湖北方言", text(popup(), R.id.product_subject));
		assertEquals("10元", text(popup(), R.id.product_price));
		// The lock icon stays shown, nothing is started and no product request was ever loaded.
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_suo6).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(Constant.mProductRequest);
	}

	@Test
	public void aRecordedPurchaseShowsInTheBoxesAndMyAccount() throws Exception {
		login("buyer01", "secret1");
		String userid = Constant.mLoginRequest.getResult().getUserid();
		// Purchases are recorded for the logged-in user id: type "1" for a language, type "2" for
		// a dialect.
		server.recordPurchase(userid, "1", "西班牙");
		server.recordPurchase(userid, "2", "河南");
		MainActivity main = start(MainActivity.class);
		// MainActivity loads the user's products after it starts, so the boxes are read only once
		// the request has arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.mProductRequest != null;
			}
		});
		// Type 1 names check the one_cb_ boxes and type 2 names check the two_cb_ boxes; unbought
		// names stay unchecked.
		assertTrue(checked(main, R.id.one_cb_xby));
		assertFalse(checked(main, R.id.one_cb_hanyu));
		assertTrue(checked(main, R.id.two_cb_7));
		assertFalse(checked(main, R.id.two_cb_8));

		MyAccountActivity account = start(MyAccountActivity.class);
		assertTrue(text(account, R.id.five_name).startsWith("用户名：buyer01  注册时间："));
		ListView list = (ListView) account.findViewById(R.id.menu_lv);
		assertEquals(2, list.getAdapter().getCount());
		// The adapter builds the second row directly: the dialect purchase shows type "方言" and
		// status "有效".
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("河南", text(row, R.id.five_tv1));
		assertEquals("方言", text(row, R.id.five_tv2));
		assertEquals("有效", text(row, R.id.five_tv3));
	}

	@Test
	public void onlyValidProductsOfTheRightKindCount() throws Exception {
		login("buyer02", "secret1");
		start(MyAccountActivity.class);
		// A new user with no purchases gets the "暂无数据" toast on the account screen.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// Gson's fromJson parses this leniently, so unquoted names and single quotes are accepted.
		// The list holds a valid type 1, an overdue type 1 and a valid type 3.
		Constant.mProductRequest = new Gson().fromJson("{status:'0',product:["
				+ "{languageType:'1',languageName:'德语',isProductOverdue:'0'},"
				+ "{languageType:'1',languageName:'西班牙',isProductOverdue:'1'},"
				+ "{languageType:'3',languageName:'韩语',isProductOverdue:'0'}]}", ProductRequest.class);
		MainActivity main = start(MainActivity.class);
		// Only the valid type 1 entry checks a box; the overdue one and the type 3 one do not.
		assertTrue(checked(main, R.id.one_cb_dy));
		assertFalse(checked(main, R.id.one_cb_xby));
		assertFalse(checked(main, R.id.one_cb_hanyu));
		ListView list = (ListView) start(MyAccountActivity.class).findViewById(R.id.menu_lv);
		// The account list shows two of the three entries.
		assertEquals(2, list.getAdapter().getCount());
	}

	private static void assertPanel(View root, int shown, int white) {
		int[] panels = { R.id.four_im_img, R.id.four_ly2, R.id.four_ly1 };
		int[] radios = { R.id.four_rd1, R.id.four_rd2, R.id.four_rd3 };
		for (int i = 0; i < 3; i++) {
			// Exactly the expected panel is visible; the chosen radio's text is white and the
			// others are rgb(255, 73, 69).
			assertEquals(panels[i] == shown, root.findViewById(panels[i]).getVisibility() == View.VISIBLE);
			int color = ((TextView) root.findViewById(radios[i])).getCurrentTextColor();
			assertEquals(radios[i] == white ? Color.WHITE : Color.rgb(255, 73, 69), color);
		}
	}

	/** The preface page: the intro image at first, then 序 and 使用指南 by their radio buttons. */
	private static void checkPreface(View root) throws Exception {
		WebView web = (WebView) root.findViewById(R.id.one_webview);
		String image = "file:///android_asset/gp_intro.png";
		// The intro image goes through loadDataWithBaseURL with the image URL as base and an IMG
		// tag in the data, and the asset itself must decode as a bitmap.
		assertEquals(image, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<IMG src=\"" + image));
		assertNotNull(BitmapFactory.decodeStream(root.getContext().getAssets().open("gp_intro.png")));
		assertEquals(View.VISIBLE, root.findViewById(R.id.four_im_img).getVisibility());
		root.findViewById(R.id.four_rd2).performClick();
		assertPanel(root, R.id.four_ly2, R.id.four_rd2);
		root.findViewById(R.id.four_rd3).performClick();
		assertPanel(root, R.id.four_ly1, R.id.four_rd3);
		// The guide panel shows the four_intro2 string.
		assertEquals(root.getContext().getString(R.string.four_intro2), text(root, R.id.four_tv_intro));
		root.findViewById(R.id.four_rd1).performClick();
		assertPanel(root, R.id.four_im_img, R.id.four_rd1);
	}

	@Test
	public void aboutShowsThePrefaceAndTheGuideWhoseButtonsCloseIt() throws Exception {
		MainActivity main = settings();
		click(main, R.id.five_gygp);
		AboutGpActivity about = (AboutGpActivity) next(main);
		HackyViewPager pager = (HackyViewPager) about.findViewById(R.id.viewpager);
		// The about pager has five pages; the preface view is the parent of the radio group.
		assertEquals(5, pager.getAdapter().getCount());
		checkPreface((View) about.findViewById(R.id.four_rg).getParent());
		pager.setCurrentItem(4);
		idle();
		// Both values are set before the click so the changes the button makes can be seen.
		PreferencesUtils.putBoolean(about, "isfirst", true);
		Constant.SELECT_MENU = 0;
		// Logged out, wl_4_ly2 finishes the page, opens login, sets SELECT_MENU to 2 and clears
		// isfirst.
		click(about, R.id.wl_4_ly2);
		assertTrue(about.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, Constant.SELECT_MENU);
		assertFalse(PreferencesUtils.getBoolean(about, "isfirst", true));

		login("reader1", "secret1");
		// Set once for both passes: logged in, wl_4_ly2 only finishes and leaves isfirst true,
		// then wl_4_ly1 finishes and clears it.
		PreferencesUtils.putBoolean(about, "isfirst", true);
		for (int button : new int[] { R.id.wl_4_ly2, R.id.wl_4_ly1 }) {
			AboutGpActivity again = start(AboutGpActivity.class);
			((HackyViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(4);
			idle();
			click(again, button);
			assertTrue(again.isFinishing());
			assertNull(shadowOf(again).getNextStartedActivity());
			assertEquals(button == R.id.wl_4_ly2, PreferencesUtils.getBoolean(again, "isfirst", true));
		}
	}

	@Test
	public void prefaceFragmentHostedByAnActivityShowsItsPanelsAndLoadsAUrl() throws Exception {
		// A plain FragmentActivity hosts the fragment so the preface is checked outside the about
		// pager.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PrefaceFragment preface = (PrefaceFragment) PrefaceFragment.newInstance("序");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preface).commit();
		// Runs the commit at once so getView() is not null below.
		host.getSupportFragmentManager().executePendingTransactions();
		idle();
		checkPreface(preface.getView());
		// showWebView loads the URL through loadUrl, not through loadDataWithBaseURL.
		preface.showWebView("file:///android_asset/gp_intro.png");
		WebView web = (WebView) preface.getView().findViewById(R.id.one_webview);
		assertEquals("file:///android_asset/gp_intro.png", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void publicDialogShowsTitleTextAndButtonsAndCallsBack() throws Exception {
		MainActivity main = start(MainActivity.class);
		final List<String> clicks = new ArrayList<String>();
		// Two-button form: message, left and right label ids, then title.
		PublicDialog two = new PublicDialog(main, "确定要退出吗？", R.string.dialog_left_botton,
				R.string.dialog_right_botton, "提示");
		two.setOnButtonClickListener(new PublicDialog.OnButtonClickListener() {
			public void onLeftClick() {
				clicks.add("left");
			}

			public void onRightClick() {
				clicks.add("right");
			}
		});
		two.show();
		idle();
		assertEquals("提示", ((TextView) two.findViewById(R.id.dialog_public_title)).getText().toString());
		assertEquals("确定要退出吗？", ((TextView) ((android.view.ViewGroup) two
				.findViewById(R.id.quit_dialog_content_layout)).getChildAt(0)).getText().toString());
		assertEquals("取消", ((TextView) two.findViewById(R.id.dialog_left_btn)).getText().toString());
		assertEquals("确定", ((TextView) two.findViewById(R.id.dialog_right_btn)).getText().toString());
		assertEquals(View.GONE, two.findViewById(R.id.dialog_single_btn_layout).getVisibility());
		// The right button closes the dialog and calls onRightClick; the single-button layout
		// stays hidden.
		assertTrue(two.findViewById(R.id.dialog_right_btn).performClick());
		assertFalse(two.isShowing());

		// One-button form: no title, and the two-button layout is hidden.
		PublicDialog one = new PublicDialog(main, "已发送", R.string.dialog_right_botton);
		one.setOnSingleButtonClickListener(new PublicDialog.OnSingleButtonClickListener() {
			public void onSingleClick() {
				clicks.add("single");
			}
		});
		one.show();
		idle();
		assertEquals(View.GONE, one.findViewById(R.id.quit_dialog_title).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.dialog_double_btn_layout).getVisibility());
		assertTrue(one.findViewById(R.id.dialog_single_btn).performClick());
		assertFalse(one.isShowing());
		// Only the right and single callbacks ran; the left button was never pressed.
		assertEquals("[right, single]", clicks.toString());

		// A right label id of 0 hides the right button, and back does not close this dialog.
		PublicDialog stays = new PublicDialog(main, "请稍候", R.string.dialog_left_botton, 0);
		stays.show();
		idle();
		stays.onBackPressed();
		assertTrue(stays.isShowing());
		assertEquals(View.GONE, stays.findViewById(R.id.dialog_right_btn).getVisibility());
		// Once the host is finishing, show() on a new dialog does nothing, so the latest dialog is
		// still the earlier one.
		main.finish();
		new PublicDialog(main, "不显示", R.string.dialog_right_botton).show();
		assertEquals(stays, ShadowDialog.getLatestDialog());
	}
}
