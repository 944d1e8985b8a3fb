/*
 * Tests the dialect screens opened from the fourth indicator on the main screen. The first test
 * opens the first row's phrase list, waits for its adapter, checks one phrase row's two texts, and
 * plays its recording through a file created on external storage and registered with the shadow
 * media player. The second test clicks all twelve rows while logged out and the last six again
 * while logged in, checking the values each click stores in Constant and whether a screen was
 * started.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.draletro.activity.DialectActivity;
import com.draletro.activity.MainActivity;
import com.draletro.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.Callable;

/** The dialect phrase lists from tab 3 and their recordings. */
public class DialectTest extends AppTestBase {
	/**
	 * ROWS and LABELS are parallel: index i pairs a clickable row with the label whose text that
	 * click stores as the theme.
	 */
	private static final int[] ROWS = { R.id.two_ly_1, R.id.two_ly_2, R.id.two_ly_3, R.id.two_ly_4,
			R.id.two_ly_5, R.id.two_ly_6, R.id.two_ly_7, R.id.two_ly_8, R.id.two_ly_9, R.id.two_ly_10,
			R.id.two_ly_11, R.id.two_ly_12 };
	private static final int[] LABELS = { R.id.two_tv_1, R.id.two_tv_2, R.id.two_tv_3, R.id.two_tv_4,
			R.id.two_tv_5, R.id.two_tv_6, R.id.two_tv_7, R.id.two_tv_8, R.id.two_tv_9, R.id.two_tv_10,
			R.id.two_tv_11, R.id.two_tv_12 };

	@Test
	public void cantonesePhrasesOpenFromTabThreeAndAPhrasePlaysItsRecording() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_four);
		click(main, R.id.two_ly_1);
		final DialectActivity dialect = (DialectActivity) next(main);
		assertEquals("粤语", text(dialect, R.id.top_bar_title));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The phrase list is filled in from another thread, so the adapter is polled;
				// PhraseBookTest's helpers are reused to read it.
				return PhraseBookTest.list(dialect, R.id.dialect_lv).getAdapter() != null;
			}
		});
		ListView rows = PhraseBookTest.list(dialect, R.id.dialect_lv);
		assertEquals(3, rows.getCount());
		// Child 1 is the second phrase; it is read directly, which assumes all three rows are laid
		// out.
		View row = rows.getChildAt(1);
		assertEquals("谢谢", PhraseBookTest.text(row, R.id.lang_item_tv_china_lang));
		assertEquals("唔该", PhraseBookTest.text(row, R.id.lang_item_tv_langintro));

		File clip = new File(Environment.getExternalStorageDirectory(), "ReaderPinYin/fy/yueyu2.amr");
		// Both calls must create something new, so this fails if the folder or the file already
		// exists.
		assertTrue(clip.getParentFile().mkdirs() && clip.createNewFile());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()),
				new ShadowMediaPlayer.MediaInfo(1500, 0));
		final MediaPlayer[] player = new MediaPlayer[1];
		// The create listener records each MediaPlayer the app builds, so player[0] holds the
		// newest one.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
				player[0] = created;
			}
		});
		assertTrue(row.performClick());
		assertEquals(DataSource.toDataSource(clip.getPath()), shadowOf(player[0]).getDataSource());
		assertTrue(player[0].isPlaying());
		// played again: the first player is released, not left playing beside the new one
		MediaPlayer first = player[0];
		assertTrue(row.performClick());
		// END is the state a MediaPlayer enters after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(player[0].isPlaying());
	}

	@Test
	public void paidDialectRowsOpenOnlyWhenLoggedInAndEachRowAsksForItsDialect() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_four);
		// Every click sets the theme and language, but only rows 1 to 6 start a screen while
		// logged out; the expected answer for each row is i < 6.
		for (int i = 0; i < ROWS.length; i++) {
			click(main, ROWS[i]);
			assertEquals(text(main, LABELS[i]), Constant.THEME_INFO);
			assertEquals("方言", Constant.LANG_INFO);
			assertEquals("row " + (i + 1), i < 6, shadowOf(main).getNextStartedActivity() != null);
		}
		login("ahmad", "secret1");
		for (int i = 6; i < ROWS.length; i++) {
			click(main, ROWS[i]);
			// getNextStartedActivity removes each intent it returns, so each round reads only the
			// start caused by its own click, and main is still the activity being clicked after
			// login.
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(DialectActivity.class.getName(), opened.getComponent().getClassName());
		}
	}
}
