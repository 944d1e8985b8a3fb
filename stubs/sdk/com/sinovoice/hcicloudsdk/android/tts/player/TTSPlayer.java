/* Stand-in for the SinoVoice hcicloud SDK's TTS player (com.sinovoice.hcicloudsdk). There is no
 * speaker: the player keeps its state (0 not initialised, 1 idle, 2 playing, 3 paused) and what it
 * was last asked to play, which tests read through getLastText() / getLastCapKey(). init() makes it
 * idle when the config names initCapKeys; play() of a capKey it was not initialised with reports an
 * error and does not play. Callbacks run on the main looper. */
package com.sinovoice.hcicloudsdk.android.tts.player;

import android.os.Handler;
import android.os.Looper;

import com.sinovoice.hcicloudsdk.common.HciConfig;
import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

import java.util.Arrays;
import java.util.List;

public class TTSPlayer extends TTSCommonPlayer {
	/** capKey 不在初始化的 initCapKeys 中 */
	private static final int ERR_CAPKEY_NOT_INIT = 2;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TTSPlayerListener mListener;
	private List<String> mCapKeys;
	private int mState = PLAYER_STATE_NOT_INIT;
	private String mLastText;
	private String mLastCapKey;

	public void init(String config, TTSPlayerListener listener) {
		String capKeys = HciConfig.parse(config).get("initCapKeys");
		mListener = listener;
		if (capKeys != null && capKeys.length() > 0) {
			mCapKeys = Arrays.asList(capKeys.split(";"));
			mState = PLAYER_STATE_IDLE;
		}
	}

	public int getPlayerState() {
		return mState;
	}

	public void play(String text, String config) {
		String capKey = HciConfig.parse(config).get("capKey");
		if (!mCapKeys.contains(capKey)) {
			postError(ERR_CAPKEY_NOT_INIT);
			return;
		}
		mLastText = text;
		mLastCapKey = capKey;
		mState = PLAYER_STATE_PLAYING;
		postState(PlayerEvent.PLAYER_EVENT_BEGIN);
	}

	public void pause() {
		mState = PLAYER_STATE_PAUSE;
		postState(PlayerEvent.PLAYER_EVENT_PAUSE);
	}

	public void resume() {
		mState = PLAYER_STATE_PLAYING;
		postState(PlayerEvent.PLAYER_EVENT_RESUME);
	}

	public void stop() {
		mState = PLAYER_STATE_IDLE;
		postState(PlayerEvent.PLAYER_EVENT_END);
	}

	/** 最近一次播放的文本（没有播放过为 null） */
	public String getLastText() {
		return mLastText;
	}

	/** 最近一次播放所用的 capKey */
	public String getLastCapKey() {
		return mLastCapKey;
	}

	private void postState(final PlayerEvent event) {
		final TTSPlayerListener listener = mListener;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPlayerEventStateChange(event);
			}
		});
	}

	private void postError(final int code) {
		final TTSPlayerListener listener = mListener;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPlayerEventPlayerError(PlayerEvent.PLAYER_EVENT_PLAYER_ERROR, code);
			}
		});
	}
}
