/*
 * Checks MainActivity's bottom-tab navigation with Robolectric: the tab it starts on, switching by
 * indicator and by label, picking a tab from "intent_tag" on a new intent, and the first-run guide
 * driven by the "isfirst" preference. assertOnTab ties four signals to one tab index: the pager
 * item, Constant.SELECT_MENU, a view only that page holds being on screen, and the highlight color
 * of the tab's label. The arrays are indexed by tab, 0 to 4.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.draletro.activity.LanguageMenuActivity;
import com.draletro.activity.LoginActivity;
import com.draletro.activity.MainActivity;
import com.draletro.activity.WelcomeActivity;
import com.draletro.constant.Constant;
import com.draletro.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts on its main screen, the tabs, "intent_tag" and the first-run guide. */
public class StartTest extends AppTestBase {
	private static final int[] INDICATORS = { R.id.id_indicator_one, R.id.id_indicator_two,
			R.id.id_indicator_three, R.id.id_indicator_four, R.id.id_indicator_five };
	private static final int[] LABELS = { R.id.main_tv_1, R.id.main_tv_2, R.id.main_tv_3,
			R.id.main_tv_4, R.id.main_tv_5 };
	/** A view that only each tab's page holds. */
	private static final int[] PAGE_VIEWS = { R.id.one_ly_1, R.id.tv_no_login_hint,
			R.id.three_ly_dictory, R.id.two_ly_1, R.id.five_wdzh };

	private static void assertOnTab(MainActivity main, int tab) {
		assertEquals(tab, ((ViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
		assertEquals(tab, Constant.SELECT_MENU);
		View page = main.findViewById(PAGE_VIEWS[tab]);
		// Both checks are needed: isShown alone would also pass for a neighbouring page the pager
		// keeps laid out off screen.
		assertTrue(page.isShown() && page.getGlobalVisibleRect(new android.graphics.Rect()));
		assertEquals(Color.rgb(255, 73, 63), ((TextView) main.findViewById(LABELS[tab])).getCurrentTextColor());
	}

	@Test
	public void startsOnTranslateTabAndEachBottomTabShowsItsPage() {
		MainActivity main = start(MainActivity.class);
		assertOnTab(main, 2);
		// The order ends on tab 2 so a switch back to the start tab is also checked.
		for (int tab : new int[] { 0, 1, 3, 4, 2 }) {
			click(main, INDICATORS[tab]);
			assertOnTab(main, tab);
		}
		// The text label switches tabs just like its indicator.
		click(main, R.id.main_tv_4);
		assertOnTab(main, 3);
	}

	@Test
	public void intentTagFromASubScreenSelectsTheTab() throws Exception {
		// A MainActivity exists first so the intent from the menu can be delivered to it as a new
		// intent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		LanguageMenuActivity menu = start(LanguageMenuActivity.class);
		click(menu, R.id.id_indicator_four);
		Intent back = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(menu.isFinishing());
		// newIntent then resume hands "intent_tag" to the running activity, which should switch to
		// tab 3.
		controller.newIntent(back).resume();
		idle();
		assertOnTab(controller.get(), 3);
	}

	@Test
	public void firstRunShowsTheGuideWhoseButtonsCloseItOrOpenLogin() throws Exception {
		// With isfirst true, starting MainActivity opens the four-page guide.
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isfirst", true);
		MainActivity main = start(MainActivity.class);
		WelcomeActivity guide = (WelcomeActivity) next(main);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(3);
		idle();
		Constant.SELECT_MENU = 0;
		// On the last page wl_4_ly1 closes the guide, sets SELECT_MENU to 2 and clears isfirst.
		click(guide, R.id.wl_4_ly1);
		assertTrue(guide.isFinishing());
		assertEquals(2, Constant.SELECT_MENU);
		assertFalse(PreferencesUtils.getBoolean(guide, "isfirst", true));

		PreferencesUtils.putBoolean(guide, "isfirst", true);
		WelcomeActivity again = start(WelcomeActivity.class);
		((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(3);
		idle();
		// wl_4_ly2 closes the guide, opens login and clears isfirst too.
		click(again, R.id.wl_4_ly2);
		assertTrue(again.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertFalse(PreferencesUtils.getBoolean(again, "isfirst", true));
	}
}
