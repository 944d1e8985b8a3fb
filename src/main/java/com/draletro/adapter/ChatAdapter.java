/*
 * Backs a chat list with Bmob IM messages and picks a row layout for each message from its type
 * and from whether its sender id matches the current user. Older batches are inserted at the front
 * by addMessages and single messages are appended by addMessage, and both refresh the list.
 * getView dispatches on getItemViewType to builders that inflate a new row on every call instead
 * of reusing convertView. Each builder fills in the time, avatar and text, and hides the timestamp
 * unless more than ten minutes passed since the previous message. Sent text rows show a failed or
 * sending state and resend through the conversation passed to the constructor.
 */
package com.draletro.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMMessageType;
import cn.bmob.newim.bean.BmobIMSendStatus;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.R;
import com.draletro.bean.User;
import com.draletro.utils.FaceConversionUtil;
import com.draletro.utils.ImageUtil;
import com.draletro.utils.Utils;
import com.draletro.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatAdapter extends BaseAdapter{
	
	/**
	 * 接收
	 */
	private final int TYPE_RECEIVER_TXT = 0;
	/**
	 * 发送
	 */
	private final int TYPE_SEND_TXT = 1;
	/**
	 * 发送语音
	 */
	private final int TYPE_SEND_VOICE = 6;
	/**
	 * 接收语音
	 */
	private final int TYPE_RECEIVER_VOICE = 7;
	/**
	 * 同意
	 */
	private final int TYPE_AGREE = 10;
	
	
	/**
	 * 10 * 60 * 1000 = 600000 ms, compared with the createTime gap between neighbouring messages.
	 */
	private final long TIME_INTERVAL = 10 * 60 * 1000;// 超过10分钟就显示时间
	
	
	/**
	 * Index 0 is the top row. shouldShowTime compares each entry with the one before it, so the
	 * list must stay in time order.
	 */
	private List<BmobIMMessage> msgs = new ArrayList<BmobIMMessage>();
	private Context context;
	/**
	 * Stays at its initial value if the lookup below throws; getItemViewType compares each
	 * message's fromId with it to tell sent rows from received ones.
	 */
	private String currentUid = ""; // 当前用户id
	
	/**
	 * Read only by the resend handler of sent text rows.
	 */
	BmobIMConversation conversation;
	
	public ChatAdapter(Context context,BmobIMConversation c) {
		this.context = context;
		// The exception is only printed, so construction still succeeds and the conversation is
		// stored even when no user id could be read.
		try {
	        BmobUser user = BmobUser.getCurrentUser(context);
			currentUid = user.getObjectId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		conversation = c;
	}
	
	/**
	 * Scans from the last index down using equals, so the highest matching index is returned, or
	 * -1 when nothing matches.
	 */
	public int findPosition(BmobIMMessage message){
		int index=getCount();
		while(index-->0){
			if(message.equals(getItem(index))){
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Because getItemId returns the position itself, this returns id when 0 <= id < getCount() and
	 * -1 otherwise; with 5 messages, id 3 gives 3 and id 7 gives -1.
	 */
	public int findPosition(long id) {
		int index = getCount();
		while (index-- > 0) {
			if (getItemId(index) == id) {
				return index;
			}
		}
		return -1;
	}
	
	@Override
	public int getCount() {
		return msgs == null ? 0 : msgs.size();
	}

	/**
	 * 添加消息
	 * 
	 * @param messages
	 */
	public void addMessages(List<BmobIMMessage> messages) {
		// Inserts the batch ahead of existing rows, keeping the batch's own order: [C, D] plus [A,
		// B] becomes [A, B, C, D], so the batch must already be oldest first.
		msgs.addAll(0,messages);
		notifyDataSetChanged();
	}

	/**
	 * 添加消息
	 * 
	 * @param message
	 */
	public void addMessage(BmobIMMessage message) {
		// Appends the single message at the bottom.
		msgs.addAll(Arrays.asList(message));
		notifyDataSetChanged();
	}

	@Override
	public BmobIMMessage getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return msgs != null && position < msgs.size() ? msgs
				.get(position) : null;
	}

	public void remove(int position) {
		// Removes by index, so every later row shifts up by one.
		msgs.remove(position);
		notifyDataSetChanged();
	}
	public BmobIMMessage getFirstMessage(){
		// Returns the top row, which the next addMessages call will push down; null when the list
		// is empty.
		return msgs!=null&&msgs.size()>0?msgs.get(0):null;
	}

	/**
	 * 是否显示时间
	 * 
	 * @param position
	 * @return
	 */
	private boolean shouldShowTime(int position) {
		// The first row has no predecessor, so it always shows its time.
		if (position == 0) {
			return true;
		}
		long lastTime = msgs.get(position-1).getCreateTime();
		long curTime = msgs.get(position).getCreateTime();
		// The gap must be strictly greater: a message at 12:10:01 after one at 12:00:00 differs by
		// 601000 ms and shows its time, while exactly 600000 ms keeps it hidden.
		return curTime - lastTime > TIME_INTERVAL ? true : false;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift whenever messages are inserted at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_RECEIVER_TXT:
			convertView = receiveViewHolder(position, convertView);
			break;
		case TYPE_SEND_TXT:
			convertView = sendViewHolder(position, convertView);
			break;
		case TYPE_SEND_VOICE:
			// Voice rows are built by a new holder created from the message and its position on
			// every call, and its view becomes the row.
			convertView = new SendVoiceHolder(context, msgs.get(position),position)
			.getView();
			break;
		case TYPE_RECEIVER_VOICE:
			convertView = new ReceiveVoiceHolder(context, msgs.get(position),position)
			.getView();
			break;
		case TYPE_AGREE:
			convertView = agreeViewHolder(position, convertView);
			break;
		// Any other type, including -1, returns the passed convertView unchanged.
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Inflates a fresh row each time; the tag is set but no code here reads it back.
	 */
	private View agreeViewHolder(int position, View convertView) {
		AgreeViewHolder agreeViewHolder = new AgreeViewHolder();
		convertView = View.inflate(context, R.layout.item_chat_agree,
				null);
		agreeViewHolder.tv_time = (TextView) convertView
				.findViewById(R.id.tv_time);
		agreeViewHolder.tv_message = (TextView) convertView
				.findViewById(R.id.tv_message);
		convertView.setTag(agreeViewHolder);
		BmobIMMessage message = msgs.get(position);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time = dateFormat.format(message.getCreateTime());
		String content = message.getContent();
		agreeViewHolder.tv_message.setText(content);
		agreeViewHolder.tv_time.setText(time);
		// The time text is always set, but it stays visible only when shouldShowTime allows.
		if (shouldShowTime(position)) {
			agreeViewHolder.tv_time.setText(time);
			agreeViewHolder.tv_time.setVisibility(View.VISIBLE);
		} else {
			agreeViewHolder.tv_time.setVisibility(View.GONE);
		}
		return convertView;
	}

	class AgreeViewHolder {
        protected TextView tv_time, tv_message;
    }
	
	
	private View receiveViewHolder(final int position, View convertView) {
		final ReceiverViewHolder holder = new ReceiverViewHolder();
		convertView = View.inflate(context, R.layout.item_chat_received_message, null);
		holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
		BmobIMMessage message = msgs.get(position);
		// Received rows format the time with a different pattern from sent and agree rows.
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    	String time = mDateFormat.format(message.getCreateTime());
        holder.tv_time.setText(time);
        if (shouldShowTime(position)) {
            holder.tv_time.setText(time);
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }

        //头像
        BmobIMUserInfo info =message.getBmobIMUserInfo();
        // Prefers a non-empty avatar from the message's user info and otherwise falls back to the
        // URL that Utils holds for the sender id, which ContactAdapter fills for each friend.
        String avatarUrl = info!=null&&!TextUtils.isEmpty(info.getAvatar())?info.getAvatar():Utils.getImageURL(message.getFromId());
        ImageLoader.getInstance().displayImage(avatarUrl,holder.iv_avatar, ImageUtil.getHeadImageOptions(position));
        String content = message.getContent();
        holder.tv_message.setText(content);
        
        //点击头像事件
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        
        //点击消息事件
        holder.tv_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});  
        
        // Returning true consumes the long press, so no further long-click handling runs.
        holder.tv_message.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0){
				{
					return true;
				}
			}
		}); 
		
        return convertView;
	}

	public View sendViewHolder(int position, View convertView) {
		final SendViewHolder holder = new SendViewHolder();
		// Like the other builders, this ignores convertView and inflates a new row.
		convertView = View.inflate(context, R.layout.item_chat_sent_message, null);
		holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
		holder.iv_fail_resend = (ImageView) convertView.findViewById(R.id.iv_fail_resend);
		holder.tv_send_status = (TextView) convertView.findViewById(R.id.tv_send_status);
		holder.progress_load = (ProgressBar) convertView.findViewById(R.id.progress_load);
		final BmobIMMessage message = getItem(position);
		final SendViewHolder tempViewHolder = holder;
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The avatar shown on sent rows comes from the current user, not from the message.
		User user = BmobUser.getCurrentUser(context, User.class);
    	ImageLoader.getInstance().displayImage(user.getAvatar(), holder.iv_avatar, ImageUtil.getHeadImageOptions(position));
    	String time = mDateFormat.format(message.getCreateTime());

		String content =   message.getContent();
		// Sent text passes through FaceConversionUtil into a SpannableString, while received text
		// is shown as the raw content.
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, content);
		holder.tv_message.setText(spannableString);
        if (shouldShowTime(position)) {
            holder.tv_time.setText(time);
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        
        // Failed messages show the resend icon, messages still sending show the progress bar, and
        // every other status hides both; tv_send_status is not touched here.
        int status = message.getSendStatus();
        if (status == BmobIMSendStatus.SENDFAILED.getStatus()) {
            holder.iv_fail_resend.setVisibility(View.VISIBLE);
            holder.progress_load.setVisibility(View.GONE);
        } else if (status == BmobIMSendStatus.SENDING.getStatus()){
            holder.iv_fail_resend.setVisibility(View.GONE);
            holder.progress_load.setVisibility(View.VISIBLE);
        } else {
            holder.iv_fail_resend.setVisibility(View.GONE);
            holder.progress_load.setVisibility(View.GONE);
        }
        //点击消息事件
	    holder.tv_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});  
		//长按消息事件
		holder.tv_message.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0){
			   {
				return true;
			  }
			}
		}); 
		
		//点击发送头像事件
		holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
			}
		});
		//点击发送失败图标事件
		holder.iv_fail_resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重发
		    	conversation.resendMessage(message, new MessageSendListener() {
			        @Override			
			        public void onStart(BmobIMMessage msg) {
			    		tempViewHolder.progress_load.setVisibility(View.VISIBLE);
			    		tempViewHolder.iv_fail_resend.setVisibility(View.GONE);
			    		tempViewHolder.tv_send_status.setVisibility(View.INVISIBLE);		
			        }		
			        @Override			
			        public void done(BmobIMMessage msg,BmobException e){
			          if(e==null){//发送成功
				        	tempViewHolder.tv_send_status.setVisibility(View.VISIBLE);
				        	tempViewHolder.tv_send_status.setText("已发送");
				    		tempViewHolder.iv_fail_resend.setVisibility(View.GONE);
				    		tempViewHolder.progress_load.setVisibility(View.GONE);
			          }else{//发送失败
			    			tempViewHolder.iv_fail_resend.setVisibility(View.VISIBLE);
			    			tempViewHolder.progress_load.setVisibility(View.GONE);
			    			tempViewHolder.tv_send_status.setVisibility(View.INVISIBLE);	
			          }
				    }
			    });
			}
		});
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Text and voice messages are split into send and receive variants by comparing fromId
		// with currentUid. A msgType of "agree" maps to TYPE_AGREE, and any other type gives -1.
		BmobIMMessage message = msgs.get(position);
		return message.getMsgType().equals(BmobIMMessageType.TEXT.getType()) ?
				(message.getFromId().equals(currentUid) ? TYPE_SEND_TXT : TYPE_RECEIVER_TXT) :
				(message.getMsgType().equals("agree")?TYPE_AGREE:
				(message.getMsgType().equals(BmobIMMessageType.VOICE.getType())?(message.getFromId().equals(currentUid) ? TYPE_SEND_VOICE:TYPE_RECEIVER_VOICE):
				-1));
	}

	/**
	 * Holds the views of one sent text row; the resend callbacks reach them through this object.
	 */
	class SendViewHolder {
        protected TextView tv_time, tv_message,tv_send_status;
        protected ImageView iv_fail_resend;
		protected ProgressBar progress_load;
        protected CircleImageView iv_avatar;
    }
	class ReceiverViewHolder {
        protected TextView tv_time, tv_message;
        protected ImageView iv_avatar;
    }
	
}
