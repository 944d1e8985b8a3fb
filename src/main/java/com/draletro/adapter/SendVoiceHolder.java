/*
 * Builds and fills the chat row for a voice message sent by the current user. The constructor
 * inflates the layout, looks up its views and calls bindData once, and bindData can be called
 * again to reuse the row. If the audio is already stored locally for the current user, the
 * duration shows at once. Otherwise a download starts and the views switch between a loading state
 * and the result.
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

/**
 * 自己发的语音消息那一行；录音文件不在本地时先取回来
 */
public class SendVoiceHolder {
	private View rootView;
	protected CircleImageView iv_avatar;
	protected TextView tv_voice_length;
	protected ImageView iv_voice;
	protected ProgressBar progress_load;
	private Context context;
	private String currentUid;

	public SendVoiceHolder(Context context, BmobIMMessage message, int position) {
		// Assumes a logged-in user; this id keys the local audio lookup in bindData.
		currentUid = BmobUser.getCurrentUser(context).getObjectId();
		this.context = context;
		rootView = View.inflate(context, R.layout.item_chat_sent_voice, null);
		iv_avatar = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
		tv_voice_length = (TextView) rootView.findViewById(R.id.tv_voice_length);
		iv_voice = (ImageView) rootView.findViewById(R.id.iv_voice);
		progress_load = (ProgressBar) rootView.findViewById(R.id.progress_load);
		bindData(message, position);
	}

	public View getView() {
		return rootView;
	}

	public void bindData(BmobIMMessage msg, int position) {
		BmobIMUserInfo info = msg.getBmobIMUserInfo();
		// Falls back to a URL built from the sender id when the message has no user info or an
		// empty avatar.
		String avatar = info != null && !TextUtils.isEmpty(info.getAvatar()) ? info.getAvatar() : Utils.getImageURL(msg.getFromId());
		ImageLoader.getInstance().displayImage(avatar, iv_avatar, ImageUtil.getHeadImageOptions(position));
		// Rebuilds the stored message as an audio message, which gives access to its duration and
		// file content.
		final BmobIMAudioMessage message = BmobIMAudioMessage.buildFromDB(true, msg);
		if (BmobDownloadManager.isAudioExist(currentUid, message)) {
			tv_voice_length.setText(message.getDuration() + "''");
		} else {
			// The download is driven by the message content passed to execute. onStart hides the
			// length and icon behind the progress bar.
			new BmobDownloadManager(context, msg, new FileDownloadListener() {
				@Override
				public void onStart() {
					progress_load.setVisibility(View.VISIBLE);
					tv_voice_length.setVisibility(View.GONE);
					iv_voice.setVisibility(View.INVISIBLE);
				}

				@Override
				public void done(BmobException e) {
					progress_load.setVisibility(View.GONE);
					// On failure the length stays hidden and the icon is INVISIBLE, so the icon
					// keeps its place in the layout but is not shown.
					tv_voice_length.setVisibility(e == null ? View.VISIBLE : View.GONE);
					tv_voice_length.setText(message.getDuration() + "''");
					iv_voice.setVisibility(e == null ? View.VISIBLE : View.INVISIBLE);
				}
			}).execute(message.getContent());
		}
		// The play listener is attached in both branches, including while a download is still
		// running.
		iv_voice.setOnClickListener(new NewRecordPlayClickListener(context, message, iv_voice));
	}
}
