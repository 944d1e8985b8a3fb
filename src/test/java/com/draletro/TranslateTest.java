/*
 * Drives the translate screen end to end under Robolectric: a user logs in or not, opens
 * TranslateActivity from a MainActivity tab, types or speaks text, and the test checks the three
 * result rows, their bracketed phonetics and what the TTSPlayer last read and with which
 * capability key. Results arrive asynchronously, so each check first polls with waitFor through
 * waitForText, waitForPlaceholder or the loading dialog, and only then uses plain assertions.
 * holdMic sets the stub.voice.text property that the speech path reads, and silence clears it
 * after every test.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draletro.activity.MainActivity;
import com.draletro.activity.TranslateActivity;
import com.draletro.tts.TtsManager;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Translate typed or spoken text (tab 2 → TranslateActivity), phonetics, listening. */
public class TranslateTest extends AppTestBase {

	/**
	 * Runs after every test, so words left by holdMic cannot be heard by a later test.
	 */
	@After
	public void silence() {
		System.clearProperty("stub.voice.text");
	}

	/** Holds the mic down and lets it go, as the user does; the recognizer hears stub.voice.text. */
	static void holdMic(Activity activity, String words) {
		System.setProperty("stub.voice.text", words);
		View mic = activity.findViewById(R.id.dc_iv_speech);
		// Both events share this down time; the up event is stamped 500 ms later, a half-second
		// press at (0, 0) with no meta state.
		long now = SystemClock.uptimeMillis();
		mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Lets the work posted by the press run before the release arrives.
		idle();
		mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	static TTSPlayer player(Activity activity) {
		return TtsManager.getInstance(activity).getTtsPlayer();
	}

	/**
	 * The expected text is on the left of equals, so a view whose text is still null just makes
	 * the poll go on.
	 */
	private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/**
	 * Tab three_ly_2 opens Chinese to Japanese; row 1 holds Japanese, row 2 English and row 3
	 * Chinese, and each ly2_2 line holds that row's phonetics.
	 */
	@Test
	public void typedAndSpokenChineseIsTranslatedWithPhoneticsAndReadAloud() throws Exception {
		login("lily", "secret");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.three_ly_2);
		TranslateActivity translate = (TranslateActivity) next(main);
		assertEquals("汉—>日", text(translate, R.id.dic_tv));

		type(translate, R.id.dic_et, "你好");
		click(translate, R.id.bt_search);
		// All three phonetic lines are awaited before the translation texts are asserted without
		// waiting.
		waitForText(translate, R.id.dic1_ly2_2, "[konnichiwa]");
		waitForText(translate, R.id.dic2_ly2_2, "[həˈləʊ]");
		waitForText(translate, R.id.dic3_ly2_2, "[nǐ hǎo]");
		assertEquals("こんにちは", text(translate, R.id.dic1_ly1_2));
		assertEquals("Hello", text(translate, R.id.dic2_ly1_2));
		assertEquals("你好", text(translate, R.id.dic3_ly1_2));
		click(translate, R.id.ly1);
		assertEquals("こんにちは", player(translate).getLastText());
		assertEquals("tts.cloud.ja", player(translate).getLastCapKey());

		// There is no search click here: the spoken words land in dic_et, a search runs, and row 1
		// is read aloud, so the player's last text changes with no click on ly1.
		holdMic(translate, "谢谢");
		waitForText(translate, R.id.dic2_ly2_2, "[θæŋk juː]");
		assertEquals("谢谢", text(translate, R.id.dic_et).trim());
		assertEquals("ありがとう", text(translate, R.id.dic1_ly1_2));
		assertEquals("ありがとう", player(translate).getLastText());
		// nothing heard: the mic is free again for the next try
		holdMic(translate, "");
		// This attempt only succeeds if the empty attempt before it left the mic usable.
		holdMic(translate, "你好");
		waitForText(translate, R.id.dic1_ly1_2, "こんにちは");
	}

	/** Opens the mode popup (dic_pop) and returns its view. */
	private static View modes(TranslateActivity translate) {
		click(translate, R.id.dic_mode_rl);
		// The popup is not in the activity's view tree, so its content view is taken from
		// Robolectric's latest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String label(View popup, int id) {
		// A hidden entry yields "", which leaves an empty slot in the joined labels, as in
		// "汉—>英||Eng—>Chi".
		return popup.findViewById(id).getVisibility() == View.VISIBLE
				? ((TextView) popup.findViewById(id)).getText().toString() : "";
	}

	private static void waitForPlaceholder(final Activity activity, final int id, final int drawable) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Drawable background = activity.findViewById(id).getBackground();
				// Robolectric records the resource id a drawable was created from, which is how
				// the placeholder image is identified.
				return background != null && shadowOf(background).getCreatedFromResId() == drawable;
			}
		});
	}

	@Test
	public void loggedOutOnlyEnglishOpensAndEmptyOrUnknownTextGivesNoTranslation() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.three_ly_2);
		// Logged out, tab three_ly_6 starts no activity, while three_ly_1 does.
		click(main, R.id.three_ly_6);
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main, R.id.three_ly_1);
		final TranslateActivity translate = (TranslateActivity) next(main);
		// Row 1 is hidden in this mode; only the English and Chinese rows are used.
		assertEquals(View.GONE, translate.findViewById(R.id.ly1).getVisibility());
		View popup = modes(translate);
		assertEquals("汉—>英||Eng—>Chi", label(popup, R.id.dic_pop_tv1) + "|" + label(popup, R.id.dic_pop_tv2)
				+ "|" + label(popup, R.id.dic_pop_tv3));
		popup.findViewById(R.id.dic_pop_tv1).performClick();

		click(translate, R.id.bt_search);
		waitForToast("请输入要查询的内容");
		// Empty input gives only a toast, and the results block stays GONE.
		assertEquals(View.GONE, translate.findViewById(R.id.dic_ly).getVisibility());

		type(translate, R.id.dic_et, "再见");
		click(translate, R.id.bt_search);
		waitForText(translate, R.id.dic2_ly2_2, "[ˌɡʊdˈbaɪ]");
		assertEquals("Goodbye", text(translate, R.id.dic2_ly1_2));
		click(translate, R.id.ly2);
		assertEquals("Goodbye", player(translate).getLastText());
		assertEquals("tts.cloud.en", player(translate).getLastCapKey());

		// the translator does not know it: the rows stay empty, no phonetics are looked up
		type(translate, R.id.dic_et, "我不认识这句话");
		click(translate, R.id.bt_search);
		// Taken right after the search: with no phonetics to wait for, the loading dialog closing
		// is the only sign that the search is done.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		assertEquals("我不认识这句话", text(translate, R.id.dic3_ly1_2));
		assertEquals("", text(translate, R.id.dic2_ly1_2) + text(translate, R.id.dic2_ly2_2));
		// A text the translator does not know gets no placeholder image either.
		assertNull(translate.findViewById(R.id.dic2_ly2_2).getBackground());
	}

	@Test
	public void eachModeFillsItsRowsAndMissingPhoneticsShowThePlaceholder() throws Exception {
		login("kim", "secret");
		MainActivity main = start(MainActivity.class);
		// For a logged-in user, tab three_ly_6 opens Chinese to Korean, with Korean in row 1.
		click(main, R.id.three_ly_6);
		TranslateActivity translate = (TranslateActivity) next(main);
		type(translate, R.id.dic_et, "早上好");
		click(translate, R.id.bt_search);
		waitForText(translate, R.id.dic3_ly2_2, "[zǎo shang hǎo]");
		// Where no phonetics are found, the row gets a placeholder background instead of text:
		// y_no_4 in row 1 and y_no_3 in row 2.
		waitForPlaceholder(translate, R.id.dic1_ly2_2, R.drawable.y_no_4);
		waitForPlaceholder(translate, R.id.dic2_ly2_2, R.drawable.y_no_3);
		assertEquals("좋은 아침입니다", text(translate, R.id.dic1_ly1_2));
		assertEquals("Good morning", text(translate, R.id.dic2_ly1_2));

		View popup = modes(translate);
		assertEquals("汉—>韩|Eng—>Kor|Kor—>Chi", label(popup, R.id.dic_pop_tv1) + "|"
				+ label(popup, R.id.dic_pop_tv2) + "|" + label(popup, R.id.dic_pop_tv3));
		popup.findViewById(R.id.dic_pop_tv2).performClick();
		assertEquals("Eng—>Kor", text(translate, R.id.dic_tv));
		type(translate, R.id.dic_et, "Thank you");
		click(translate, R.id.bt_search);
		waitForText(translate, R.id.dic1_ly2_2, "[gamsahamnida]");
		waitForText(translate, R.id.dic3_ly2_2, "[xiè xie]");
		assertEquals("감사합니다", text(translate, R.id.dic1_ly1_2));
		assertEquals("谢谢", text(translate, R.id.dic3_ly1_2));
		// Now that row 1 has real phonetics, its placeholder background is gone.
		assertNull(translate.findViewById(R.id.dic1_ly2_2).getBackground());

		modes(translate).findViewById(R.id.dic_pop_tv3).performClick();
		// In Korean to Chinese mode the mic is hidden, so only typed input is possible.
		assertEquals(View.GONE, translate.findViewById(R.id.dc_iv_speech).getVisibility());
		type(translate, R.id.dic_et, "안녕하세요");
		click(translate, R.id.bt_search);
		waitForText(translate, R.id.dic2_ly2_2, "[həˈləʊ]");
		assertEquals("你好", text(translate, R.id.dic3_ly1_2));
		assertEquals("Hello", text(translate, R.id.dic2_ly1_2));
		click(translate, R.id.ly3);
		assertEquals("你好", player(translate).getLastText());
		assertEquals("tts.cloud.zh", player(translate).getLastCapKey());
	}
}
