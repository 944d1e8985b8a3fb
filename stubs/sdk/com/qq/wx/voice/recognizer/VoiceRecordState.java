/* Stand-in for the QQ/WeChat voice recognizer SDK (com.qq.wx.voice.recognizer): recording states. */
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
	/** 开始录音 */
	Start,
	/** 录音结束，开始识别 */
	Complete,
	/** 正在取消 */
	Canceling,
	/** 已取消 */
	Canceled
}
