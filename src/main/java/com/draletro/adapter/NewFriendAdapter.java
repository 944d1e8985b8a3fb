/*
 * Lists incoming friend requests and lets the user accept each one. The constructor loads the
 * saved friend list from preferences once, and getView uses it together with each request's status
 * to decide whether the accept button is live. An accept click first calls
 * UserModel.agreeAddFriend, then sends an agree message to the requester. Only after that send
 * succeeds does it lower the unread-request counter, mark the local request verified and report
 * success. The success path calls the status listener, so setOnUpdateNewFriendStatus must be
 * called before any accept can finish.
 */
package com.draletro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.newim.BmobIM;
import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.R;
import com.draletro.bean.AgreeAddFriendMessage;
import com.draletro.bean.Friend;
import com.draletro.bean.NewFriend;
import com.draletro.bean.User;
import com.draletro.chat.model.UserModel;
import com.draletro.constant.Constant;
import com.draletro.dao.NewFriendManager;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.ViewUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rows shown by the list; bindDatas refills it in place, so the adapter always owns its own
	 * copy.
	 */
	private List<NewFriend> adds;
	/**
	 * Friends decoded from the "friends" preference at construction. It stays null when that
	 * preference is empty and is never reloaded, so friends added later are not seen here.
	 */
	private List<Friend> list;
	class ViewHolder {
		public ImageView iv_recent_avatar;
		public TextView tv_recent_name;
		public TextView tv_recent_msg;
		public Button btn_aggree;
	}

	public NewFriendAdapter(Context context) {
		adds = new ArrayList<NewFriend>();
		if(!TextUtils.isEmpty(PreferencesUtils.getString(context,"friends"))){
			// An anonymous TypeToken keeps the generic element type, so Gson builds Friend objects
			// rather than untyped maps.
			Type listType = new TypeToken<List<Friend>>() {
			}.getType();
			 Gson gson = new Gson();
			list = gson.fromJson(PreferencesUtils.getString(context,"friends"), listType);
		}
		this.context = context;
	}

	/**
	 * A null argument just empties the rows. This method does not call notifyDataSetChanged, so
	 * the caller must refresh the view itself.
	 */
	public void bindDatas(List<NewFriend> list) {
		adds.clear();
		if (list != null) {
			adds.addAll(list);
		}
	}
	
	/**
	 * Removes by index and redraws at once; the index must be within 0 to getCount()-1.
	 */
	public void remove(int position) {
		adds.remove(position);
		notifyDataSetChanged();
	}
	
	
	@Override
	public NewFriend getItem(int position) {
		return adds.get(position);
	}

	@Override
	public int getCount() {
		return adds.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches child views only for a fresh row; recycled rows reuse the holder
		// stored in the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.item_new_friend, null);
			viewHolder.iv_recent_avatar = (ImageView) view
					.findViewById(R.id.iv_recent_avatar);
			viewHolder.tv_recent_name = (TextView) view
					.findViewById(R.id.tv_recent_name);
			viewHolder.tv_recent_msg = (TextView) view
					.findViewById(R.id.tv_recent_msg);
			viewHolder.btn_aggree = (Button) view
					.findViewById(R.id.btn_aggree);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final NewFriend add = getItem(position);
		ViewUtil.setAvatar(add==null?null:add.getAvatar(),R.drawable.head,viewHolder.iv_recent_avatar);
		viewHolder.tv_recent_name.setText(add==null?"未知":add.getName());
		viewHolder.tv_recent_msg.setText(add==null ? "未知":add.getMsg());
		// The status picks the initial button state: a null, NONE or READED status gives an
		// enabled accept button, and any other value shows the already-added state.
		Integer status = add.getStatus();
		//状态为空、0或2时仍可接受
		if(status == null || status == Constant.STATUS_VERIFY_NONE || status == Constant.STATUS_VERIFY_READED){
			viewHolder.btn_aggree.setText("接受");
			viewHolder.btn_aggree.setEnabled(true);
			viewHolder.btn_aggree.setBackgroundColor(Color.RED);
			final ViewHolder tempholder = viewHolder;
			viewHolder.btn_aggree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button is disabled only in the success callback, so repeated taps before
					// the reply can start several accept requests.
					agreeAdd(add,new SaveListener() {
						@Override
						public void onSuccess() {
							// This is the listener set through setOnUpdateNewFriendStatus, and it
							// must already be set when this runs.
							updateNewFriendStatusListener.onUpdateNewFriendStatus();
							tempholder.btn_aggree.setBackgroundColor(Color.GRAY);
							tempholder.btn_aggree.setText("已添加");
							tempholder.btn_aggree.setEnabled(false);
						}
						@Override
						public void onFailure(int code, String error) {
							// Leaves the button usable so the user can retry after the toast.
							tempholder.btn_aggree.setEnabled(true);
							ToastUtils.show(context, "添加好友失败");
						}
					});
				}
			});
		}else{
			viewHolder.btn_aggree.setBackgroundColor(Color.GRAY);
			viewHolder.btn_aggree.setText("已添加");
			viewHolder.btn_aggree.setEnabled(false);
		}
		//确保不能重复添加好友
		if(list!=null && list.size()>0)
			for (Friend friend : list) {
				if(TextUtils.equals(friend.getFriendUser().getObjectId(), add.getUid())){
					viewHolder.btn_aggree.setBackgroundColor(Color.GRAY);
					viewHolder.btn_aggree.setText("已添加");
					viewHolder.btn_aggree.setEnabled(false);
				}
			}
		return view;
	}
	
	/**
	 * Chains two async steps, first the server-side agree and then the message send. The caller's
	 * listener gets exactly one outcome from whichever step ends the chain.
	 */
	private void agreeAdd(final NewFriend add, final SaveListener listener) {
		//同意添加好友后,默认好友已经添加到帐号上了,然后需要给对方发送一条同意添加好友的信息
		final User user = new User();
		// Only the objectId is filled in, because agreeAddFriend is given just the requester's
		// identity.
		user.setObjectId(add.getUid());
		UserModel.getInstance().agreeAddFriend(user, new SaveListener() {
			@Override
			public void onSuccess() {
				sendAgreeAddFriendMessage(add,listener);
			}
			@Override
			public void onFailure(int code, String error) {
				// If the agree call fails, no message is sent and the local record is left
				// unchanged.
				listener.onFailure(code, error);
			}
		});
	}
	
	/**自动回复透传消息
	 * @param add
	 */
	private void sendAgreeAddFriendMessage(final NewFriend add, final SaveListener listener){
		//发给谁
		BmobIMUserInfo info = new BmobIMUserInfo(add.getUid(),add.getName(),add.getAvatar());
		//启动一个会话，如果isTransient设置为true,则不会创建在本地会话数据库中
		BmobIMConversation c = BmobIM.getInstance().startPrivateConversation(info, true,null);
		// Wraps the started conversation with the IM client to get an instance that can send
		// messages.
		BmobIMConversation conversation = BmobIMConversation.obtain(BmobIMClient.getInstance(),c);
		//发送暗透消息
		AgreeAddFriendMessage msg =new AgreeAddFriendMessage();
		User currentUser = BmobUser.getCurrentUser(context, User.class);
		msg.setContent("我通过了你的好友验证请求，我们可以开始聊天了!");
		// Extra fields travel with the message: "msg" is the text to display, "uid" is the
		// recipient, and "time" is the request time used to find the matching local request.
		Map<String,Object> map =new HashMap<>();
		map.put("msg", currentUser.getUsername()+"同意添加你为好友");//显示的内容
		map.put("uid", add.getUid());//代表这个透传消息是发送个add的
		map.put("time", add.getTime());//用于定位本地好友请求
		msg.setExtraMap(map);
		conversation.sendMessage(msg, new MessageSendListener() {
			@Override
			public void done(BmobIMMessage msg, BmobException e) {
				if(e==null){//发送成功
					//修改本地好友请求状态
					int newFriendTotal = 
							PreferencesUtils.getInt(context,"newFriendTotal");
					--newFriendTotal ;
					newFriendTotal = newFriendTotal<0?0:newFriendTotal;
					PreferencesUtils.putInt(context, "newFriendTotal", newFriendTotal);
					// The local request is found by uid plus request time, so several requests
					// from the same uid stay separate.
					NewFriendManager.getInstance(context).updateNewFriend(add.getUid(),add.getTime(),Constant.STATUS_VERIFIED);
					listener.onSuccess();//添加成功
				}else{//发送失败
					listener.onFailure(e.getErrorCode(),e.getMessage());
				}
			}
		});
	}

	/**
	 * Stores the single callback run after a successful accept; a later call replaces the earlier
	 * one.
	 */
	public void setOnUpdateNewFriendStatus(UpdateNewFriendStatusListener newFriendStatus) {
		this.updateNewFriendStatusListener = newFriendStatus;
	}

	private UpdateNewFriendStatusListener updateNewFriendStatusListener;
	/**
	 * Callback that lets the host screen react once a request has been accepted.
	 */
	public interface UpdateNewFriendStatusListener{
		public void onUpdateNewFriendStatus();
	}
}
