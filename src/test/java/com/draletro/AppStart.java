/*
 * Boots the app the way a device launcher would, under Robolectric with native graphics. It starts
 * the stub server, points the app's settings at it, and resolves the launcher activity from the
 * package manager's launch intent. It then sets that activity up and drains the main looper.
 * Finally it walks the window's view tree to print the texts that are shown and on screen, and
 * renders the whole window into a PNG before stopping the server.
 */
package com.draletro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: the stand-in server, the settings pointed at it, and the manifest's launcher activity
 * in Robolectric; prints the window's visible texts and writes target/screen.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		server.pointAppAtMe();
		// The launch intent comes from the merged manifest, so the test follows whichever activity
		// is declared as the launcher rather than naming a class; if the package has no launcher
		// entry this returns null and the next line throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.draletro");
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		android.app.Activity activity = Robolectric.buildActivity(
				launcher.asSubclass(android.app.Activity.class), launch).setup().get();
		// setup() runs create, start, resume and the first layout; idling afterwards runs the work
		// the activity posted to the main looper during those calls, so the printed texts and the
		// drawing include it.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("Screen " + launcher.getSimpleName() + ":" + texts);
		// The bitmap takes the decor view's laid-out size, and createBitmap throws for a zero
		// width or height, so this relies on setup() having measured the window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, so the target folder must
		// already exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	/**
	 * Depth-first walk that appends each text as " [text]" in child order. isShown() cuts off a
	 * whole subtree once the view or any ancestor is not visible, and getGlobalVisibleRect drops
	 * texts that lie entirely outside the window.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& view.getGlobalVisibleRect(new Rect())) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
