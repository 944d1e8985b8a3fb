/*
 * Keeps received friend requests in preferences as one JSON list per logged-in user. Every
 * operation loads the whole list, changes it in memory and writes it all back, so no in-memory
 * copy has to be kept in step. getInstance builds a new manager each time. The key includes the
 * current user's id, so a user must be logged in before any call.
 */
package com.draletro.dao;

import android.content.Context;

import cn.bmob.v3.BmobUser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.bean.NewFriend;
import com.draletro.constant.Constant;
import com.draletro.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地的好友请求列表，按当前用户分开存（偏好设置里的 JSON）
 */
public class NewFriendManager {

	private final Context mContext;

	private NewFriendManager(Context context) {
		// The application context is kept so the manager does not hold on to a caller's activity.
		mContext = context.getApplicationContext();
	}

	public static NewFriendManager getInstance(Context context) {
		return new NewFriendManager(context);
	}

	public void insertNewFriend(NewFriend friend) {
		// Appended without checking for an earlier request from the same uid.
		List<NewFriend> list = load();
		list.add(friend);
		save(list);
	}

	/** 全部好友请求，新的在前 */
	public List<NewFriend> getAllNewFriend() {
		List<NewFriend> list = load();
		Collections.sort(list, new Comparator<NewFriend>() {
			@Override
			public int compare(NewFriend a, NewFriend b) {
				// Comparing b before a sorts by descending time; for example, times 5 and 9 come
				// out as 9 then 5.
				return Long.compare(b.getTime(), a.getTime());
			}
		});
		return list;
	}

	/** 未读的请求都标为已读 */
	public void updateBatchStatus() {
		List<NewFriend> list = load();
		for (NewFriend f : list) {
			// Only unread entries change; accepted ones keep their status.
			if (f.getStatus() == Constant.STATUS_VERIFY_NONE) {
				f.setStatus(Constant.STATUS_VERIFY_READED);
			}
		}
		save(list);
	}

	/** 改 uid 在 time 发来的那条请求的状态 */
	public void updateNewFriend(String uid, Long time, int status) {
		List<NewFriend> list = load();
		for (NewFriend f : list) {
			// Every entry matching both uid and time is updated, not just the first.
			if (f.getUid().equals(uid) && f.getTime().equals(time)) {
				f.setStatus(status);
			}
		}
		save(list);
	}

	private String key() {
		return "newFriends_" + BmobUser.getCurrentUser(mContext).getObjectId();
	}

	private List<NewFriend> load() {
		String json = PreferencesUtils.getString(mContext, key());
		// A missing value yields an empty list, so first use needs no setup.
		return json == null ? new ArrayList<NewFriend>()
				: new Gson().<List<NewFriend>>fromJson(json, new TypeToken<List<NewFriend>>() {
				}.getType());
	}

	private void save(List<NewFriend> list) {
		PreferencesUtils.putString(mContext, key(), new Gson().toJson(list));
	}
}
