/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.Collections;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

/**
 * A row of the user table "_User" (shared by every subclass). The password is kept as given.
 */
public class BmobUser extends BmobObject {

	private String username;
	private String password;
	private String mobilePhoneNumber;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	/** Stores a new user (the user name must be free) and logs it in. */
	public void signUp(Context context, final SaveListener listener) {
		final boolean taken = findBy(username) != null;
		if (!taken) {
			Cloud.insert(this);
			Cloud.setCurrentUser(context, getObjectId());
		}
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				if (taken) {
					listener.onFailure(202, "username '" + username + "' already taken.");
				} else {
					listener.onSuccess();
				}
			}
		});
	}

	/** Logs in by user name; the user comes back as the listener's type argument. */
	@SuppressWarnings("unchecked")
	public static <T> void loginByAccount(Context context, String account, String password, final LogInListener<T> listener) {
		// Only the user name is matched, while Bmob's loginByAccount also takes a phone number or
		// email as the account.
		JsonObject row = findBy(account);
		final BmobException e;
		final T user;
		if (row == null || !row.get("password").getAsString().equals(password)) {
			e = new BmobException(101, "username or password incorrect.");
			user = null;
		} else {
			Class<?> c = Cloud.typeArgument(listener);
			Cloud.setCurrentUser(context, row.get("objectId").getAsString());
			e = null;
			user = (T) Cloud.fromRow(row, c, Collections.<String>emptyList());
		}
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				listener.done(user, e);
			}
		});
	}

	public static void logOut(Context context) {
		Cloud.setCurrentUser(context, null);
	}

	public static BmobUser getCurrentUser(Context context) {
		return getCurrentUser(context, BmobUser.class);
	}

	/** A fresh copy of the logged-in user's row, or null when nobody is logged in. */
	public static <T> T getCurrentUser(Context context, Class<T> c) {
		JsonObject row = Cloud.currentUserRow(context);
		return row == null ? null : Cloud.fromRow(row, c, Collections.<String>emptyList());
	}

	private static JsonObject findBy(String username) {
		for (JsonObject row : Cloud.rows(BmobUser.class)) {
			if (row.get("username").getAsString().equals(username)) {
				return row;
			}
		}
		return null;
	}
}
