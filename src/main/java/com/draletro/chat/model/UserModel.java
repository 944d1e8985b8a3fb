/*
 * Wraps the Bmob SDK for chat accounts: sign-up with an optional avatar upload, login and logout,
 * lookup by username, and friend rows. One eagerly created instance serves every call, using the
 * application context. Results go back through the caller's listener, except sign-up, whose
 * outcome is only logged. Friend queries also cache the fetched list as JSON under the "friends"
 * preference.
 */
package com.draletro.chat.model;

import android.content.Context;
import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.google.gson.Gson;
import com.draletro.MyApplication;
import com.draletro.bean.Friend;
import com.draletro.bean.User;
import com.draletro.chat.model.i.QueryUserListener;
import com.draletro.utils.LogUtil;
import com.draletro.utils.PreferencesUtils;

import java.io.File;
import java.util.List;

/**
 * 聊天账户：Bmob 用户的注册、登录、查询，以及好友关系
 */
public class UserModel {

	private static final String TAG = "UserModel";
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final UserModel sInstance = new UserModel();

	public static UserModel getInstance() {
		return sInstance;
	}

	private Context getContext() {
		return MyApplication.getInstance();
	}

	/**
	 * 注册 Bmob 用户（密码已是 MD5，两次密码 RegisterActivity 已比对过）；有头像时先上传头像
	 */
	public void register(String username, String password, String pwdagain, String phone, String headPath) {
		final User user = new User();
		user.setUsername(username);
		user.setPassword(password);
		user.setMobilePhoneNumber(phone);
		// With no avatar path the upload is skipped and sign-up runs at once.
		if (TextUtils.isEmpty(headPath)) {
			signUp(user);
			return;
		}
		final BmobFile file = new BmobFile(new File(headPath));
		file.upload(getContext(), new UploadFileListener() {
			@Override
			public void onSuccess() {
				// The avatar URL is read only after the upload succeeds and is then saved with the
				// new user.
				user.setAvatar(file.getFileUrl(getContext()));
				signUp(user);
			}

			@Override
			public void onFailure(int code, String msg) {
				// 头像传不上也照样注册
				LogUtil.e(TAG, "头像上传失败：" + msg);
				// Both upload outcomes end in exactly one signUp call.
				signUp(user);
			}
		});
	}

	/**
	 * The result is only logged, so callers of register receive no success or failure.
	 */
	private void signUp(User user) {
		user.signUp(getContext(), new SaveListener() {
			@Override
			public void onSuccess() {
				LogUtil.d(TAG, "注册成功");
			}

			@Override
			public void onFailure(int code, String msg) {
				LogUtil.e(TAG, "注册失败：" + msg);
			}
		});
	}

	public void login(String username, String password, LogInListener<User> listener) {
		BmobUser.loginByAccount(getContext(), username, password, listener);
	}

	public void logout() {
		BmobUser.logOut(getContext());
	}

	/**
	 * 按用户名查用户：找到走 done，查无此人或出错走 internalDone(BmobException)
	 */
	public void queryUserInfo(String username, final QueryUserListener listener) {
		queryUsers(username, 1, new FindListener<User>() {
			@Override
			public void onSuccess(List<User> list) {
				// queryUsers turns an empty result into an error, so the list here holds at least
				// one user and the first is used.
				listener.internalDone(list.get(0), null);
			}

			@Override
			public void onError(int code, String msg) {
				// Server errors and the no-match case (code 1000) both reach the listener as a
				// BmobException.
				listener.internalDone(new BmobException(code, msg));
			}
		});
	}

	/**
	 * 按用户名查找用户，没有结果时走 onError
	 */
	public void queryUsers(String username, int limit, final FindListener<User> listener) {
		BmobQuery<User> query = new BmobQuery<User>();
		query.addWhereEqualTo("username", username);
		// queryUserInfo passes 1, so at most one match comes back.
		query.setLimit(limit);
		query.findObjects(getContext(), new FindListener<User>() {
			@Override
			public void onSuccess(List<User> list) {
				if (list.size() > 0) {
					listener.onSuccess(list);
				} else {
					// An empty list becomes error 1000, so callers never see an empty success.
					listener.onError(1000, "查无此人");
				}
			}

			@Override
			public void onError(int code, String msg) {
				listener.onError(code, msg);
			}
		});
	}

	/**
	 * 把 friend 加为当前用户的好友
	 */
	public void agreeAddFriend(User friend, SaveListener listener) {
		Friend f = new Friend();
		// Requires a logged-in user. The row records the friendship in one direction only, from
		// the current user to friend.
		f.setUser(BmobUser.getCurrentUser(getContext(), User.class));
		f.setFriendUser(friend);
		f.save(getContext(), listener);
	}

	/**
	 * 当前用户的好友（带好友的用户信息）；成功时把列表存进 "friends" 缓存
	 */
	public void queryFriends(final FindListener<Friend> listener) {
		BmobQuery<Friend> query = new BmobQuery<Friend>();
		query.addWhereEqualTo("user", BmobUser.getCurrentUser(getContext(), User.class));
		// include makes friendUser come back as the full user row rather than a bare pointer.
		query.include("friendUser");
		query.findObjects(getContext(), new FindListener<Friend>() {
			@Override
			public void onSuccess(List<Friend> list) {
				// The cache is written before the listener runs, replacing any earlier list.
				PreferencesUtils.putString(getContext(), "friends", new Gson().toJson(list));
				listener.onSuccess(list);
			}

			@Override
			public void onError(int code, String msg) {
				listener.onError(code, msg);
			}
		});
	}
}
