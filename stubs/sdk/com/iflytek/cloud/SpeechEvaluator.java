/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the pronunciation evaluator (ISE).
 * There is no microphone: what the user says is the system property stub.voice.text (unset or
 * blank: nothing said). An evaluation reports begin, a volume, end, then either onError (nothing
 * said) or one ISE-style XML result whose read_chapter total_score (0-5) is 5 x the share of the
 * reference text's words that were said (case-insensitive). A short silent WAV is written to
 * ise_audio_path as the recording. Callbacks run on the main looper. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SpeechEvaluator {
	/** 录音：16kHz、16位、单声道，0.5 秒 */
	private static final int SAMPLE_RATE = 16000;
	private static final int RECORD_BYTES = SAMPLE_RATE; // 0.5 s x 2 bytes

	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private SpeechEvaluator() {
	}

	/**
	 * The listener is never called, while iFlytek reports the init result through it.
	 */
	public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
		return new SpeechEvaluator();
	}

	public void setParameter(String key, String value) {
		mParams.put(key, value);
	}

	/** params 为附加参数，这里没有用到 */
	public void startEvaluating(final String text, String params, final EvaluatorListener listener) {
		final String said = System.getProperty("stub.voice.text");
		final boolean nothingSaid = said == null || said.trim().length() == 0;
		final String audioPath = mParams.get("ise_audio_path");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				listener.onVolumeChanged(nothingSaid ? 0 : 5, new byte[RECORD_BYTES]);
				try {
					writeSilentWav(new File(audioPath));
				} catch (IOException e) {
					listener.onError(new SpeechError("录音文件无法保存：" + audioPath));
					return;
				}
				listener.onEndOfSpeech();
				if (nothingSaid) {
					listener.onError(new SpeechError("您好像没有说话哦"));
				} else {
					listener.onResult(new EvaluatorResult(buildResult(text, said)), true);
				}
			}
		});
	}

	private static String buildResult(String text, String said) {
		List<String> refWords = words(text);
		Set<String> saidWords = new HashSet<String>(words(said));
		int hit = 0;
		for (String word : refWords) {
			if (saidWords.contains(word)) {
				hit++;
			}
		}
		float total = refWords.isEmpty() ? 0f : 5f * hit / refWords.size();
		return "<?xml version=\"1.0\" ?><xml_result><read_chapter total_score=\""
				+ String.format(Locale.US, "%.6f", total) + "\"/></xml_result>";
	}

	// 按字母、数字和撇号切词，不区分大小写
	private static List<String> words(String s) {
		List<String> list = new ArrayList<String>();
		for (String w : s.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}']+")) {
			if (w.length() > 0) {
				list.add(w);
			}
		}
		return list;
	}

	private static void writeSilentWav(File file) throws IOException {
		file.getParentFile().mkdirs();
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes("US-ASCII")).putInt(36 + RECORD_BYTES);
		header.put("WAVE".getBytes("US-ASCII")).put("fmt ".getBytes("US-ASCII"));
		header.putInt(16).putShort((short) 1).putShort((short) 1); // PCM, mono
		header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes("US-ASCII")).putInt(RECORD_BYTES);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(header.array());
			out.write(new byte[RECORD_BYTES]);
		} finally {
			out.close();
		}
	}
}
