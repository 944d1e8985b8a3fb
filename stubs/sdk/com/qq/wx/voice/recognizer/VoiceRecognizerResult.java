/* Stand-in for the QQ/WeChat voice recognizer SDK (com.qq.wx.voice.recognizer): the recognised words. */
package com.qq.wx.voice.recognizer;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecognizerResult {

	public static class Word {
		public String text;
		/** 语义结果；这里不做语义理解，为 null */
		public Object semantic;

		public Word(String text) {
			this.text = text;
		}
	}

	public List<Word> words = new ArrayList<Word>();
}
