/* Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk): parameters of one synthesis
 * (capKey, speed, audioFormat). */
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.HciConfig;

public class TtsConfig extends HciConfig {
}
