/*
 * Plays audio through one stored MediaPlayer, either a recorded dialect clip looked up by number
 * or any given path. getInstance keeps one lazily created instance with the first context passed.
 * Each play call releases the previous player before making a new one, so at most one player is
 * held at a time.
 */
package com.draletro.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;

import java.io.IOException;

public class MediaManager {
	public static final String TAG = "MediaManager";
	private Context mcontext;
	private static MediaManager instance = null;
	private MediaPlayer mMediaPlayer;
	/**
	 * Fixed when the instance is created; doPlayer appends the clip name and ".amr" to it.
	 */
	String filePath = Environment.getExternalStorageDirectory()
			+ "/ReaderPinYin/fy/";

	public MediaManager(Context c) {
		this.mcontext = c;
		init();
	}
	public static MediaManager getInstance(Context c) {
		if (instance == null)
			instance = new MediaManager(c);
		return instance;
	}
	private void init() {
	}

	/**
	 * Each call releases the stored player, then creates a new one in its place.
	 */
	public void doPlayer(String recordnum) {
		try {
			String sourse = getVoiceName(recordnum);
			LogUtil.e(filePath+sourse+".amr");
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(filePath+sourse+".amr");
			// prepare blocks until the file is ready. If it fails, a catch below handles it and
			// the new, unstarted player stays in the field.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same release-and-replace steps as doPlayer, but using the caller's full path and one catch
	 * for any exception.
	 */
	public void play(String path){
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doPause() {
		// Checking isPlaying means a player that is idle or was never created is not paused.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * 获取语音名称
	 * 
	 * @param num 录音编号
	 * @return 方言前缀加编号，无对应方言时为空串
	 */
	private String getVoiceName(String num) {
		// For example, THEME_INFO 山西 with num "12" gives "shanxi_12", while 陕西 gives "shanxi12",
		// so the trailing underscore keeps the two file names apart. An empty result also comes
		// back whenever LANG_INFO is not 方言.
		String name = "";
		if (Constant.LANG_INFO.equals("方言")) {
			if (Constant.THEME_INFO.equals("粤语")) {
				name = "yueyu";
			} else if (Constant.THEME_INFO.equals("天津")) {
				name = "tianjin";
			} else if (Constant.THEME_INFO.equals("山东")) {
				name = "shandong";
			} else if (Constant.THEME_INFO.equals("山西")) {
				name = "shanxi_";
			} else if (Constant.THEME_INFO.equals("陕西")) {
				name = "shanxi";
			} else if (Constant.THEME_INFO.equals("四川")) {
				name = "sichuan";
			} else if (Constant.THEME_INFO.equals("河南")) {
				name = "henan";
			} else if (Constant.THEME_INFO.equals("辽宁")) {
				name = "liaoning";
			} else if (Constant.THEME_INFO.equals("河北")) {
				name = "hebei";
			} else if (Constant.THEME_INFO.equals("浙江")) {
				name = "zhejiang";
			} else if (Constant.THEME_INFO.equals("福建")) {
				name = "fujian";
			} else if (Constant.THEME_INFO.equals("湖北")) {
				name = "hubei";
			}
		}
		if (name.equals("")) {
			return "";
		}
		name = name + num;
		return name;
	}
}
