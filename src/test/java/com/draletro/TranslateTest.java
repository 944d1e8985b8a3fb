package com.draletro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draletro.activity.MainActivity;
import com.draletro.activity.TranslateActivity;
import com.draletro.tts.TtsManager;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.Callable;

/** Issue 5: translate typed or spoken text (tab 2 → TranslateActivity), phonetics, listening. */
public class TranslateTest extends AppTestBase {

	@After
	public void silence() {
		System.clearProperty("stub.voice.text");
	}

	/** Holds the mic down and lets it go, as the user does; the recognizer hears stub.voice.text. */
	static void holdMic(Activity activity, String words) {
		System.setProperty("stub.voice.text", words);
		View mic = activity.findViewById(R.id.dc_iv_speech);
		long now = SystemClock.uptimeMillis();
		mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
		mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	static TTSPlayer player(Activity activity) {
		return TtsManager.getInstance(activity).getTtsPlayer();
	}

	private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	@Test
	public void typedAndSpokenChineseIsTranslatedWithPhoneticsAndReadAloud() throws Exception {
		login("lily", "secret");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.three_ly_2);
		TranslateActivity translate = (TranslateActivity) next(main);
		assertEquals("汉—>日", text(translate, R.id.dic_tv));

		type(translate, R.id.dic_et, "你好");
		click(translate, R.id.bt_search);
		waitForText(translate, R.id.dic1_ly2_2, "[konnichiwa]");
		waitForText(translate, R.id.dic2_ly2_2, "[həˈləʊ]");
		waitForText(translate, R.id.dic3_ly2_2, "[nǐ hǎo]");
		assertEquals("こんにちは", text(translate, R.id.dic1_ly1_2));
		assertEquals("Hello", text(translate, R.id.dic2_ly1_2));
		assertEquals("你好", text(translate, R.id.dic3_ly1_2));
		click(translate, R.id.ly1);
		assertEquals("こんにちは", player(translate).getLastText());
		assertEquals("tts.cloud.ja", player(translate).getLastCapKey());

		holdMic(translate, "谢谢");
		waitForText(translate, R.id.dic2_ly2_2, "[θæŋk juː]");
		assertEquals("谢谢", text(translate, R.id.dic_et).trim());
		assertEquals("ありがとう", text(translate, R.id.dic1_ly1_2));
		assertEquals("ありがとう", player(translate).getLastText());
	}
}
