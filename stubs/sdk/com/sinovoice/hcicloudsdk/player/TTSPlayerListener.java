/* Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk): TTS player callbacks. */
package com.sinovoice.hcicloudsdk.player;

public interface TTSPlayerListener {

	void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent playerEvent, int errorCode);

	void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent playerEvent, int start, int end);

	void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent playerEvent);
}
