/*
 * Starts the camera or the gallery for a result and turns what comes back into a local file path.
 * The camera path depends on shared static state: openCarmera chooses the output file and
 * getOpenCameraResultImagePath later checks that same file. The result must therefore be read
 * before another capture starts.
 */
package com.draletro.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.draletro.constant.Constant;

import java.io.File;

/**
 * 拍照（请求码 200）和相册选图（请求码 300），结果转成本地文件路径
 */
public class CameraUtil {

	public static final int REQUEST_CAMERA = 200;
	public static final int REQUEST_ALBUM = 300;

	/** 最近一次拍照的输出文件 */
	private static File sCameraFile;

	/** 拍照，照片写到 Constant.TEMP_FILE_PATH 下的新文件 */
	public static void openCarmera(Activity activity) {
		File dir = new File(Constant.TEMP_FILE_PATH);
		dir.mkdirs();
		// A millisecond timestamp in the name gives each capture its own file.
		sCameraFile = new File(dir, "head_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri output = Uri.fromFile(sCameraFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// 自带 ClipData 并授予读写，系统就直接把这个文件 Uri 交给相机
		intent.setClipData(ClipData.newRawUri("", output));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public static void openAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/** 拍照结果：照片已写入时返回其路径，否则 null */
	public static String getOpenCameraResultImagePath(Intent data, Activity activity) {
		// The path is not taken from the result intent; a cancelled or failed capture leaves the
		// file absent, so null comes back.
		if (sCameraFile != null && sCameraFile.exists()) {
			return sCameraFile.getAbsolutePath();
		}
		return null;
	}

	/** 相册结果：file 型 Uri 取路径，content 型 Uri 查 MediaStore 的 DATA 列 */
	public static String getOpenAlbumResultPath(Intent data, Activity activity) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		// A file Uri already holds the path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor or an empty result leaves path null; getColumnIndexOrThrow throws if the
		// provider has no DATA column.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
