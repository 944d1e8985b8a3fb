/*
 * ListView adapter that keeps its own copy of the conversations, which bindDatas replaces
 * wholesale before refreshing. getView recycles rows through ViewHolder. Each row shows the icon
 * and title, a preview with time taken from element 0 of the conversation's messages, and an
 * unread badge that is hidden at zero.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMMessageType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.R;
import com.draletro.utils.FaceConversionUtil;
import com.draletro.utils.ImageUtil;
import com.draletro.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：头像、名字、最后一条消息、时间、未读数
 */
public class ConversationAdapter extends BaseAdapter {

	private Context mContext;
	private List<BmobIMConversation> mConversations = new ArrayList<BmobIMConversation>();

	public ConversationAdapter(Context context) {
		mContext = context;
	}

	public void bindDatas(List<BmobIMConversation> list) {
		mConversations.clear();
		// Rows reflect the list as passed to bindDatas; later changes to the caller's list don't
		// show until the next call.
		mConversations.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mConversations.size();
	}

	@Override
	public BmobIMConversation getItem(int position) {
		return mConversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids aren't stable across bindDatas.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_conversation, null);
			holder = new ViewHolder();
			holder.iv_recent_avatar = (CircleImageView) convertView.findViewById(R.id.iv_recent_avatar);
			holder.tv_recent_name = (TextView) convertView.findViewById(R.id.tv_recent_name);
			holder.tv_recent_msg = (TextView) convertView.findViewById(R.id.tv_recent_msg);
			holder.tv_recent_time = (TextView) convertView.findViewById(R.id.tv_recent_time);
			holder.tv_recent_unread = (TextView) convertView.findViewById(R.id.tv_recent_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BmobIMConversation conversation = getItem(position);
		ImageLoader.getInstance().displayImage(conversation.getConversationIcon(), holder.iv_recent_avatar,
				ImageUtil.getHeadImageOptions(position));
		holder.tv_recent_name.setText(conversation.getConversationTitle());
		List<BmobIMMessage> msgs = conversation.getMessages();
		if (msgs.size() > 0) {
			// Element 0 of the message list is the one previewed.
			BmobIMMessage last = msgs.get(0);
			// A voice message's content is its audio location (NewRecordPlayClickListener plays it
			// as a source), so a "[语音]" label is shown instead. Other content has emoticon codes
			// converted by FaceConversionUtil.
			if (BmobIMMessageType.VOICE.getType().equals(last.getMsgType())) {
				holder.tv_recent_msg.setText("[语音]");
			} else {
				holder.tv_recent_msg.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, last.getContent()));
			}
			// The pattern gives month-day and hour:minute with no year, in the default time zone.
			holder.tv_recent_time.setText(new SimpleDateFormat("MM-dd HH:mm").format(last.getCreateTime()));
		} else {
			// Cleared explicitly because a recycled row may still show another conversation's
			// text.
			holder.tv_recent_msg.setText("");
			holder.tv_recent_time.setText("");
		}
		long unread = conversation.getUnreadCount();
		holder.tv_recent_unread.setText(String.valueOf(unread));
		// The count text is set even when hidden; the badge is visible only above zero.
		holder.tv_recent_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		CircleImageView iv_recent_avatar;
		TextView tv_recent_name, tv_recent_msg, tv_recent_time, tv_recent_unread;
	}
}
