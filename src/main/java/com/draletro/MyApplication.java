/*
 * Application subclass that, on each process start, fills the base class's statics and records
 * itself as the static instance. It then points the cross-process preferences provider at its
 * authority and default file, initializes the global image loader and installs one Bmob IM
 * handler. Every incoming message goes through handle: friend requests are stored locally and
 * announced as NewFriend events, agree messages add the sender as a friend, and other live
 * messages are reposted on EventBus. Offline batches are handled message by message, and then the
 * whole batch event is posted once.
 */
package com.draletro;

import cn.bmob.newim.BmobIM;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.event.MessageEvent;
import cn.bmob.newim.event.OfflineMessageEvent;
import cn.bmob.newim.listener.BmobIMMessageHandler;
import cn.bmob.v3.listener.SaveListener;

import com.dortefen.android.lib.commons.CommonApplication;
import com.dortefen.android.lib.commons.LibConstant;
import com.dortefen.android.lib.commons.SharedPreferencesProvider;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.draletro.bean.NewFriend;
import com.draletro.bean.User;
import com.draletro.chat.model.UserModel;
import com.draletro.constant.Constant;
import com.draletro.dao.NewFriendManager;
import com.draletro.utils.LogUtil;
import com.draletro.utils.PreferencesUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MyApplication extends CommonApplication {

	private static MyApplication sInstance;

	public static MyApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		sInstance = this;
		// 清单里注册的跨进程偏好 provider：在每个进程里设好它的 authority 和默认文件
		SharedPreferencesProvider.init(PreferencesUtils.PREFERENCE_NAME, LibConstant.PreferencesCP.AUTHORITY);
		Constant.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		BmobIM.registerDefaultMessageHandler(new BmobIMMessageHandler() {
			@Override
			public void onMessageReceive(MessageEvent event) {
				// Only messages for which handle returns true reach the bus, so friend requests of
				// type "add" are consumed here.
				if (handle(event)) {
					EventBus.getDefault().post(event);
				}
			}

			@Override
			public void onOfflineReceive(OfflineMessageEvent event) {
				// Each grouped list in the offline batch goes through handle, but the result is
				// ignored. The batch is posted whole below even if it holds friend requests.
				for (List<MessageEvent> events : event.getNewMessages().values()) {
					for (MessageEvent e : events) {
						handle(e);
					}
				}
				EventBus.getDefault().post(event);
			}
		});
	}

	/**
	 * 好友请求存为新朋友（不再转给界面）；同意消息把对方也加为自己的好友。返回是否转给界面
	 */
	private boolean handle(MessageEvent event) {
		BmobIMMessage msg = event.getMessage();
		if ("add".equals(msg.getMsgType())) {
			BmobIMUserInfo info = event.getFromUserInfo();
			NewFriend friend = new NewFriend();
			friend.setUid(msg.getFromId());
			friend.setName(info.getName());
			friend.setAvatar(info.getAvatar());
			friend.setMsg(msg.getContent());
			friend.setTime(msg.getCreateTime());
			friend.setStatus(Constant.STATUS_VERIFY_NONE);
			NewFriendManager.getInstance(this).insertNewFriend(friend);
			// A negative stored count is treated as 0 before incrementing, so -1 becomes 1 and 3
			// becomes 4.
			PreferencesUtils.putInt(this, "newFriendTotal", Math.max(PreferencesUtils.getInt(this, "newFriendTotal"), 0) + 1);
			// Posting the NewFriend object lets subscribers for that type refresh.
			EventBus.getDefault().post(friend);
			return false;
		}
		if ("agree".equals(msg.getMsgType())) {
			User user = new User();
			user.setObjectId(msg.getFromId());
			// The call is asynchronous. handle returns true before the result arrives, so the
			// agree message still reaches the bus, and a failure is only logged.
			UserModel.getInstance().agreeAddFriend(user, new SaveListener() {
				@Override
				public void onSuccess() {
					LogUtil.d("MyApplication", "已加为好友");
				}

				@Override
				public void onFailure(int code, String s) {
					LogUtil.e("MyApplication", "加好友失败：" + s);
				}
			});
		}
		return true;
	}
}
