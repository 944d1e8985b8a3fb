/*
 * Forwards player state messages to the owner's listener: what 1 means playing, 3 pause and 4 stop
 * (the stop case is also logged); any other code is ignored.
 */
package com.qq.wx.voice.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PlayerCallbackHandler extends Handler {
	
	private Player.Callbacks owner;

	PlayerCallbackHandler(Player.Callbacks owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.owner.listener.onGetPlayerStatePlaying();
			break;

		case 3:
			this.owner.listener.onGetPlayerStatePause();
			break;

		case 4:
			Log.d("PalyerCallback", "stop");
			this.owner.listener.onGetPlayerStateStop();
			break;
		}
	}
}
