/*
 * Robolectric tests that drive the account screens end to end through AppTestBase helpers. They
 * cover registering with a picked avatar, logging in, and a wrong password followed by a password
 * reset. They also cover a refused third-party login, the profile screen with a camera avatar, the
 * purchased-products list and feedback. The rest check the forced logout when the same account
 * logs in elsewhere and the field checks on the register, reset and login forms. Server state is
 * set up through get and server.recordPurchase, and results are read from toasts, the shared
 * Constant fields, saved preferences and the current Bmob user.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.draletro.activity.BaseActivity;
import com.draletro.activity.DialectActivity;
import com.draletro.activity.ForgetPasswordActivity;
import com.draletro.activity.LoginActivity;
import com.draletro.activity.MainActivity;
import com.draletro.activity.MyAccountActivity;
import com.draletro.activity.PersonInfoActivity;
import com.draletro.activity.RegisterActivity;
import com.draletro.bean.ProductBean;
import com.draletro.bean.ProductRequest;
import com.draletro.bean.User;
import com.draletro.constant.Constant;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.TimeUtils;
import com.draletro.utils.net.HttpManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

/** Register, log in, reset password, profile and avatar, my account, feedback, token check. */
public class AccountTest extends AppTestBase {

	/** Writes a 40x30 picture, as the camera or the gallery would hold it. */
	private static File picture(File file) throws Exception {
		// The album subfolder may not exist yet under the cache directory.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// The stream is closed before the file is used so its full length is on disk; tests later
		// compare that length with the uploaded avatar's file.
		out.close();
		return file;
	}

	/** Taps a row of the camera/album dialog the activity shows. */
	private static Intent pick(Activity activity, int row) {
		// Takes the most recent dialog, so it must be called right after the click that opens the
		// chooser.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(row).performClick());
		// Picking a row must close the chooser.
		assertFalse(dialog.isShowing());
		// The returned intent is the request that receiveResult answers later, so the activity
		// sees a result for its own request code.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private static Field field(Class<?> type, String name) throws Exception {
		// getDeclaredField finds fields declared on that exact class only, private ones included,
		// but not inherited ones.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void registerWithAnAlbumAvatar() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_tv_register);
		RegisterActivity register = (RegisterActivity) next(login);
		click(register, R.id.iv_head);
		// The second row opens the gallery picker.
		Intent album = pick(register, R.id.tv_two);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File photo = picture(new File(register.getCacheDir(), "album/me.png"));
		// The picked image comes back as a file Uri pointing at the test picture.
		shadowOf(register).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// A width of 40 shows that the picked 40x30 picture itself is now in the head view.
		assertEquals(40, ((BitmapDrawable) ((ImageView) register.findViewById(R.id.iv_head)).getDrawable()).getBitmap().getWidth());

		type(register, R.id.register_username, "zhangsan");
		type(register, R.id.register_password, "secret1");
		type(register, R.id.register_password2, "secret1");
		type(register, R.id.register_phone, "13812345678");
		click(register, R.id.register_next);
		waitForToast("注册成功");
		assertTrue(register.isFinishing());
		idle();
		User user = BmobUser.getCurrentUser(register, User.class);
		assertEquals("zhangsan", user.getUsername());
		assertEquals("13812345678", user.getMobilePhoneNumber());
		// The saved avatar is a Uri to a file with the same byte length as the picked picture.
		assertEquals(photo.length(), new File(Uri.parse(user.getAvatar()).getPath()).length());
		// the Bmob user was stored with the MD5 password the login screen uses
		login("zhangsan", "secret1");
	}

	@Test
	public void logIn() throws Exception {
		LoginActivity login = login("lisi01", "pass01");
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		// After login the shared login result and token must agree, and the menu selection is set
		// to 1.
		assertEquals("lisi01", Constant.mLoginRequest.getResult().getUsername());
		assertFalse(Constant.TOKEN.isEmpty());
		assertEquals(Constant.TOKEN, Constant.mLoginRequest.getToken());
		assertEquals(1, Constant.SELECT_MENU);
		// Only the user name and the login_info record holding the token are saved in preferences.
		assertEquals("lisi01", PreferencesUtils.getString(login, "userName"));
		assertNull("no password is kept", PreferencesUtils.getString(login, "password"));
		assertTrue(PreferencesUtils.getString(login, "login_info").contains(Constant.TOKEN));
		// Logging in also signs in the chat user of the same name.
		assertEquals("lisi01", BmobUser.getCurrentUser(login, User.class).getUsername());
	}

	@Test
	public void wrongPasswordOffersTheResetWhichChangesIt() throws Exception {
		get("userregist", "username", "wangwu", "password", "old123", "phone", "13800138000", "type", "1");
		// The account registered just above is now tried with a wrong password.
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_username, "wangwu");
		type(login, R.id.login_password, "nope");
		click(login, R.id.login_bt);
		waitForToast("用户名或密码错误");
		assertFalse(Constant.IS_LOGIN);
		// A failed login reveals the forgot-password row.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_fg_ly).getVisibility());
		click(login, R.id.login_tv_fp);
		ForgetPasswordActivity reset = (ForgetPasswordActivity) next(login);
		type(reset, R.id.register_username, "wangwu");
		type(reset, R.id.register_password, "new456");
		type(reset, R.id.register_password2, "new456");
		type(reset, R.id.register_phone, "13800138000");
		click(reset, R.id.register_next);
		waitForToast("密码修改成功");
		// The reset screen closes once the server accepts the new password.
		assertTrue(reset.isFinishing());
		// back on the login screen the new password logs in at the server and in chat (Bmob)
		type(login, R.id.login_password, "new456");
		click(login, R.id.login_bt);
		waitForToast("登录成功");
		assertTrue(Constant.IS_LOGIN);
		assertEquals("wangwu", BmobUser.getCurrentUser(login, User.class).getUsername());
	}

	@Test
	public void weChatLoginIsRefusedAndStaysOnTheLoginScreen() throws Exception {
		// any call to the WeChat host would come through this proxy
		ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// accept gives up after one second, and the test treats that timeout as meaning no call
		// was made.
		proxy.setSoTimeout(1000);
		// Every https connection is pointed at the local socket, so any request to the remote host
		// would show up as an accepted connection.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		click(login, R.id.login_ly_weixin);
		// Pausing and resuming runs whatever the screen does on coming back from the other app.
		controller.pause().resume();
		idle();
		try {
			// An accepted connection means a request went out, which fails the test; the timeout
			// is the expected path.
			proxy.accept();
			fail("the WeChat host was called");
		} catch (SocketTimeoutException expected) {
		} finally {
			// The properties are cleared in finally so later tests do not route through the closed
			// socket.
			proxy.close();
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
		// The screen must stay open and logged out, with no next screen started.
		assertFalse(login.isFinishing());
		assertFalse(Constant.IS_LOGIN);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** The settings tab (4) of a fresh main screen, then the given row's screen. */
	private static Activity fromSettingsTab(int row) throws Exception {
		MainActivity main = start(MainActivity.class);
		// id_indicator_five is the settings tab; the row then opens its own screen.
		click(main, R.id.id_indicator_five);
		click(main, row);
		return next(main);
	}

	@Test
	public void profileShowsTheUserAndTakesACameraAvatar() throws Exception {
		login("zhaoliu", "pass66");
		PersonInfoActivity info = (PersonInfoActivity) fromSettingsTab(R.id.five_wdzh);
		assertEquals("用  户  名：zhaoliu", text(info, R.id.tv_username));
		assertEquals("注册时间：" + TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_DATE),
				text(info, R.id.tv_register_time));
		// The stored number is shown split 3-4-4, the same layout StringUtils.formatPhone gives
		// for "13800138000".
		assertEquals("手  机  号：138 0013 8000", text(info, R.id.tv_phone));
		click(info, R.id.iv_head);
		// The first row opens the camera.
		Intent camera = pick(info, R.id.tv_one);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes the photo to the path the camera was asked to use, as the camera itself
		// would.
		File shot = picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// No data intent is passed, because a camera reports through the output file.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		String avatar = BmobUser.getCurrentUser(info, User.class).getAvatar();
		// The uploaded avatar file must match the shot's length.
		assertEquals(shot.length(), new File(Uri.parse(avatar).getPath()).length());
	}

	@Test
	public void myAccountListsValidProductsOrSaysThereAreNone() throws Exception {
		login("sunqi01", "pass77");
		MyAccountActivity account = start(MyAccountActivity.class);
		// A new user owns no products, so the empty-list toast appears.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals("用户名：sunqi01  注册时间：" + TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_DATE),
				text(account, R.id.five_name));
		// Once a purchase is recorded, the main screen must reload the product list before the
		// account screen can show it.
		server.recordPurchase(Constant.mLoginRequest.getResult().getUserid(), "2", "河南");
		start(MainActivity.class);
		// Waits until the main screen has stored the product response.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.mProductRequest != null;
			}
		});
		account = start(MyAccountActivity.class);
		ListView list = (ListView) account.findViewById(R.id.menu_lv);
		// The single purchased product appears as one row of name, type and status.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("河南 方言 有效", ((TextView) row.findViewById(R.id.five_tv1)).getText() + " "
				+ ((TextView) row.findViewById(R.id.five_tv2)).getText() + " "
				+ ((TextView) row.findViewById(R.id.five_tv3)).getText());
		// an expired product is left out
		Constant.mProductRequest = new Gson().fromJson("{status:'0',product:[{languageType:'1',languageName:'英语',"
				+ "isProductOverdue:'1'},{languageType:'3',languageName:'日语',isProductOverdue:'0'}]}", ProductRequest.class);
		// Of the two injected products, only the one with isProductOverdue '0' is listed.
		list = (ListView) start(MyAccountActivity.class).findViewById(R.id.menu_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("日语", ((ProductBean) list.getAdapter().getItem(0)).getLanguageName());
	}

	@Test
	public void feedbackRefusesEmptyTextThenShowsTheSuccessPanel() throws Exception {
		Activity feedback = fromSettingsTab(R.id.five_yjfk);
		// An empty submission is refused before anything is sent.
		click(feedback, R.id.feedback_bt);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedbback_et, "希望增加粤语");
		click(feedback, R.id.feedback_bt);
		waitForToast("反馈成功，谢谢您的意见");
		// Success swaps the form panel for the success panel.
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_ly2).getVisibility());
		assertEquals(View.GONE, feedback.findViewById(R.id.feedback_ly1).getVisibility());
		click(feedback, R.id.feedback_success);
		// The success button closes the screen.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aLoginElsewhereForcesANewLoginHere() throws Exception {
		login("zhouba", "pass88");
		server.recordPurchase(Constant.mLoginRequest.getResult().getUserid(), "2", "河南");
		start(MainActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.mProductRequest != null;
			}
		});
		Activity screen = start(MyAccountActivity.class);
		// doLoginOne is private in BaseActivity, so it is called through reflection.
		Method check = BaseActivity.class.getDeclaredMethod("doLoginOne");
		check.setAccessible(true);
		// what the timer runs 60 s after a resume: with the latest token nothing happens
		check.invoke(screen);
		((Thread) field(HttpManager.class, "currentRequest").get(field(BaseActivity.class, "httpManager").get(screen))).join();
		// The request thread is joined first so its result is ready before idle.
		idle();
		// With the token still current, the user stays logged in and no screen opens.
		assertTrue(Constant.IS_LOGIN);
		assertNull(shadowOf(screen).getNextStartedActivity());
		get("userlogin", "username", "zhouba", "password", "pass88");
		// A second login for the same account was just made, so this check must now force a new
		// login here.
		check.invoke(screen);
		waitForToast("账号在其他机器上登录");
		// The forced logout opens the login screen and clears the login flag.
		assertTrue(next(screen) instanceof LoginActivity);
		assertFalse(Constant.IS_LOGIN);
		// the next user to log in gets their own products, not zhouba's
		assertNull(Constant.mProductRequest);
		// the next request goes out without the stale token
		MainActivity main = start(MainActivity.class);
		// The fourth tab's first row must still open its screen after the logout.
		click(main, R.id.id_indicator_four);
		click(main, R.id.two_ly_1);
		assertTrue(next(main) instanceof DialectActivity);
		// a screen closed during its start never resumed, so it has no timer to cancel
		Robolectric.buildActivity(ForgetPasswordActivity.class).create().destroy();
	}

	@Test
	public void registerAndResetCheckTheirFieldsAndTheServerRefusals() throws Exception {
		get("userregist", "username", "taken01", "password", "pw", "phone", "13800138000", "type", "1");
		// The name taken01 with phone 13800138000 was registered just above for the server-refusal
		// checks.
		LoginActivity login = start(LoginActivity.class);
		// Each row holds name, password, repeated password, phone and the expected toast. Names of
		// 4 and 13 characters fall outside 5 to 12, and both 12812345678 and the 10-digit
		// 1381234567 are rejected as malformed.
		String[][] cases = { // name, password, again, phone → toast
				{ "", "pw", "pw", "13812345678", "用户名不能为空" },
				{ "abcd", "pw", "pw", "13812345678", "用户名长度应为5-12位" },
				{ "abcdefghijklm", "pw", "pw", "13812345678", "用户名长度应为5-12位" },
				{ "abcde", "", "pw", "13812345678", "密码不能为空" },
				{ "abcde", "pw", "pw2", "13812345678", "两次输入的密码不一致" },
				{ "abcde", "pw", "pw", "12812345678", "手机号码格式不正确" },
				{ "abcde", "pw", "pw", "1381234567", "手机号码格式不正确" } };
		// The register and reset forms share the same field ids, so one set of cases checks both.
		for (int screen : new int[] { R.id.login_tv_register, R.id.login_tv_fp }) {
			click(login, screen);
			Activity form = next(login);
			for (String[] c : cases) {
				type(form, R.id.register_username, c[0]);
				type(form, R.id.register_password, c[1]);
				type(form, R.id.register_password2, c[2]);
				type(form, R.id.register_phone, c[3]);
				click(form, R.id.register_next);
				// The name field is used as the failure message, so a failing case identifies
				// itself.
				assertEquals(c[0], c[4], ShadowToast.getTextOfLatestToast());
			}
			// the server refuses a taken name, and a reset whose phone is not the user's
			type(form, R.id.register_username, "taken01");
			// The password field still holds "pw" from the last case, so only the repeat field is
			// typed again.
			type(form, R.id.register_password2, "pw");
			// This phone differs from the registered one, so a reset is refused; the name is
			// taken, so a registration is refused.
			type(form, R.id.register_phone, "13912345678");
			click(form, R.id.register_next);
			waitForToast(form instanceof RegisterActivity ? "用户名已存在" : "用户名或手机号不正确");
			// A server refusal must leave the form open.
			assertFalse(form.isFinishing());
		}
		// The original password is expected to still log in with status "0", so neither refused
		// request changed the account.
		assertTrue(get("userlogin", "username", "taken01", "password", "pw").contains("\"status\":\"0\""));
	}

	@Test
	public void loginRefusesAnEmptyField() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		for (String[] fields : new String[][] { { "lisi01", "" }, { "", "pass01" } }) {
			// Each pair leaves one field empty.
			type(login, R.id.login_username, fields[0]);
			type(login, R.id.login_password, fields[1]);
			click(login, R.id.login_bt);
			// Both cases give the same empty-field toast.
			assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		}
		// nothing was sent: no loading dialog
		assertNull(ShadowDialog.getLatestDialog());
	}
}
