/* Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk): parameters of the TTS player
 * init (initCapKeys is the ";"-separated list of capKeys it may play). */
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.HciConfig;

public class TtsInitParam extends HciConfig {
}
