/*
 * Converts dp to pixels, connects the current Bmob user to instant messaging, and keeps
 * process-wide per-user caches of avatar URLs and names.
 */
package com.draletro.utils;

import android.content.Context;

import cn.bmob.newim.BmobIM;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.listener.ConnectListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import com.draletro.bean.User;

import java.util.HashMap;
import java.util.Map;

public class Utils {

	/** 好友头像、名字缓存，按用户 id */
	private static final Map<String, String> sImageURLs = new HashMap<String, String>();
	private static final Map<String, String> sFriendNames = new HashMap<String, String>();

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
		// plus 0.5 gives 23.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 以当前 Bmob 用户连接即时通讯，并告诉对方自己的名字和头像
	 */
	public static void connectBmobServer(Context context) {
		User user = BmobUser.getCurrentUser(context, User.class);
		// With no logged-in user nothing is sent and no connection is made.
		if (user == null) {
			return;
		}
		// The user's id, name and avatar are registered before connecting, under the same object
		// id used for the connection.
		BmobIM.getInstance().updateUserInfo(new BmobIMUserInfo(user.getObjectId(), user.getUsername(), user.getAvatar()));
		BmobIM.connect(user.getObjectId(), new ConnectListener() {
			@Override
			public void done(String uid, BmobException e) {
				// Only failures are logged; success needs no action here.
				if (e != null) {
					LogUtil.e("Utils", "连接即时通讯失败：" + e.getMessage());
				}
			}
		});
	}

	public static String getImageURL(String userId) {
		// Returns null for an id that was never set; entries stay until the process ends.
		return sImageURLs.get(userId);
	}

	public static void setImageURL(String userId, String url) {
		sImageURLs.put(userId, url);
	}

	public static void setFriendName(String userId, String name) {
		sFriendNames.put(userId, name);
	}
}
