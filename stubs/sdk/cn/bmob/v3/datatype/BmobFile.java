/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3.datatype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import cn.bmob.v3.listener.UploadFileListener;

/**
 * A file "uploaded" by copying it under the app's files dir (bmob/); its URL is a file:// URL.
 */
public class BmobFile {

	private final File mFile;
	private String mUrl;

	public BmobFile(File file) {
		mFile = file;
	}

	public void upload(Context context, final UploadFileListener listener) {
		File dir = new File(context.getFilesDir(), "bmob");
		File target = new File(dir, UUID.randomUUID().toString().substring(0, 8) + "_" + mFile.getName());
		String error = null;
		try {
			dir.mkdirs();
			Files.copy(mFile.toPath(), target.toPath());
			mUrl = "file://" + target.getAbsolutePath();
		} catch (IOException e) {
			error = e.getMessage();
		}
		final String failure = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (failure == null) {
					listener.onSuccess();
				} else {
					listener.onFailure(9016, failure);
				}
			}
		});
	}

	/** The file's URL once uploaded, else null. */
	public String getFileUrl(Context context) {
		return mUrl;
	}
}
