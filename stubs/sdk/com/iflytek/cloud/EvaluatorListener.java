/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): callbacks of a pronunciation evaluation. */
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {

	void onVolumeChanged(int volume, byte[] data);

	void onResult(EvaluatorResult result, boolean isLast);

	void onError(SpeechError error);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
