/* Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk): the player base with its
 * states and events. */
package com.sinovoice.hcicloudsdk.player;

public abstract class TTSCommonPlayer {
	/** 未初始化 */
	public static final int PLAYER_STATE_NOT_INIT = 0;
	/** 空闲 */
	public static final int PLAYER_STATE_IDLE = 1;
	/** 播放中 */
	public static final int PLAYER_STATE_PLAYING = 2;
	/** 暂停 */
	public static final int PLAYER_STATE_PAUSE = 3;

	public enum PlayerEvent {
		PLAYER_EVENT_BEGIN, PLAYER_EVENT_PAUSE, PLAYER_EVENT_RESUME, PLAYER_EVENT_END,
		PLAYER_EVENT_PLAYER_ERROR
	}
}
