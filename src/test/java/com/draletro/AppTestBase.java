/*
 * Base class for Robolectric tests that drive real activities against the stub server. Before each
 * test it resets the static fields of Constant, nulls three singleton fields by reflection, starts
 * a fresh server and marks the app as past its first run; after each test the server is stopped.
 * The helpers either act and then drain the main looper, or poll with waitFor when the result
 * arrives from another thread. login combines registration through a plain HTTP GET with the login
 * screen.
 */
package com.draletro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draletro.activity.LoginActivity;
import com.draletro.constant.Constant;
import com.draletro.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the tests share: the stand-in server with the app pointed at it, a clean global state per
 * test (Robolectric keeps static fields between tests), and small driving helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Login state, token, cached requests, the selected menu index and the language and theme
		// picks are all static, so without this reset they would carry over from an earlier test's
		// login or tab clicks.
		Constant.IS_LOGIN = false;
		Constant.TOKEN = "";
		Constant.mLoginRequest = null;
		Constant.mProductRequest = null;
		Constant.SELECT_MENU = 2;
		Constant.LANG_INFO = "";
		Constant.THEME_INFO = "";
		Constant.THEME_INFO_TAB = "";
		// Each entry is a fully qualified class name plus a static field name; splitting at the
		// last dot gives the class and the field, and setting it to null drops the instance an
		// earlier test left behind. A renamed class or field fails here with
		// ClassNotFoundException or NoSuchFieldException before any test body runs.
		for (String singleton : new String[] { "com.draletro.dao.DAOFactory.sHomeLocalDAO",
				"com.draletro.tts.TtsManager.instance", "com.draletro.tts.MediaManager.instance" }) {
			int dot = singleton.lastIndexOf('.');
			Field field = Class.forName(singleton.substring(0, dot)).getDeclaredField(singleton.substring(dot + 1));
			field.setAccessible(true);
			field.set(null, null);
		}
		server = StubServer.start();
		server.pointAppAtMe();
		// not a first run unless a test says so
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isfirst", false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** Idles the main looper until the condition holds (HTTP replies come from worker threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 15-second deadline is checked only after the condition fails, so a condition that
		// already holds returns even past the deadline. Each round idles first so that callbacks
		// posted to the main thread run before the check, then sleeps 20 ms so worker threads can
		// progress.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast is compared, and equals is called on the expected text, so
				// a null latest toast (none shown yet) simply reads as false; an identical toast
				// shown earlier makes this return at once.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Drives the activity through create, start and resume with no intent, then drains whatever it
	 * posted.
	 */
	protected static <T extends Activity> T start(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that {@code from} started last, as Android would. */
	protected static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so a second next() for the same
		// single start fails with "no activity started".
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		// The same intent is passed on, so the new activity sees the extras its caller put in it.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when the view has no click listener, and that fails the test
		// with the view's id; an id not in the layout throws NullPointerException here instead.
		assertTrue("not clickable: " + id, view.performClick());
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A GET to the stand-in server, as another client would make it. */
	protected String get(String method, String... keysAndValues) throws Exception {
		// Builds method?k1=v1&k2=v2& from the pairs. Values are URL-encoded but keys are not, a
		// trailing '&' is left in place, and an odd number of arguments throws
		// ArrayIndexOutOfBoundsException. For example, get("userregist", "username", "a b")
		// requests server.url() + "userregist?username=a+b&".
		StringBuilder url = new StringBuilder(server.url() + method + "?");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			url.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8")).append('&');
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes the scanner return the whole body as one token; an empty body
			// makes next() throw NoSuchElementException, and an error status makes getInputStream
			// throw IOException.
			return scanner.useDelimiter("\\A").next();
		}
	}

	/** Registers a user at the server, then logs in through the login screen. */
	protected LoginActivity login(String name, String password) throws Exception {
		get("userregist", "username", name, "password", password, "phone", "13800138000", "type", "1");
		// The registration reply is not checked, so a name registered earlier still goes on to the
		// login step. The wait is on Constant.IS_LOGIN because the login reply is handled off the
		// main thread, and it only works because IS_LOGIN starts false.
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_username, name);
		type(login, R.id.login_password, password);
		click(login, R.id.login_bt);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.IS_LOGIN;
			}
		});
		return login;
	}
}
