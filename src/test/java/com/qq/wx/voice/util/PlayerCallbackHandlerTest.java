/*
 * Checks that PlayerCallbackHandler turns message codes into Player.Listener calls: a
 * Player.Callbacks wrapping a recording listener is given to the handler, codes are queued as
 * messages, and idle() runs them before the recorded list is compared.
 */
package com.qq.wx.voice.util;

import static org.junit.Assert.assertEquals;

import com.draletro.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The voice SDK's player handler relays playing (1), paused (3) and stopped (4). */
public class PlayerCallbackHandlerTest extends AppTestBase {

	@Test
	public void relaysPlayingPausedAndStoppedToTheListener() {
		final List<String> states = new ArrayList<String>();
		PlayerCallbackHandler handler = new PlayerCallbackHandler(new Player.Callbacks(new Player.Listener() {
			@Override
			public void onGetPlayerStatePlaying() {
				states.add("playing");
			}

			@Override
			public void onGetPlayerStatePause() {
				states.add("paused");
			}

			@Override
			public void onGetPlayerStateStop() {
				states.add("stopped");
			}
		}));
		// Codes 2 and 5 reach no listener method, since the expected list has no entry for them;
		// the list's order also shows that 1, 3 and 4 are handled in the order sent.
		for (int what : new int[] { 1, 2, 3, 4, 5 }) {
			handler.sendEmptyMessage(what);
		}
		idle();
		assertEquals(Arrays.asList("playing", "paused", "stopped"), states);
	}
}
