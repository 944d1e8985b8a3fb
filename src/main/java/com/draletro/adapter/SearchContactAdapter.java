/*
 * Backs a friend-search result list: each row shows a user's avatar through the shared image
 * loader, the username and an add button. Pressing the button opens a transient private
 * conversation with that user through the Bmob IM client and sends a fixed add-friend greeting. It
 * then toasts either success or the error message from the send callback.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.bmob.newim.BmobIM;
import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.v3.exception.BmobException;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.R;
import com.draletro.bean.AddFriendMessage;
import com.draletro.bean.User;
import com.draletro.utils.ImageUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.view.CircleImageView;

import java.util.List;

/**
 * 查找好友的结果：头像、名字、“添加”按钮（发好友请求）
 */
public class SearchContactAdapter extends BaseAdapter {

	private Context mContext;
	private List<User> mUsers;

	public SearchContactAdapter(Context context, List<User> users) {
		mContext = context;
		mUsers = users;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public User getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the layout is inflated only when the list has none to reuse. Every
		// view below is rebound for each position, including the click listener.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_contact_lv, null);
		}
		// Captured as final so the click listener sends the request to this row's user, not to
		// whatever user a recycled view shows later.
		final User user = getItem(position);
		ImageLoader.getInstance().displayImage(user.getAvatar(),
				(CircleImageView) convertView.findViewById(R.id.iv_recent_avatar), ImageUtil.getHeadImageOptions(position));
		((TextView) convertView.findViewById(R.id.tv_recent_name)).setText(user.getUsername());
		((Button) convertView.findViewById(R.id.bt_add)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendAddFriendMessage(user);
			}
		});
		return convertView;
	}

	/** 用暂态会话给对方发好友请求 */
	private void sendAddFriendMessage(User user) {
		BmobIMUserInfo info = new BmobIMUserInfo(user.getObjectId(), user.getUsername(), user.getAvatar());
		// The true argument asks for the transient conversation described in the method comment,
		// matching the transient AddFriendMessage.
		BmobIMConversation c = BmobIM.getInstance().startPrivateConversation(info, true, null);
		// Wraps the conversation with the IM client so sendMessage can be called on it.
		BmobIMConversation conversation = BmobIMConversation.obtain(BmobIMClient.getInstance(), c);
		AddFriendMessage msg = new AddFriendMessage();
		msg.setContent("很高兴认识你，可以加个好友吗？");
		conversation.sendMessage(msg, new MessageSendListener() {
			@Override
			public void done(BmobIMMessage msg, BmobException e) {
				// A null exception means the send succeeded; otherwise the toast appends the
				// library's message text.
				if (e == null) {
					ToastUtils.show(mContext, "好友请求已发送");
				} else {
					ToastUtils.show(mContext, "发送失败：" + e.getMessage());
				}
			}
		});
	}
}
