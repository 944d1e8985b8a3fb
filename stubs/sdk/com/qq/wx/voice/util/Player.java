/* Stand-in for the QQ/WeChat voice SDK's player (com.qq.wx.voice.util.Player): only the parts the
 * SDK's own PlayerCallbackHandler (in src/main/java) reaches, that is the owner it relays player
 * states to and the listener that receives them. */
package com.qq.wx.voice.util;

public class Player {

	/** 播放状态的接收者 */
	public interface Listener {
		void onGetPlayerStatePlaying();

		void onGetPlayerStatePause();

		void onGetPlayerStateStop();
	}

	/** PlayerCallbackHandler 的 owner：把状态转给 listener */
	static class Callbacks {
		Listener listener;

		Callbacks(Listener listener) {
			this.listener = listener;
		}
	}
}
