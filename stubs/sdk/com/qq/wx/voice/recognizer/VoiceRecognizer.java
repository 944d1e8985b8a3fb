/* Stand-in for the QQ/WeChat voice recognizer SDK (com.qq.wx.voice.recognizer). There is no
 * microphone: what the user says is the system property stub.voice.text, read when recording
 * starts (unset or blank: nothing said). init() -> 0; start() -> 0 and reports Start and one
 * volume change per spoken word (0 when silent); stop() reports Complete, then the result (the
 * words of the text, split on whitespace) or onGetError when nothing was said. Callbacks run on
 * the main looper. */
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizer {
	/** 没有检测到说话 */
	private static final int ERROR_NO_SPEECH = -1;

	private static VoiceRecognizer sInstance;

	private VoiceRecognizerListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Context mContext;
	private boolean mRecording;
	private String mSaid;

	private VoiceRecognizer() {
	}

	public static synchronized VoiceRecognizer shareInstance() {
		if (sInstance == null) {
			sInstance = new VoiceRecognizer();
		}
		return sInstance;
	}

	/** 静音多久（毫秒）算说完；说的话一次给出，用不到 */
	public void setSilentTime(int silentTime) {
	}

	/** 识别领域；只按空白切词，用不到 */
	public void setVrDomain(int vrDomain) {
	}

	/** 结果类型；结果只有词，用不到 */
	public void setResultType(int resultType) {
	}

	public void setListener(VoiceRecognizerListener listener) {
		mListener = listener;
	}

	/** 0 表示成功 */
	public int init(Context context, String appId) {
		mContext = context;
		return 0;
	}

	/** 开始录音；未初始化或正在录音时返回 -1 */
	public int start() {
		if (mContext == null || mRecording) {
			return -1;
		}
		mRecording = true;
		mSaid = System.getProperty("stub.voice.text");
		final VoiceRecognizerListener listener = mListener;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetVoiceRecordState(VoiceRecordState.Start);
			}
		});
		String[] words = split(mSaid);
		if (words.length == 0) {
			postVolume(listener, 0);
		}
		for (String word : words) {
			postVolume(listener, Math.min(7, 2 + word.length()));
		}
		return 0;
	}

	/** 结束录音并识别；没有在录音时返回 -1 */
	public int stop() {
		if (!mRecording) {
			return -1;
		}
		mRecording = false;
		final VoiceRecognizerListener listener = mListener;
		final String[] words = split(mSaid);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetVoiceRecordState(VoiceRecordState.Complete);
			}
		});
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (words.length == 0) {
					listener.onGetError(ERROR_NO_SPEECH);
					return;
				}
				VoiceRecognizerResult result = new VoiceRecognizerResult();
				for (String word : words) {
					result.words.add(new VoiceRecognizerResult.Word(word));
				}
				listener.onGetResult(result);
			}
		});
		return 0;
	}

	/** 释放：丢弃未送出的回调，需重新 init */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		mRecording = false;
		mListener = null;
		mContext = null;
	}

	private void postVolume(final VoiceRecognizerListener listener, final int volume) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onVolumeChanged(volume);
			}
		});
	}

	private static String[] split(String said) {
		if (said == null || said.trim().length() == 0) {
			return new String[0];
		}
		return said.trim().split("\\s+");
	}
}
