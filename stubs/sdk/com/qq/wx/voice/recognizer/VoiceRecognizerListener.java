/* Stand-in for the QQ/WeChat voice recognizer SDK (com.qq.wx.voice.recognizer): recognizer callbacks. */
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {

	void onGetError(int errorCode);

	void onGetResult(VoiceRecognizerResult result);

	void onGetVoiceRecordState(VoiceRecordState state);

	/** 音量等级 */
	void onVolumeChanged(int volume);
}
