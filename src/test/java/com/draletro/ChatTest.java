/*
 * End-to-end chat tests in which several users share one process. Each test creates fresh names,
 * switches between users through the login screen, and uses the Bmob IM classes to send messages
 * as if another device did. Helpers read list rows by position, open the activity started last
 * with next, call the swipe-refresh listener directly, and build text and voice messages.
 * Assertions run right after idling or after waitFor, since many replies arrive on worker threads.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draletro.activity.ChatActivity;
import com.draletro.activity.MainActivity;
import com.draletro.activity.NewFriendActivity;
import com.draletro.activity.SearchActivity;
import com.draletro.bean.AddFriendMessage;
import com.draletro.chat.model.UserModel;
import com.draletro.constant.Constant;
import com.draletro.dao.NewFriendManager;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.bmob.newim.BmobIM;
import cn.bmob.newim.bean.BmobIMAudioMessage;
import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMTextMessage;
import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

/** Chat — conversations, contacts, friend requests, user search, the chat screen. */
public class ChatTest extends AppTestBase {
	private static final String PW = "pw123456";
	/**
	 * Static, so the counter keeps growing across the tests in this class: in the first test,
	 * name("alice") gives alice1 and name("bob") gives bob2.
	 */
	private static int sUsers;

	/** A user name no earlier test used (the Bmob stand-in keeps its users for the whole run). */
	private static String name(String base) {
		return base + (++sUsers);
	}

	/** What the exit button does before it ends the process: sign out and go offline. */
	private static void logout() {
		// Clearing the cached "friends" string keeps the next user from seeing the previous user's
		// contacts. Resetting IS_LOGIN gives the next login() a change from false to true to wait
		// for.
		UserModel.getInstance().logout();
		BmobIM.getInstance().disConnect();
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "friends", "");
		Constant.IS_LOGIN = false;
	}

	/** Logs name in and leaves it connected to the IM, as on another device; returns its id. */
	private String otherDevice(String name) throws Exception {
		login(name, PW);
		// The id is read while this user is still the current one.
		String id = BmobUser.getCurrentUser(RuntimeEnvironment.getApplication()).getObjectId();
		// Unlike logout(), the IM connection stays up, so send() can still send in this user's
		// name; IS_LOGIN is reset so the next login() waits properly.
		UserModel.getInstance().logout();
		Constant.IS_LOGIN = false;
		return id;
	}

	/** The user from (online on another device) sends msg to the user to. */
	private static void send(String from, String to, BmobIMMessage msg) {
		// The conversation is built from the two ids directly, so the sender does not need to be
		// the logged-in user. The listener asserts that no error came back, and idle() then runs
		// whatever the delivery posted to the main thread.
		new BmobIMConversation(from, to, null, null, false).sendMessage(msg, new MessageSendListener() {
			@Override
			public void done(BmobIMMessage msg, BmobException e) {
				assertEquals(null, e);
			}
		});
		idle();
	}

	private static BmobIMMessage text(String content) {
		BmobIMMessage msg = new BmobIMTextMessage();
		msg.setContent(content);
		return msg;
	}

	/** The main screen on the chat tab, showing conversations or (contacts true) friends. */
	private static MainActivity chatTab(boolean contacts) {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.id_indicator_two);
		if (contacts) {
			main.findViewById(R.id.rd_contanct).performClick();
			idle();
		}
		return main;
	}

	/** A pull on the list, as the user's drag would end. */
	private static void pull(Activity activity) throws Exception {
		// SwipeRefreshLayout calls its listener only at the end of a real drag, so its private
		// mListener field is read by reflection and called directly; if the field has another name
		// this throws NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.sw_refresh))).onRefresh();
		idle();
	}

	private static ListView list(Activity activity, int listId) {
		// Idles first so adapter changes posted since the last action are laid out before any row
		// is read.
		idle();
		return (ListView) activity.findViewById(listId);
	}

	/** The i-th row the list shows. */
	private static View row(Activity activity, int listId, int i) {
		ListView list = list(activity, listId);
		// ListView holds children only for visible rows, so the adapter position is shifted by the
		// first visible one. With rows 5 to 9 shown, i = 7 maps to child 2, and a row off screen
		// gives null.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static View rowView(Activity activity, int listId, int i, int viewId) {
		return row(activity, listId, i).findViewById(viewId);
	}

	private static String rowText(Activity activity, int listId, int i, int viewId) {
		return ((TextView) rowView(activity, listId, i, viewId)).getText().toString();
	}

	private static void clickRow(Activity activity, int listId, int i) {
		ListView list = list(activity, listId);
		// performItemClick gets the row view, its position and the adapter's id for that position,
		// which is what a real tap passes to the item click listener.
		list.performItemClick(row(activity, listId, i), i, list.getItemIdAtPosition(i));
		idle();
	}

	@Test
	public void aFindsBSendsARequestBAcceptsAndTheyChat() throws Exception {
		// Bob is registered and logged in first so that the search by his name can find him.
		String a = name("alice"), b = name("bob");
		login(b, PW);
		logout();

		login(a, PW);
		MainActivity main = chatTab(true);
		click(main, R.id.btn_newFriend);
		NewFriendActivity requests = (NewFriendActivity) next(main);
		click(requests, R.id.top_bar_right);
		SearchActivity search = (SearchActivity) next(requests);
		type(search, R.id.et_find_name, b);
		click(search, R.id.btn_search);
		assertEquals(b, rowText(search, R.id.lv, 0, R.id.tv_recent_name));
		assertTrue(rowView(search, R.id.lv, 0, R.id.bt_add).performClick());
		// The request goes out through the IM off the main thread, so the test waits for the toast
		// instead of reading it at once.
		waitForToast("好友请求已发送");
		logout();

		login(b, PW);
		main = chatTab(true);
		// On b's login the stored request reaches this device, so the new-friend dot is already
		// visible when the contact list opens.
		assertEquals(View.VISIBLE, main.findViewById(R.id.img_newfriend_push).getVisibility());
		click(main, R.id.btn_newFriend);
		requests = (NewFriendActivity) next(main);
		assertEquals(a, rowText(requests, R.id.listView, 0, R.id.tv_recent_name));
		assertTrue(rowView(requests, R.id.listView, 0, R.id.btn_aggree).performClick());
		idle();
		// Accepting changes the button's text on that same row and sets the stored count of new
		// requests to 0.
		assertEquals("已添加", rowText(requests, R.id.listView, 0, R.id.btn_aggree));
		assertEquals(0, PreferencesUtils.getInt(main, "newFriendTotal"));
		// A fresh main screen is started so the contact list is built again after the accept.
		main = chatTab(true);
		assertEquals(a, rowText(main, R.id.rc_view, 0, R.id.tv_name));
		logout();

		login(a, PW);
		main = chatTab(true);
		assertEquals(b, rowText(main, R.id.rc_view, 0, R.id.tv_name));
		clickRow(main, R.id.rc_view, 0);
		ChatActivity chat = (ChatActivity) next(main);
		assertEquals(b, text(chat, R.id.top_bar_title));
		// Row 0 of the chat is the text sent when b accepted, so a's own message lands at row 1.
		assertEquals("我通过了你的好友验证请求，我们可以开始聊天了!", rowText(chat, R.id.rc_view, 0, R.id.tv_message));
		type(chat, R.id.edit_msg, "你好，我是" + a);
		click(chat, R.id.btn_chat_send);
		assertEquals("你好，我是" + a, rowText(chat, R.id.rc_view, 1, R.id.tv_message));
		logout();

		// b starts the app on the chat tab, logs in, comes back: the text waiting for him shows
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		main = app.get();
		click(main, R.id.id_indicator_two);
		app.pause();
		login(b, PW);
		app.resume();
		idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_layout).getVisibility());
		assertEquals(a, rowText(main, R.id.rc_view, 0, R.id.tv_recent_name));
		assertEquals("你好，我是" + a, rowText(main, R.id.rc_view, 0, R.id.tv_recent_msg));
		assertEquals("1", rowText(main, R.id.rc_view, 0, R.id.tv_recent_unread));
		clickRow(main, R.id.rc_view, 0);
		chat = (ChatActivity) next(main);
		assertEquals("你好，我是" + a, rowText(chat, R.id.rc_view, 0, R.id.tv_message));
	}

	@Test
	public void searchWantsAKnownNameAndARequestToAnOnlineUserWaitsForHimNotForTheSender() throws Exception {
		String a = name("alice"), b = name("bob");
		otherDevice(b);
		login(a, PW);
		SearchActivity search = start(SearchActivity.class);
		// Both toasts are read straight after the click, so each must already be shown once the
		// click and its idle return: one for an empty field and one for an unknown name.
		click(search, R.id.btn_search);
		assertEquals("请输入查找的用户信息", ShadowToast.getTextOfLatestToast());
		type(search, R.id.et_find_name, "nobody");
		click(search, R.id.btn_search);
		assertEquals("找不此用户", ShadowToast.getTextOfLatestToast());

		type(search, R.id.et_find_name, b);
		click(search, R.id.btn_search);
		rowView(search, R.id.lv, 0, R.id.bt_add).performClick();
		waitForToast("好友请求已发送");
		// b is online elsewhere: this device (alice's) keeps no request; b gets it when he logs in here
		assertEquals(0, NewFriendManager.getInstance(search).getAllNewFriend().size());
		// With the IM disconnected, the same add button gives the not-connected failure toast
		// instead of the request-sent toast.
		BmobIM.getInstance().disConnect();
		rowView(search, R.id.lv, 0, R.id.bt_add).performClick();
		waitForToast("发送失败：未连接到IM服务器");
		logout();
		login(b, PW);
		// b's pending request reaches this device's NewFriendManager when he logs in, with a as
		// its sender.
		assertEquals(a, NewFriendManager.getInstance(search).getAllNewFriend().get(0).getName());
	}

	@Test
	public void aRequestShowsTheDotAtOnceAndOneFromAFriendCannotBeAcceptedTwice() throws Exception {
		String a = name("alice"), c = name("carol");
		// a and c stay connected as other devices so that requests can be sent to bob in their
		// names.
		String aId = otherDevice(a), cId = otherDevice(c);
		login(name("bob"), PW);
		String bId = BmobUser.getCurrentUser(RuntimeEnvironment.getApplication()).getObjectId();
		MainActivity main = chatTab(true);
		View dot = main.findViewById(R.id.img_newfriend_push);
		assertEquals(View.GONE, dot.getVisibility());
		send(aId, bId, new AddFriendMessage());
		// The dot turns visible as soon as the first request is delivered, without reopening the
		// screen.
		assertEquals(View.VISIBLE, dot.getVisibility());
		send(cId, bId, new AddFriendMessage());
		assertEquals(2, PreferencesUtils.getInt(main, "newFriendTotal"));

		click(main, R.id.btn_newFriend);
		NewFriendActivity requests = (NewFriendActivity) next(main);
		// Newest first: c sent last, so c is row 0 and a is row 1.
		assertEquals(c, rowText(requests, R.id.listView, 0, R.id.tv_recent_name));
		assertEquals(a, rowText(requests, R.id.listView, 1, R.id.tv_recent_name));
		rowView(requests, R.id.listView, 1, R.id.btn_aggree).performClick();
		idle();
		assertEquals("已添加", rowText(requests, R.id.listView, 1, R.id.btn_aggree));
		// Only the accepted row changes, and the stored count drops from 2 to 1.
		assertEquals("接受", rowText(requests, R.id.listView, 0, R.id.btn_aggree));
		assertEquals(1, PreferencesUtils.getInt(main, "newFriendTotal"));

		pull(main);
		assertEquals(a, rowText(main, R.id.rc_view, 0, R.id.tv_name));
		// A second request from a, now a friend, lists as already added with a disabled button, so
		// it cannot be accepted again.
		send(aId, bId, new AddFriendMessage());
		click(main, R.id.btn_newFriend);
		requests = (NewFriendActivity) next(main);
		assertEquals(a, rowText(requests, R.id.listView, 0, R.id.tv_recent_name));
		assertEquals("已添加", rowText(requests, R.id.listView, 0, R.id.btn_aggree));
		assertFalse(rowView(requests, R.id.listView, 0, R.id.btn_aggree).isEnabled());
	}

	@Test
	public void messagesArriveInTheOpenListsOlderOnesComeOnPullAndAFailedSendCanBeResent() throws Exception {
		String b = name("bob"), c = name("carol");
		String bId = otherDevice(b), cId = otherDevice(c);
		login(name("alice"), PW);
		String aId = BmobUser.getCurrentUser(RuntimeEnvironment.getApplication()).getObjectId();
		MainActivity main = chatTab(false);
		// Ten numbered messages and then one more, so the conversation row shows the last text and
		// 11 unread.
		for (int i = 1; i <= 10; i++) {
			send(bId, aId, text("第" + i + "条"));
		}
		send(bId, aId, text("在吗"));
		assertEquals(b, rowText(main, R.id.rc_view, 0, R.id.tv_recent_name));
		assertEquals("在吗", rowText(main, R.id.rc_view, 0, R.id.tv_recent_msg));
		assertEquals("11", rowText(main, R.id.rc_view, 0, R.id.tv_recent_unread));

		clickRow(main, R.id.rc_view, 0);
		ChatActivity chat = (ChatActivity) next(main);
		// The chat opens with the newest 10 of the 11 messages; the pull loads the oldest one,
		// which becomes row 0.
		assertEquals(10, list(chat, R.id.rc_view).getCount());
		pull(chat);
		assertEquals("第1条", rowText(chat, R.id.rc_view, 0, R.id.tv_message));
		pull(main);
		// Refreshing the main list after the chat has been read hides the unread badge.
		assertEquals(View.GONE, rowView(main, R.id.rc_view, 0, R.id.tv_recent_unread).getVisibility());
		send(bId, aId, text("你好"));
		send(cId, aId, text("我是别人"));
		// Only b's new message joins the open chat with b, taking it from 11 to 12 rows with the
		// new one at index 11; c's message only moves c's conversation to the top of the main
		// list.
		assertEquals(12, list(chat, R.id.rc_view).getCount());
		assertEquals("你好", rowText(chat, R.id.rc_view, 11, R.id.tv_message));
		assertEquals(c, rowText(main, R.id.rc_view, 0, R.id.tv_recent_name));

		BmobIM.getInstance().disConnect();
		type(chat, R.id.edit_msg, "还在吗");
		click(chat, R.id.btn_chat_send);
		assertEquals("未连接到IM服务器", ShadowToast.getTextOfLatestToast());
		// The failed send still adds its row at index 12 with the resend icon showing, while the
		// stored conversation keeps 12 messages (11 plus the greeting), so the failed text was not
		// stored.
		assertEquals("还在吗", rowText(chat, R.id.rc_view, 12, R.id.tv_message));
		View resend = rowView(chat, R.id.rc_view, 12, R.id.iv_fail_resend);
		assertEquals(View.VISIBLE, resend.getVisibility());
		assertEquals(12, BmobIMClient.getInstance().stored(bId, aId).messages.size());

		// Reconnecting before the resend click lets the same row go out again; it is then stored
		// at index 12 and its status shows as sent.
		Utils.connectBmobServer(chat);
		resend.performClick();
		idle();
		assertEquals(View.GONE, resend.getVisibility());
		assertEquals("已发送", rowText(chat, R.id.rc_view, 12, R.id.tv_send_status));
		assertEquals("还在吗", BmobIMClient.getInstance().stored(bId, aId).messages.get(12).getContent());
	}

	/** A voice message whose audio (a small file, "uploaded" as file://) lasts seconds. */
	private static BmobIMAudioMessage voice(String file, int seconds) throws Exception {
		File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), file);
		FileOutputStream out = new FileOutputStream(audio);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		BmobIMAudioMessage voice = new BmobIMAudioMessage();
		voice.setContent("file://" + audio.getPath());
		voice.setDuration(seconds);
		return voice;
	}

	@Test
	public void voiceRowsFetchTheirAudioAndPlayOneAtATimeUntilItEnds() throws Exception {
		String bId = otherDevice(name("bob"));
		login(name("alice"), PW);
		String aId = BmobUser.getCurrentUser(RuntimeEnvironment.getApplication()).getObjectId();
		// One voice message in each direction, 3 and 5 seconds long, sent before the chat screen
		// is opened.
		send(bId, aId, voice("hello.amr", 3));
		send(aId, bId, voice("mine.amr", 5));
		MainActivity main = chatTab(false);
		clickRow(main, R.id.rc_view, 0);
		final ChatActivity chat = (ChatActivity) next(main);
		// The lengths are polled because the rows fill in only after their audio has been fetched
		// off the main thread.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "3''".equals(rowText(chat, R.id.rc_view, 0, R.id.tv_voice_length))
						&& "5''".equals(rowText(chat, R.id.rc_view, 1, R.id.tv_voice_length));
			}
		});
		// the copies fetched to alice's voice folder are what play
		File dir = new File(Environment.getExternalStorageDirectory(), "BmobIM/voice/" + aId);
		ImageView received = (ImageView) rowView(chat, R.id.rc_view, 0, R.id.iv_voice);
		ImageView sent = (ImageView) rowView(chat, R.id.rc_view, 1, R.id.iv_voice);
		// Until the shadow media player knows a file, playing it fails with a toast; registering
		// 3000 ms and 5000 ms for the fetched copies lets the later clicks play.
		received.performClick();
		assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "hello.amr").getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "mine.amr").getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		received.performClick();
		assertTrue(((AnimationDrawable) received.getDrawable()).isRunning());
		// Clicking the other row stops the first one, whose drawable is then no longer an
		// animation; clicking a playing row again stops it.
		sent.performClick();
		assertFalse(received.getDrawable() instanceof AnimationDrawable);
		assertTrue(((AnimationDrawable) sent.getDrawable()).isRunning());
		sent.performClick();
		assertFalse(sent.getDrawable() instanceof AnimationDrawable);
		received.performClick();
		assertTrue(received.getDrawable() instanceof AnimationDrawable);
		// Advancing the clock by 4 s passes the end of the 3 s clip, so playback completes and the
		// animation is removed.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(received.getDrawable() instanceof AnimationDrawable);
	}
}
