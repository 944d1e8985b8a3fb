/*
 * Builds and fills one row for a received voice message. The constructor reads the current user
 * id, inflates the row layout, finds its views and binds the message straight away. Binding loads
 * the avatar, formats the time, and then either shows the stored clip's length or downloads the
 * clip. The download listener switches between the spinner and the length/icon views. The play
 * listener is attached whether or not the clip is already local.
 */
package com.draletro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.newim.bean.BmobIMAudioMessage;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.core.BmobDownloadManager;
import cn.bmob.newim.listener.FileDownloadListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.R;
import com.draletro.utils.ImageUtil;
import com.draletro.utils.Utils;
import com.draletro.view.CircleImageView;

import java.text.SimpleDateFormat;

public class ReceiveVoiceHolder  {
	/**
	 * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
	 */
	private final long TIME_INTERVAL = 10 * 60 * 1000;
	private View rootView; 					//listview的该item对应的view
	protected CircleImageView iv_avatar;		//头像
	protected TextView tv_time;					//时间分界线
	protected TextView tv_voice_length;			//语音长度
	protected ImageView iv_voice;				//播放语音的那个ImageView
	protected ProgressBar progress_load;		//转圈圈控件
	private Context context;
	/**
	 * Starts as an empty string so the local audio lookup still gets a value when the current user
	 * cannot be read.
	 */
	private String currentUid = "";

	public ReceiveVoiceHolder(Context context,BmobIMMessage message,int position) {
		//获取当前用户id,用于获取录音文件
		try {
			// Any exception, such as having no logged-in user, is printed and swallowed, leaving
			// currentUid empty.
			currentUid = BmobUser.getCurrentUser(context).getObjectId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.context = context;
		rootView = View.inflate(context, R.layout.item_chat_received_voice, null); 	// 填充item layout文件
		iv_avatar = (CircleImageView) rootView.findViewById(R.id.iv_avatar);		//获取layout的头像控件
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);					//获取layout时间分割线控件
		tv_voice_length  = (TextView) rootView.findViewById(R.id.tv_voice_length);	//语音长度控件
		iv_voice = (ImageView) rootView.findViewById(R.id.iv_voice);				//播放语音的那个ImageView
		progress_load = (ProgressBar) rootView.findViewById(R.id.progress_load);	//转圈圈控件
		// Binding at construction means getView returns a filled row; bindData can be called again
		// to rebind.
		bindData(message ,position);
	}

	public View getView() {
		return rootView;
	}

	public void bindData(BmobIMMessage msg,int position) {
		BmobIMUserInfo info = msg.getBmobIMUserInfo();
		String avatar = "";
		// Uses the avatar from the sender's user info when it is present. Otherwise it builds an
		// image URL from the conversation id.
		if (info != null && !TextUtils.isEmpty(info.getAvatar())){
			avatar = info.getAvatar();
		}else {
			avatar = Utils.getImageURL(msg.getConversationId());	//获取头像
		}
		ImageLoader.getInstance().displayImage(
				avatar,
				iv_avatar,
				ImageUtil.getHeadImageOptions(position));
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		String time = format.format(msg.getCreateTime());
		tv_time.setText(time);
		if (shouldShowTime(msg)) {
			tv_time.setText(time);
			tv_time.setVisibility(View.VISIBLE);
		} else {
			tv_time.setVisibility(View.GONE);
		}
		//头像单击事件监听
		iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//下载音频文件
		final BmobIMAudioMessage message = BmobIMAudioMessage.buildFromDB(false,msg);
		// The lookup uses the current user id, so an empty id looks in a different place than a
		// logged-in one.
		boolean isExists = BmobDownloadManager.isAudioExist(currentUid,message);			//判断该录音是否已下载到本地
		if (!isExists) {
			//下载录音文件
			BmobDownloadManager downloadTask = new BmobDownloadManager(context,msg,new FileDownloadListener() {
				@Override
				public void onStart() {
					progress_load.setVisibility(View.VISIBLE);	//显示下载度条
					tv_voice_length.setVisibility(View.GONE);
					// INVISIBLE rather than GONE keeps the icon's space in the layout while the
					// spinner shows.
					iv_voice.setVisibility(View.INVISIBLE);
				}
				@Override
				public void done(BmobException e) {
					if(e == null){
						progress_load.setVisibility(View.GONE);
						tv_voice_length.setVisibility(View.VISIBLE);
						// Duration followed by two single quotes, so a 5 becomes 5''.
						tv_voice_length.setText(message.getDuration()+"''");
						iv_voice.setVisibility(View.VISIBLE);
					} else {
						// On a failed download, both the length and the icon stay hidden and only
						// the spinner is removed.
						progress_load.setVisibility(View.GONE);
						tv_voice_length.setVisibility(View.GONE);
						iv_voice.setVisibility(View.INVISIBLE);
					}
				}
			});
			// The message content is passed as the download source.
			downloadTask.execute(message.getContent());
		} else {
			// A clip already on disk skips the spinner and shows its duration directly.
			tv_voice_length.setVisibility(View.VISIBLE);
			tv_voice_length.setText(message.getDuration()+"''");
		}
		// The click listener is attached even while a download is still running or has failed.
		iv_voice.setOnClickListener(new NewRecordPlayClickListener(context, message, iv_voice));
	}

	private boolean shouldShowTime(BmobIMMessage message) {
		long lastTime = message.getCreateTime();
		long curTime = message.getCreateTime();
		return curTime - lastTime > TIME_INTERVAL;
	}

	//显示或者隐藏时间分割线
	public void showTime(boolean isShow) {
		// Lets the owning list decide on the time divider from outside, overriding what bindData
		// chose.
		tv_time.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
