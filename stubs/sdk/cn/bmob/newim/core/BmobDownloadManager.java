/* Stand-in for the Bmob IM SDK (cn.bmob.newim): keeps its users, conversations and messages in this process. */
package cn.bmob.newim.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.listener.FileDownloadListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

/**
 * Fetches a voice message's audio (its content URL: file:// or http://) to the user's local voice
 * folder: <external storage>/BmobIM/voice/<uid>/<file name of the URL>.
 */
public class BmobDownloadManager extends AsyncTask<String, Void, BmobException> {

	private final BmobIMMessage mMessage;
	private final FileDownloadListener mListener;
	private final String mUid;

	public BmobDownloadManager(Context context, BmobIMMessage message, FileDownloadListener listener) {
		mUid = BmobUser.getCurrentUser(context).getObjectId();
		mMessage = message;
		mListener = listener;
	}

	/** Where the audio of msg is kept for user uid. */
	public static String getAudioPath(String uid, BmobIMMessage msg) {
		String url = msg.getContent();
		return new File(Environment.getExternalStorageDirectory(), "BmobIM/voice/" + uid + "/"
				+ url.substring(url.lastIndexOf('/') + 1)).getAbsolutePath();
	}

	public static boolean isAudioExist(String uid, BmobIMMessage msg) {
		return new File(getAudioPath(uid, msg)).exists();
	}

	@Override
	protected void onPreExecute() {
		mListener.onStart();
	}

	@Override
	protected BmobException doInBackground(String... urls) {
		File target = new File(getAudioPath(mUid, mMessage));
		try {
			target.getParentFile().mkdirs();
			InputStream in = new URL(urls[0]).openStream();
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
			return null;
		} catch (IOException e) {
			return new BmobException(9016, e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(BmobException e) {
		mListener.done(e);
	}
}
