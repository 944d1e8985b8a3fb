/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice message: content is the audio URL, extra holds {"duration": seconds}.
 */
public class BmobIMAudioMessage extends BmobIMMessage {

	public BmobIMAudioMessage() {
		setMsgType(BmobIMMessageType.VOICE.getType());
	}

	/** The voice message held in msg. Sent and received copies both keep the URL in content. */
	public static BmobIMAudioMessage buildFromDB(boolean isSend, BmobIMMessage msg) {
		BmobIMAudioMessage audio = new BmobIMAudioMessage();
		msg.copyTo(audio);
		return audio;
	}

	public void setDuration(int seconds) {
		setExtra("{\"duration\":" + seconds + "}");
	}

	public int getDuration() {
		try {
			return new JSONObject(getExtra()).optInt("duration");
		} catch (JSONException e) {
			return 0;
		}
	}
}
