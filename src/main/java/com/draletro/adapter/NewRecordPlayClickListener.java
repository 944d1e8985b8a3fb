/*
 * The static sPlayer and sPlaying are shared by all instances and allow only one playback at a
 * time; each instance serves one audio message and its ImageView. onClick stops whatever is
 * playing, and if that was the same message the tap only stops it. play uses the downloaded file
 * when it exists and the message content otherwise, prepares synchronously, starts, and swaps in
 * the animation. stop releases the player and restores the still icon, but only for the instance
 * that owns playback.
 */
package com.draletro.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import cn.bmob.newim.bean.BmobIMAudioMessage;
import cn.bmob.newim.core.BmobDownloadManager;
import cn.bmob.v3.BmobUser;

import com.draletro.R;
import com.draletro.utils.LogUtil;
import com.draletro.utils.ToastUtils;

/**
 * 点语音播放（本地有录音文件放文件，否则放网址），图标跟着动；再点一次停止。同一时间只放一条
 */
public class NewRecordPlayClickListener implements View.OnClickListener {

	private static MediaPlayer sPlayer;
	private static NewRecordPlayClickListener sPlaying;

	private Context mContext;
	private BmobIMAudioMessage mMessage;
	private ImageView mVoiceView;
	private String mUid;

	public NewRecordPlayClickListener(Context context, BmobIMAudioMessage message, ImageView voiceView) {
		mContext = context;
		mMessage = message;
		mVoiceView = voiceView;
		// The current user id is read once and decides both the local audio path and the bubble
		// side.
		mUid = BmobUser.getCurrentUser(context).getObjectId();
	}

	@Override
	public void onClick(View v) {
		if (sPlaying != null) {
			// Two listeners count as the same message when create time and content both match, so
			// a new listener for the playing message still toggles it off.
			boolean same = sPlaying.mMessage.getCreateTime() == mMessage.getCreateTime()
					&& sPlaying.mMessage.getContent().equals(mMessage.getContent());
			// The stop happens before the check, so a second tap on the same message ends playback
			// and a tap on another switches to it.
			sPlaying.stop();
			if (same) {
				return;
			}
		}
		play();
	}

	private void play() {
		String source = BmobDownloadManager.isAudioExist(mUid, mMessage)
				? BmobDownloadManager.getAudioPath(mUid, mMessage) : mMessage.getContent();
		sPlayer = new MediaPlayer();
		// Ownership is set before prepare, so stop() in the catch recognises this instance and
		// releases the player.
		sPlaying = this;
		try {
			sPlayer.setDataSource(source);
			// prepare() is synchronous; for a remote source it blocks the calling thread until it
			// is ready.
			sPlayer.prepare();
			sPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			sPlayer.start();
			// Own messages get the right-side animation and received ones the left.
			mVoiceView.setImageResource(isSend() ? R.drawable.anim_chat_voice_right : R.drawable.anim_chat_voice_left);
			((AnimationDrawable) mVoiceView.getDrawable()).start();
		} catch (Exception e) {
			LogUtil.e("NewRecordPlayClickListener", "播放失败：" + e.getMessage());
			ToastUtils.show(mContext, "播放失败");
			stop();
		}
	}

	private void stop() {
		// Only the owner tears down, so stop on any other instance leaves the shared player
		// untouched.
		if (sPlaying != this) {
			return;
		}
		sPlayer.release();
		sPlayer = null;
		sPlaying = null;
		Drawable d = mVoiceView.getDrawable();
		// The animation is stopped before the static image replaces it.
		if (d instanceof AnimationDrawable) {
			((AnimationDrawable) d).stop();
		}
		mVoiceView.setImageResource(isSend() ? R.drawable.voice_right : R.drawable.voice_left);
	}

	private boolean isSend() {
		// A message counts as sent when its sender id equals the current user's id.
		return mUid.equals(mMessage.getFromId());
	}
}
