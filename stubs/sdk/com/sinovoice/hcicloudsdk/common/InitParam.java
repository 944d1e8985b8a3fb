/* Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk): parameters of the system
 * init (HciCloudSys.hciInit). */
package com.sinovoice.hcicloudsdk.common;

public class InitParam extends HciConfig {
}
