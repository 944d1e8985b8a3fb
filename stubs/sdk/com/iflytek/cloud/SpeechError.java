/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): why an evaluation failed. */
package com.iflytek.cloud;

/**
 * Carries only a description, unlike iFlytek's SpeechError, which also has an error code.
 */
public class SpeechError extends Exception {

	public SpeechError(String description) {
		super(description);
	}
}
