/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.bean;

import org.json.JSONObject;

import java.util.Map;

/**
 * A custom message kind: the subclass names its type and whether it is transient (not stored in
 * any conversation, only handed to the receiver).
 */
public abstract class BmobIMExtraMessage extends BmobIMMessage {

	public void setExtraMap(Map<String, Object> map) {
		setExtra(new JSONObject(map).toString());
	}

	public abstract boolean isTransient();
}
