/*
 * Drives the phrase book with Robolectric: from the first bottom tab through a language row, its
 * menu and a theme tab into sub-topics and phrase rows, then checks speech playback, scoring of
 * recorded speech and stored scores. The helpers chain together: openTheme waits for the sub-topic
 * adapter before returning, list forces a layout so rows exist, and say sets the system property
 * that per its own contract becomes the recognized speech, then drives the record overlay. The
 * @After hook clears that property so a phrase from one test is not heard in the next. Other tests
 * cover which language rows need a login, theme tab labels, the sub-topic screen's empty and
 * stale-login paths and the capability key picked for each language name.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draletro.activity.LanguageMenuActivity;
import com.draletro.activity.LanguagesActivity;
import com.draletro.activity.LoginActivity;
import com.draletro.activity.MainActivity;
import com.draletro.activity.SelectThemeActivity;
import com.draletro.activity.SubTopicsActivity;
import com.draletro.constant.Constant;
import com.draletro.tts.TtsManager;
import com.draletro.utils.PreferencesUtils;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The phrase book from tab 0 down to a phrase, listening and the pronunciation score. */
public class PhraseBookTest extends AppTestBase {

	/**
	 * Runs after every test, so a phrase left by say() cannot be recognized in a later test.
	 */
	@After
	public void saidNothing() {
		System.clearProperty("stub.voice.text");
	}

	/** Tab 0, a language row, 情景模式 and a theme: the sub-topic list once the server answered. */
	static SubTopicsActivity openTheme(int languageRow, int themeTab) throws Exception {
		// Each click starts a new activity; next() picks up the one the previous screen started,
		// so the steps must run in this order.
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_one);
		click(main, languageRow);
		Activity menu = next(main);
		click(menu, R.id.tv_scene_mode);
		Activity themes = next(menu);
		click(themes, themeTab);
		final SubTopicsActivity topics = (SubTopicsActivity) next(themes);
		// The sub-topic list is filled from the server's answer, so its adapter stays null until
		// then; polling for it keeps the assertions from reading an empty list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(topics, R.id.st_lv).getAdapter() != null;
			}
		});
		return topics;
	}

	static ListView list(Activity activity, int id) {
		// The fixed 1080 by 1920 layout pass is what makes the ListView create its child rows;
		// without it getChildAt would return null.
		ListView list = (ListView) activity.findViewById(id);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	/** Taps the row's record button, then holds the 按住说话 overlay saying {@code said}. */
	static void say(LanguagesActivity phrases, View row, String said) {
		// Set before the record button is tapped so the recognition it starts reads this phrase;
		// an empty string is used by a test to mean nothing was said.
		System.setProperty("stub.voice.text", said);
		row.findViewById(R.id.lang_item_iv_tt_1).performClick();
		// The press target is two parents above the tip text view; a DOWN and an UP at the same
		// time and point form a press and release.
		View overlay = (View) phrases.findViewById(R.id.speech_tips).getParent().getParent();
		long now = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// Lets queued main-looper work, such as scoring, finish before callers read the score.
		idle();
	}

	static TTSPlayer player(Activity activity) {
		// The player of the TtsManager singleton remembers the text and capability key of its last
		// play request, which the tests read back.
		return TtsManager.getInstance(activity).getTtsPlayer();
	}

	@Test
	public void englishPhraseIsReachedFromTheStartListenedToAndScored() throws Exception {
		// English is language row one_ly_2 and its first theme tab.
		SubTopicsActivity topics = openTheme(R.id.one_ly_2, R.id.st_tab1);
		assertEquals("子话题(英)", text(topics, R.id.top_bar_title));
		assertEquals("基本单词", text(topics, R.id.st_title));
		ImageView icon = (ImageView) topics.findViewById(R.id.st_icon);
		// The icon is compared by the drawable resource it was created from, not by pixels.
		assertEquals(R.drawable.icon_jiben, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ListView subs = list(topics, R.id.st_lv);
		assertEquals(2, subs.getCount());
		assertEquals("问候", text(subs.getChildAt(0), R.id.sv_item_tv));
		assertEquals("礼貌", text(subs.getChildAt(1), R.id.sv_item_tv));

		// Tapping the first sub-topic opens its phrase list with the sub-topic name as title.
		shadowOf(subs).performItemClick(0);
		LanguagesActivity phrases = (LanguagesActivity) next(topics);
		assertEquals("问候", text(phrases, R.id.top_bar_title));
		ListView rows = list(phrases, R.id.lang_lv);
		assertEquals(3, rows.getCount());
		View row = rows.getChildAt(0);
		assertEquals("Hello", text(row, R.id.lang_item_tv_langintro));
		assertEquals("həˈləʊ", text(row, R.id.lang_item_tv_gpintro));
		assertEquals("你好", text(row, R.id.lang_item_tv_china_lang));

		// The speaker button plays the phrase text with the English capability key.
		row.findViewById(R.id.lang_item_iv_tts).performClick();
		assertEquals("Hello", player(phrases).getLastText());
		assertEquals("tts.cloud.en", player(phrases).getLastCapKey());

		// The said text matches the whole phrase, giving 100, which is also stored in preferences
		// under the phrase's id.
		say(phrases, row, "hello");
		assertEquals("100", text(row, R.id.tv_score));
		assertEquals("100", PreferencesUtils.getString(phrases, Constant.mLangTypes.get(0).getLangs().get(0).getId()));
	}

	@Test
	public void japanesePhraseForALoggedInUserAtAnotherSpeedKeepsItsScore() throws Exception {
		// Logged in so the scored phrase belongs to a signed-in user; row one_ly_3 itself opens
		// without login, as the row test shows.
		login("hanako", "secret1");
		SubTopicsActivity topics = openTheme(R.id.one_ly_3, R.id.st_tab3);
		assertEquals("餐饮", text(topics, R.id.st_title));
		assertEquals(R.drawable.icon_canyin, shadowOf(((ImageView) topics.findViewById(R.id.st_icon))
				.getDrawable()).getCreatedFromResId());
		ListView subs = list(topics, R.id.st_lv);
		shadowOf(subs).performItemClick(1);
		LanguagesActivity phrases = (LanguagesActivity) next(topics);
		assertEquals("结账", text(phrases, R.id.top_bar_title));
		((SeekBar) phrases.findViewById(R.id.lang_sb)).setProgress(750);
		// The speed is the progress divided by 100 with two decimals: 750 gives "7.50".
		assertEquals("7.50", phrases.getSpeed());
		View row = list(phrases, R.id.lang_lv).getChildAt(0);
		assertEquals("お会計をお願いします", text(row, R.id.lang_item_tv_langintro));
		assertEquals("The bill, please", text(row, R.id.lang_item_tv_eng_lang));

		row.findViewById(R.id.lang_item_iv_tts).performClick();
		assertEquals("お会計をお願いします", player(phrases).getLastText());
		assertEquals("tts.cloud.ja", player(phrases).getLastCapKey());

		// two of the three English words said
		say(phrases, row, "the bill");
		// The score is taken against the English line: two of its three words matched, 2/3 cut
		// down to 66, not rounded up to 67.
		assertEquals("66", text(row, R.id.tv_score));
		// Opening the same sub-topic again builds a fresh phrase list, and the 66 still shows, so
		// the score is kept between visits.
		shadowOf(subs).performItemClick(1);
		LanguagesActivity again = (LanguagesActivity) next(topics);
		assertEquals("66", text(list(again, R.id.lang_lv).getChildAt(0), R.id.tv_score));

		// nothing said: no score, the record button works again
		View second = list(again, R.id.lang_lv).getChildAt(1);
		// With nothing recognized no score is written and the record button is enabled again.
		say(again, second, "");
		assertEquals("", text(second, R.id.tv_score));
		assertTrue(second.findViewById(R.id.lang_item_iv_tt_1).isEnabled());
	}

	@Test
	public void paidLanguageRowsOpenTheMenuOnlyWhenLoggedInAndTheMenuItems() throws Exception {
		// The nine language rows in order; the message names the row by its 1-based position.
		int[] rows = { R.id.one_ly_1, R.id.one_ly_2, R.id.one_ly_3, R.id.one_ly_4, R.id.one_ly_5,
				R.id.one_ly_6, R.id.one_ly_7, R.id.one_ly_8, R.id.one_ly_9 };
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_one);
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			// Logged out, only the first three rows start an activity; the rest start nothing.
			assertEquals("row " + (i + 1), i < 3, shadowOf(main).getNextStartedActivity() != null);
		}
		login("pablo", "secret1");
		// After login, each of rows four to nine opens the language menu.
		for (int i = 3; i < rows.length; i++) {
			click(main, rows[i]);
			assertEquals(LanguageMenuActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		click(main, R.id.one_ly_4);
		Activity menu = next(main);
		// Row one_ly_4 opens the Spanish menu.
		assertEquals("主话题(西)", text(menu, R.id.top_bar_title));
		click(menu, R.id.tv_voice_training);
		assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
		// Cleared between the two clicks so the second assertion cannot pass on the first click's
		// toast.
		ShadowToast.reset();
		click(menu, R.id.tv_grammar_training);
		assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
		// Neither training item starts a screen; both only show the toast.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void eachThemeTabKeepsItsOwnNameAndTheBottomBarsGoBackToMain() throws Exception {
		int[] tabs = { R.id.st_tab1, R.id.st_tab2, R.id.st_tab3, R.id.st_tab4, R.id.st_tab5,
				R.id.st_tab6, R.id.st_tab7, R.id.st_tab8, R.id.st_tab9, R.id.st_tab10, R.id.st_tab11,
				R.id.st_tab12, R.id.st_tab13, R.id.st_tab14 };
		// The language is set straight in Constant because SelectThemeActivity is started without
		// the earlier screens.
		Constant.LANG_INFO = "英语";
		SelectThemeActivity themes = start(SelectThemeActivity.class);
		for (int tab : tabs) {
			click(themes, tab);
			// A tab's label is the text of its second child; a click stores it in both THEME_INFO
			// and THEME_INFO_TAB and starts the sub-topic screen.
			String label = ((TextView) ((ViewGroup) themes.findViewById(tab)).getChildAt(1)).getText().toString();
			assertEquals(label, Constant.THEME_INFO);
			assertEquals(label, Constant.THEME_INFO_TAB);
			assertEquals(SubTopicsActivity.class.getName(),
					shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
		}
		// THEME_INFO still holds the last tab's label from the loop, whose icon is icon_teshu.
		SubTopicsActivity topics = start(SubTopicsActivity.class);
		assertEquals(R.drawable.icon_teshu, shadowOf(((ImageView) topics.findViewById(R.id.st_icon))
				.getDrawable()).getCreatedFromResId());
		// The fifth bottom label returns to MainActivity at tab index 4; on the theme screen the
		// second indicator returns at index 1.
		click(topics, R.id.main_tv_5);
		assertGoesToTab(topics, 4);
		click(themes, R.id.id_indicator_two);
		assertGoesToTab(themes, 1);
	}

	static void assertGoesToTab(Activity from, int tab) {
		// Expects MainActivity with "intent_tag" equal to the tab (-1 when the extra is missing)
		// and the leaving screen finishing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(tab, intent.getIntExtra("intent_tag", -1));
		assertTrue(from.isFinishing());
	}

	@Test
	public void subTopicsListNothingForAnUnknownThemeAndSendAStaleTokenToLogin() throws Exception {
		Constant.LANG_INFO = "英语";
		// For this theme the server answers with no sub-topics: the adapter is set but empty and
		// no toast appears.
		Constant.THEME_INFO = "住宿";
		final SubTopicsActivity empty = start(SubTopicsActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(empty, R.id.st_lv).getAdapter() != null;
			}
		});
		assertEquals(0, list(empty, R.id.st_lv).getCount());
		assertNull(ShadowToast.getLatestToast());

		login("kenji", "secret1");
		get("userlogin", "username", "kenji", "password", "secret1");
		SubTopicsActivity stale = start(SubTopicsActivity.class);
		// The sub-topic request then fails with the other-device toast, opens the login screen and
		// clears IS_LOGIN.
		waitForToast("账号在其他机器上登录");
		assertEquals(LoginActivity.class.getName(),
				shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Constant.IS_LOGIN);
	}

	@Test
	public void synthPicksTheCapKeyForEveryLanguageNameTheCallersPass() {
		// Language name and the capability key it should pick; both Spanish spellings map to the
		// same key.
		String[][] names = { { "汉语", "tts.cloud.zh" }, { "英语", "tts.cloud.en" }, { "日语", "tts.cloud.ja" },
				{ "西班牙", "tts.cloud.es" }, { "西班牙语", "tts.cloud.es" }, { "韩语", "tts.cloud.ko" },
				{ "德语", "tts.cloud.de" }, { "法语", "tts.cloud.fr" }, { "阿拉伯语", "tts.cloud.ar" },
				{ "俄语", "tts.cloud.ru" } };
		Activity activity = start(MainActivity.class);
		TtsManager tts = TtsManager.getInstance(activity);
		for (String[] name : names) {
			// The third argument is the speed string.
			tts.synth(name[0], "text in " + name[0], "5");
			assertEquals("text in " + name[0], player(activity).getLastText());
			assertEquals(name[1], player(activity).getLastCapKey());
		}
		// an empty name takes the chosen language; an unknown one is not played
		Constant.LANG_INFO = "日语";
		tts.synth("", "はい", "5");
		assertEquals("tts.cloud.ja", player(activity).getLastCapKey());
		// An unknown name plays nothing, so the last text is still the one from the previous call.
		tts.synth("火星语", "zzz", "5");
		assertEquals("はい", player(activity).getLastText());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
