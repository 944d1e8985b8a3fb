/*
 * Wraps a cloud text-to-speech player in a lazily created singleton that keeps the first context
 * passed. Construction runs init, which loads the account, starts the cloud system and then the
 * player. synth builds a fresh config on each call, stops any current playback and speaks the
 * text. ttsPause and ttsResume act only when the player is in the matching state, and player
 * events are only logged.
 */
package com.draletro.tts;

import android.content.Context;
import android.util.Log;

import com.draletro.constant.Constant;
import com.draletro.utils.CommonUtil;
import com.draletro.utils.LogUtil;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.common.tts.TtsConfig;
import com.sinovoice.hcicloudsdk.common.tts.TtsInitParam;
import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

public class TtsManager {
	public static final String TAG = "TtsManager";
	private Context mcontext;
	private static TtsManager instance = null;

	/** 账号信息 */
	private AccountInfo mAccountInfo;

	/** 帮助类 */
	private HciCloudSysHelper mHciCloudSysHelper;

	/** 配置类 */
	private TtsConfig ttsConfig = null;

	/** 语音合成接口类 */
	private TTSPlayer mTtsPlayer = null;

	public TtsManager(Context c) {
		this.mcontext = c;
		init();
	}

	public static TtsManager getInstance(Context c) {
		if (instance == null)
			instance = new TtsManager(c);
		return instance;
	}

	/**
	 * Each step runs only after the previous one succeeds; on failure mTtsPlayer stays null, synth
	 * then plays nothing and ttsPause or ttsResume do nothing.
	 */
	public void init() {
		mAccountInfo = AccountInfo.getInstance();
		boolean loadResult = mAccountInfo.loadAccountInfo(mcontext);
		if (loadResult) {
			LogUtil.e(TAG, "加载灵云账号成功");
			mHciCloudSysHelper = HciCloudSysHelper.getInstance();
			int sysInitResult = mHciCloudSysHelper.init(mcontext);
			if (sysInitResult != 0) {
				Log.e(TAG, "hci init error, error code = " + sysInitResult);
			} else {
				boolean isPlayerInitSuccess = initPlayer();
				if (!isPlayerInitSuccess) {
					LogUtil.e(TAG, "播放器初始化失败");
				}
			}
		} else {
			LogUtil.e(
					TAG,
					"加载灵云账号失败！请在assets/AccountInfo.txt文件中填写正确的灵云账户信息，账户需要从www.hcicloud.com开发者社区上注册申请。");
		}

	}

	/**
	 * 初始化播放器
	 */
	private boolean initPlayer() {

		// Reads the cap key from the account loaded in init, so this must run after
		// loadAccountInfo succeeds.
		String capKey = mAccountInfo.getCapKey();

		// 配置初始化参数
		TtsInitParam ttsInitParam = new TtsInitParam();
		// String.replace swaps every "files" in the path; for example, /data/data/app/files
		// becomes /data/data/app/lib, which is passed as dataPath.
		String dataPath = mcontext.getFilesDir().getAbsolutePath()
				.replace("files", "lib");
		ttsInitParam.addParam("dataPath", dataPath);
		ttsInitParam.addParam("initCapKeys", capKey);
		ttsInitParam.addParam("fileFlag", "android_so");

		mTtsPlayer = new TTSPlayer();
		// synth replaces this config on every call, so the value set here is never used for
		// playback.
		ttsConfig = new TtsConfig();

		mTtsPlayer.init(ttsInitParam.getStringConfig(), new TTSEventProcess());
		// 播放器状态：1 空闲，2 播放中，3 暂停
		return (mTtsPlayer.getPlayerState() == TTSCommonPlayer.PLAYER_STATE_IDLE);
	}

	public void synth(String Lan, String text, String speed) {
		// A null argument skips playback without any error.
		if (Lan == null || text == null || speed == null)
			return;
		try {

			LogUtil.e(TAG, text + "-----" + Constant.LANG_INFO + "-----" + Lan);
			String capKey = "";
			// An empty Lan falls back to the language last stored in Constant.LANG_INFO, such as
			// one set by a tile click in ThreeFragment.
			if (Lan.equals("")) {
				capKey = CommonUtil.getCapKey(mcontext, Constant.LANG_INFO);
			} else {
				capKey = CommonUtil.getCapKey(mcontext, Lan);
			}
			LogUtil.e(TAG, text + "-----" + capKey);
			// 配置合成参数
			ttsConfig = new TtsConfig();
			ttsConfig.addParam("audioFormat", "pcm16k16bit");
			ttsConfig.addParam("capKey", capKey);
			ttsConfig.addParam("speed", speed);

			// Stopping first lets a new call cut off current speech. The state is read again
			// below, and play is called only from idle; any other state is logged and the text is
			// skipped.
			if (mTtsPlayer.getPlayerState() == TTSCommonPlayer.PLAYER_STATE_PLAYING
					|| mTtsPlayer.getPlayerState() == TTSCommonPlayer.PLAYER_STATE_PAUSE) {
				mTtsPlayer.stop();
			}

			if (mTtsPlayer.getPlayerState() == TTSCommonPlayer.PLAYER_STATE_IDLE) {
				mTtsPlayer.play(text, ttsConfig.getStringConfig());
			} else {
				LogUtil.e(TAG, "播放器内部状态错误");
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Gives callers direct access to the player; it is null if init stopped before initPlayer ran.
	 */
	public TTSPlayer getTtsPlayer() {
		return mTtsPlayer;
	}

	public void ttsPause() {
		if (mTtsPlayer != null && mTtsPlayer.getPlayerState() == TTSCommonPlayer.PLAYER_STATE_PLAYING) {
			mTtsPlayer.pause();
		}
	}

	public void ttsResume() {
		if (mTtsPlayer != null && mTtsPlayer.getPlayerState() == TTSCommonPlayer.PLAYER_STATE_PAUSE) {
			mTtsPlayer.resume();
		}
	}

	/**
	 * Only logs what the player reports and changes no fields, so the rest of the class learns the
	 * state by calling getPlayerState.
	 */
	private class TTSEventProcess implements TTSPlayerListener {
		@Override
		public void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent playerEvent,
				int errorCode) {
			Log.i(TAG, "onError " + playerEvent.name() + " code: " + errorCode);
		}

		@Override
		public void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent playerEvent,
				int start, int end) {
			Log.i(TAG, "onProcessChange " + playerEvent.name() + " from "
					+ start + " to " + end);
		}

		@Override
		public void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent playerEvent) {
			Log.i(TAG, "onStateChange " + playerEvent.name());
		}

	}

}
