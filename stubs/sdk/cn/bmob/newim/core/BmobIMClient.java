/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMExtraMessage;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMSendStatus;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.event.MessageEvent;
import cn.bmob.newim.event.OfflineMessageEvent;
import cn.bmob.newim.listener.BmobIMMessageHandler;
import cn.bmob.newim.listener.ConnectListener;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.v3.exception.BmobException;

/**
 * The IM "server" and every user's local store in one: who is online, user infos, each user's
 * conversations (by the other user's id) and the messages waiting for users to connect here.
 * The current user is the one connected last (this device's user); it stays current after
 * disConnect (offline). Only its messages reach the message handler at once; other users get
 * theirs when they connect here.
 */
public class BmobIMClient {

	/** One stored conversation. */
	public static class Conv {
		public String title;
		public String icon;
		public final List<BmobIMMessage> messages = new ArrayList<BmobIMMessage>();
		public int unread;
		public long updateTime;
	}

	private static final BmobIMClient sInstance = new BmobIMClient();

	private final Set<String> mOnline = new HashSet<String>();
	private String mCurrentUid;
	private BmobIMMessageHandler mHandler;
	private final Map<String, BmobIMUserInfo> mUserInfos = new HashMap<String, BmobIMUserInfo>();
	private final Map<String, Map<String, Conv>> mStore = new HashMap<String, Map<String, Conv>>();
	private final Map<String, List<MessageEvent>> mWaiting = new HashMap<String, List<MessageEvent>>();

	public static BmobIMClient getInstance() {
		return sInstance;
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Puts uid online as the current user, then hands it the messages that waited. */
	public void connect(final String uid, final ConnectListener listener) {
		mOnline.add(uid);
		mCurrentUid = uid;
		post(new Runnable() {
			@Override
			public void run() {
				listener.done(uid, null);
			}
		});
		List<MessageEvent> waiting = mWaiting.get(uid);
		if (waiting != null) {
			mWaiting.remove(uid);
			Map<String, List<MessageEvent>> byConversation = new LinkedHashMap<String, List<MessageEvent>>();
			for (MessageEvent e : waiting) {
				String id = e.getConversation().getConversationId();
				if (!byConversation.containsKey(id)) {
					byConversation.put(id, new ArrayList<MessageEvent>());
				}
				byConversation.get(id).add(e);
			}
			final OfflineMessageEvent event = new OfflineMessageEvent(byConversation);
			final BmobIMMessageHandler handler = mHandler;
			post(new Runnable() {
				@Override
				public void run() {
					handler.onOfflineReceive(event);
				}
			});
		}
	}

	public void disConnect() {
		mOnline.remove(mCurrentUid);
	}

	public String getCurrentUid() {
		return mCurrentUid;
	}

	public void setMessageHandler(BmobIMMessageHandler handler) {
		mHandler = handler;
	}

	public void updateUserInfo(BmobIMUserInfo info) {
		mUserInfos.put(info.getUserId(), info);
	}

	/** owner's stored conversation with id, or null. */
	public Conv stored(String owner, String id) {
		Map<String, Conv> convs = mStore.get(owner);
		return convs == null ? null : convs.get(id);
	}

	private Conv store(String owner, String id, String title, String icon) {
		Map<String, Conv> convs = mStore.get(owner);
		if (convs == null) {
			convs = new LinkedHashMap<String, Conv>();
			mStore.put(owner, convs);
		}
		Conv c = convs.get(id);
		if (c == null) {
			c = new Conv();
			c.updateTime = System.currentTimeMillis();
			convs.put(id, c);
		}
		c.title = title != null ? title : c.title;
		c.icon = icon != null ? icon : c.icon;
		return c;
	}

	/** The current user's stored conversations, newest first. */
	public List<BmobIMConversation> loadAllConversation() {
		List<BmobIMConversation> list = new ArrayList<BmobIMConversation>();
		Map<String, Conv> convs = mStore.get(mCurrentUid);
		if (convs != null) {
			for (Map.Entry<String, Conv> e : convs.entrySet()) {
				list.add(new BmobIMConversation(mCurrentUid, e.getKey(), e.getValue().title, e.getValue().icon, false));
			}
		}
		Collections.sort(list, new Comparator<BmobIMConversation>() {
			@Override
			public int compare(BmobIMConversation a, BmobIMConversation b) {
				return Long.compare(b.getUpdateTime(), a.getUpdateTime());
			}
		});
		return list;
	}

	/** A conversation of the current user with info's user; stored unless transient. */
	public BmobIMConversation startPrivateConversation(BmobIMUserInfo info, boolean isTransient) {
		if (!isTransient) {
			store(mCurrentUid, info.getUserId(), info.getName(), info.getAvatar());
		}
		return new BmobIMConversation(mCurrentUid, info.getUserId(), info.getName(), info.getAvatar(), isTransient);
	}

	/**
	 * Sends (or sends again) msg from user from to user to. The first time, the message is
	 * stamped and kept in the sender's conversation (unless it or the conversation is transient).
	 * It goes out only while the sender is online: the receiver keeps a copy (unless the message
	 * is transient) and gets it now if it is the connected current user, else at its next connect.
	 */
	public void send(String from, String to, String title, String icon, boolean transientConversation,
			final BmobIMMessage msg, final MessageSendListener listener) {
		boolean transientMessage = msg instanceof BmobIMExtraMessage && ((BmobIMExtraMessage) msg).isTransient();
		if (TextUtils.isEmpty(msg.getFromId())) {
			msg.setFromId(from);
			msg.setToId(to);
			msg.setConversationId(to);
			msg.setCreateTime(System.currentTimeMillis());
			msg.setBmobIMUserInfo(mUserInfos.get(from));
			if (!transientConversation && !transientMessage) {
				Conv c = store(from, to, title, icon);
				c.messages.add(msg);
				c.updateTime = msg.getCreateTime();
			}
		}
		final BmobException e = mOnline.contains(msg.getFromId()) ? null : new BmobException(1001, "未连接到IM服务器");
		post(new Runnable() {
			@Override
			public void run() {
				msg.setSendStatus(BmobIMSendStatus.SENDING.getStatus());
				listener.onStart(msg);
			}
		});
		if (e == null) {
			deliver(msg, transientMessage);
		}
		post(new Runnable() {
			@Override
			public void run() {
				msg.setSendStatus(e == null ? BmobIMSendStatus.SENDSUCCESS.getStatus() : BmobIMSendStatus.SENDFAILED.getStatus());
				listener.done(msg, e);
			}
		});
	}

	private void deliver(BmobIMMessage msg, boolean transientMessage) {
		String from = msg.getFromId();
		String to = msg.getToId();
		BmobIMUserInfo info = mUserInfos.get(from);
		BmobIMMessage copy = new BmobIMMessage();
		msg.copyTo(copy);
		copy.setConversationId(from);
		copy.setSendStatus(BmobIMSendStatus.SENDSUCCESS.getStatus());
		copy.setBmobIMUserInfo(info);
		if (!transientMessage) {
			Conv c = store(to, from, info.getName(), info.getAvatar());
			c.messages.add(copy);
			c.unread++;
			c.updateTime = System.currentTimeMillis();
		}
		final MessageEvent event = new MessageEvent(copy, new BmobIMConversation(to, from, info.getName(), info.getAvatar(), false), info);
		if (to.equals(mCurrentUid) && mOnline.contains(to)) {
			final BmobIMMessageHandler handler = mHandler;
			post(new Runnable() {
				@Override
				public void run() {
					handler.onMessageReceive(event);
				}
			});
		} else {
			if (!mWaiting.containsKey(to)) {
				mWaiting.put(to, new ArrayList<MessageEvent>());
			}
			mWaiting.get(to).add(event);
		}
	}
}
