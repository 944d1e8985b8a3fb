package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.draletro.activity.LanguagesActivity;
import com.draletro.activity.MainActivity;
import com.draletro.activity.SubTopicsActivity;
import com.draletro.constant.Constant;
import com.draletro.tts.TtsManager;
import com.draletro.utils.PreferencesUtils;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.Callable;

/** Issue 4: the phrase book from tab 0 down to a phrase, listening and the pronunciation score. */
public class PhraseBookTest extends AppTestBase {

	@After
	public void saidNothing() {
		System.clearProperty("stub.voice.text");
	}

	/** Tab 0, a language row, 情景模式 and a theme: the sub-topic list once the server answered. */
	static SubTopicsActivity openTheme(int languageRow, int themeTab) throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_one);
		click(main, languageRow);
		Activity menu = next(main);
		click(menu, R.id.tv_scene_mode);
		Activity themes = next(menu);
		click(themes, themeTab);
		final SubTopicsActivity topics = (SubTopicsActivity) next(themes);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(topics, R.id.st_lv).getAdapter() != null;
			}
		});
		return topics;
	}

	static ListView list(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	/** Taps the row's record button, then holds the 按住说话 overlay saying {@code said}. */
	static void say(LanguagesActivity phrases, View row, String said) {
		System.setProperty("stub.voice.text", said);
		row.findViewById(R.id.lang_item_iv_tt_1).performClick();
		View overlay = (View) phrases.findViewById(R.id.speech_tips).getParent().getParent();
		long now = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	static TTSPlayer player(Activity activity) {
		return TtsManager.getInstance(activity).getTtsPlayer();
	}

	@Test
	public void englishPhraseIsReachedFromTheStartListenedToAndScored() throws Exception {
		SubTopicsActivity topics = openTheme(R.id.one_ly_2, R.id.st_tab1);
		assertEquals("子话题(英)", text(topics, R.id.top_bar_title));
		assertEquals("基本单词", text(topics, R.id.st_title));
		ImageView icon = (ImageView) topics.findViewById(R.id.st_icon);
		assertEquals(R.drawable.icon_jiben, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ListView subs = list(topics, R.id.st_lv);
		assertEquals(2, subs.getCount());
		assertEquals("问候", text(subs.getChildAt(0), R.id.sv_item_tv));
		assertEquals("礼貌", text(subs.getChildAt(1), R.id.sv_item_tv));

		shadowOf(subs).performItemClick(0);
		LanguagesActivity phrases = (LanguagesActivity) next(topics);
		assertEquals("问候", text(phrases, R.id.top_bar_title));
		ListView rows = list(phrases, R.id.lang_lv);
		assertEquals(3, rows.getCount());
		View row = rows.getChildAt(0);
		assertEquals("Hello", text(row, R.id.lang_item_tv_langintro));
		assertEquals("həˈləʊ", text(row, R.id.lang_item_tv_gpintro));
		assertEquals("你好", text(row, R.id.lang_item_tv_china_lang));

		row.findViewById(R.id.lang_item_iv_tts).performClick();
		assertEquals("Hello", player(phrases).getLastText());
		assertEquals("tts.cloud.en", player(phrases).getLastCapKey());

		say(phrases, row, "hello");
		assertEquals("100", text(row, R.id.tv_score));
		assertEquals("100", PreferencesUtils.getString(phrases, Constant.mLangTypes.get(0).getLangs().get(0).getId()));
	}

	static String text(View view, int id) {
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}
}
