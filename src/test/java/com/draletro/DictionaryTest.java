/*
 * Drives the dictionary screen from the main screen under Robolectric. Each test opens it with
 * open(), then types, picks or speaks a word, and checks the local entry, its sentences, the
 * online entry and the text handed to the speech player. Before each test, freshDatabase clears
 * the DatabaseOpenHelper singleton by reflection, so the helper kept from an earlier test's
 * application is dropped. After each test, silence clears the stub.voice.text system property, so
 * a value set in one test is not seen by the next. The other helpers read views or wait on them;
 * the tests share them.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.draletro.activity.DictionaryActivity;
import com.draletro.activity.MainActivity;
import com.draletro.dao.DAOFactory;
import com.draletro.dao.IHomeLocalDAO;
import com.draletro.dao.database.provider.DatabaseOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The dictionary (tab 2 → 小词典): the words shipped with the app, their sentences, iciba. */
public class DictionaryTest extends AppTestBase {

	@Before
	public void freshDatabase() throws Exception {
		// each test's app has its own files: drop the helper kept from the last test's app
		Field helper = DatabaseOpenHelper.class.getDeclaredField("sSingleton");
		// setAccessible lets the write go through even when the field is not public. Passing null
		// as the target object is how a static field is set.
		helper.setAccessible(true);
		// Writing null discards whatever helper an earlier test left in the static field.
		helper.set(null, null);
	}

	@After
	public void silence() {
		System.clearProperty("stub.voice.text");
	}

	/**
	 * Taps the dictionary entry on the main screen and casts the activity that tap started. The
	 * cast throws ClassCastException if the tap opened any other screen.
	 */
	private static DictionaryActivity open() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.three_ly_dictory);
		return (DictionaryActivity) next(main);
	}

	/**
	 * Types, waits for the suggestions from the local words, then taps one in the drop-down.
	 * Robolectric reports the window as not visible to the drop-down, so it is shown here.
	 */
	private static void pickSuggestion(DictionaryActivity dict, String typed, final String... expected)
			throws Exception {
		final AutoCompleteTextView box = (AutoCompleteTextView) dict.findViewById(R.id.search_input_edittext);
		type(dict, R.id.search_input_edittext, typed);
		// Suggestions arrive asynchronously. The wait ends only when the adapter holds exactly as
		// many entries as expected, so more or fewer keeps it waiting.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return box.getAdapter().getCount() == expected.length;
			}
		});
		// Order matters: each expected word is compared with the adapter item at the same
		// position.
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], box.getAdapter().getItem(i));
		}
		box.showDropDown();
		// Idling the main looper for 100 ms lets the popup lay out its rows before the list is
		// read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The application's latest list popup is the drop-down just shown. Clicking child 0 picks
		// the first suggestion. performItemClick returns true only when an item click listener
		// handled the click.
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
	}

	/**
	 * isShown is true only when the view and every ancestor are visible and attached. A layout
	 * inside a hidden parent therefore still counts as not shown.
	 */
	private static void waitShown(final DictionaryActivity dict, final int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dict.findViewById(id).isShown();
			}
		});
	}

	private static boolean shown(DictionaryActivity dict, int id) {
		return dict.findViewById(id).isShown();
	}

	/** The sentences listed (at most three), as "English 中文" lines. */
	private static String sentences(DictionaryActivity dict) {
		// Each row comes from getView(i, null, list), a new view rather than the one on screen.
		// Every adapter entry is read whether or not the list has been laid out. Each line is the
		// name text, a space, the meaning text and a newline.
		ListView list = (ListView) dict.findViewById(R.id.search_sentence_list);
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			lines.append(((TextView) item.findViewById(R.id.sentence_name)).getText()).append(' ')
					.append(((TextView) item.findViewById(R.id.sentence_mean)).getText()).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void aSuggestedWordShowsWithSentencesAndAnotherOnlyOnline() throws Exception {
		DictionaryActivity dict = open();
		// Typing "app" must yield exactly apple, then application; the first one, apple, is
		// tapped.
		pickSuggestion(dict, "app", "apple", "application");
		// apple is both a local word and known online, so both the online layout and the sentence
		// layout must appear.
		waitShown(dict, R.id.netWordLayout);
		waitShown(dict, R.id.word_sentence_layout);
		assertEquals("apple", text(dict, R.id.word_name));
		assertEquals("[ˈæpl]", text(dict, R.id.word_gp));
		assertEquals("苹果", text(dict, R.id.word_mean));
		assertEquals("[píng guǒ]", text(dict, R.id.tv_pinyin));
		assertEquals("n.", text(dict, R.id.tv_cixing));
		assertTrue(shown(dict, R.id.word_name_layout) && shown(dict, R.id.meaning_layout));
		assertEquals("I eat an apple every day. 我每天吃一个苹果。\nThis apple is very sweet. 这个苹果很甜。\n"
				+ "Is this apple green? 这个苹果是绿的吗？\n", sentences(dict));
		assertEquals("[ˈæpl]", text(dict, R.id.tv_net_part));
		assertEquals("n.\t苹果；苹果树", text(dict, R.id.tv_net_chinese));
		// Each speak control is checked twice: for the text handed to the player, and for the
		// capability key that separates English from Chinese speech.
		click(dict, R.id.yingyu_female_voice);
		assertEquals("apple", TranslateTest.player(dict).getLastText());
		assertEquals("tts.cloud.en", TranslateTest.player(dict).getLastCapKey());
		click(dict, R.id.tv_part);
		assertEquals("苹果", TranslateTest.player(dict).getLastText());
		assertEquals("tts.cloud.zh", TranslateTest.player(dict).getLastCapKey());
		ListView list = (ListView) dict.findViewById(R.id.search_sentence_list);
		// Tapping the English text of the second row speaks that one sentence only.
		list.getAdapter().getView(1, null, list).findViewById(R.id.sentence_name).performClick();
		assertEquals("This apple is very sweet.", TranslateTest.player(dict).getLastText());

		// The recognised word fills the search box. trim drops any spaces around it before the
		// comparison.
		TranslateTest.holdMic(dict, "coffee");
		assertEquals("coffee", text(dict, R.id.search_input_edittext).trim());
		click(dict, R.id.search_btn);
		waitShown(dict, R.id.tv_net_word);
		assertEquals("coffee", text(dict, R.id.tv_net_word));
		assertEquals("[ˈkɒfi]", text(dict, R.id.tv_net_part));
		assertEquals("n.\t咖啡；咖啡豆；咖啡色", text(dict, R.id.tv_net_chinese));
		// coffee is found only online here: the local word and sentence layouts stay hidden.
		assertFalse(shown(dict, R.id.word_name_layout) || shown(dict, R.id.word_sentence_layout));
		click(dict, R.id.tv_net_voice);
		assertEquals("coffee", TranslateTest.player(dict).getLastText());
		assertEquals("tts.cloud.en", TranslateTest.player(dict).getLastCapKey());
		// the mic records again after a recognition
		TranslateTest.holdMic(dict, "tea");
		assertEquals("tea", text(dict, R.id.search_input_edittext).trim());
	}

	@Test
	public void aFirstRunLoadsTheWordsAndSentencesShippedWithTheApp() throws Exception {
		// The DAO answers null before the dictionary is first opened and ten words after. Opening
		// the screen is what loads the shipped words.
		IHomeLocalDAO words = DAOFactory.getHomeLocalDAO(RuntimeEnvironment.getApplication());
		assertNull(words.getLocalAllWords(1));
		DictionaryActivity dict = open();
		assertEquals(10, words.getLocalAllWords(1).size());
		// Typing "Airport" in mixed case still finds "airport".
		type(dict, R.id.search_input_edittext, "Airport");
		click(dict, R.id.search_btn);
		waitShown(dict, R.id.word_sentence_layout);
		assertEquals("airport", text(dict, R.id.word_name));
		assertEquals("机场", text(dict, R.id.word_mean));
		// airport has a single sentence, so exactly one line is listed.
		assertEquals("Where is the airport? 机场在哪里？\n", sentences(dict));
	}

	@Test
	public void chineseFindsWordsByMeaningAndAWordFoundNowhereSaysSo() throws Exception {
		DictionaryActivity dict = open();
		// A Chinese prefix brings up suggestions by meaning, and picking one shows the English
		// word.
		pickSuggestion(dict, "苹", "苹果");
		waitShown(dict, R.id.word_name_layout);
		waitShown(dict, R.id.word_sentence_layout);
		assertEquals("apple", text(dict, R.id.word_name));
		// sentences by their Chinese meaning, three at most; iciba does not know "苹果"
		assertEquals(3, ((ListView) dict.findViewById(R.id.search_sentence_list)).getAdapter().getCount());
		assertFalse(shown(dict, R.id.netWordLayout) || shown(dict, R.id.baidu_translate_layout));

		// A query of only spaces counts as empty and gives the empty-keyword toast instead of a
		// search.
		type(dict, R.id.search_input_edittext, "  ");
		click(dict, R.id.search_btn);
		waitForToast("搜索关键词不能为空！");

		// A word unknown both locally and online shows the not-found message in the translation
		// layout. The online and sentence layouts stay hidden.
		type(dict, R.id.search_input_edittext, "xyz");
		click(dict, R.id.search_btn);
		waitShown(dict, R.id.baidu_translate_layout);
		assertEquals("哎呀，没有搜索到您要搜索的内容！", text(dict, R.id.tv_baidu_transalte_chinese));
		assertFalse(shown(dict, R.id.netWordLayout) || shown(dict, R.id.word_sentence_layout));
	}
}
