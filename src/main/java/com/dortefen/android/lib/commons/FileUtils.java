/*
 * Static helpers for file work on Android: reading and appending text, recursive deletion,
 * copying, loading assets, inserting asset lines into SQLite, guessing image or MIME category from
 * a file extension, resolving a content URI to a path, and checking free space with StatFs. delete
 * picks deleteFile or deleteDirectory, and deleteDirectory calls both again for each entry it
 * finds. The only state is the log tag. Many methods log failures and report them through a null
 * or false result, while others let IOException reach the caller.
 */
package com.dortefen.android.lib.commons;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

public final class FileUtils {
	private static final String TAG = "FileUtils";

	/**
	 * Appends content to the file and creates the file first if it is missing. Exceptions from
	 * writing are logged and swallowed, but exceptions from createNewFile or close still reach the
	 * caller.
	 */
	public static String saveContentToFile(String fileName, String content)
			throws IOException {
		StringBuffer fileContent = new StringBuffer();
		FileWriter fWriter = null;
		File file = new File(fileName);
		if (!file.exists()) {
			file.createNewFile();
		}
		// stays null when writing fails
		String result = null;
		try {
			// The true flag opens the writer in append mode, so existing text is kept and content
			// is added after it.
			fWriter = new FileWriter(file, true);
			fWriter.write(content);
			fWriter.flush();
			result = fileContent.toString();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (fWriter != null)
				fWriter.close();
		}
		return result;
	}

	/**
	 * Reads the whole file as UTF-8. A missing file throws FileNotFoundException from the stream
	 * constructor, before the try block.
	 */
	public static String getFileContent(String fileName) throws IOException {
		StringBuffer fileContent = new StringBuffer();
		FileInputStream fInputStream = new FileInputStream(fileName);
		InputStreamReader iReader = new InputStreamReader(fInputStream, "utf-8");
		BufferedReader bReader = null;
		// stays null when reading fails
		String result = null;
		try {
			bReader = new BufferedReader(iReader);
			String tempString = "";
			// readLine drops line terminators, so the lines are joined with no separator; "a\nb"
			// comes back as "ab".
			while ((tempString = bReader.readLine()) != null) {
				fileContent.append(tempString);
			}
			result = fileContent.toString();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (bReader != null)
				bReader.close();
		}
		return result;
	}

	/**
	 * A missing path returns false without deleting anything. A file is removed directly, and a
	 * directory is removed with all of its contents.
	 */
	public static boolean delete(String fileName) {
		File file = new File(fileName);
		// 判断目录或文件是否存在
		if (!file.exists()) { // 不存在返回 false
			Log.d(TAG, "删除文件失败：" + fileName + "文件不存在");
			return false;
		} else {
			// 判断是否为文件
			if (file.isFile()) { // 为文件时调用删除文件方法
				return deleteFile(fileName);
			} else { // 为目录时调用删除目录方法
				return deleteDirectory(fileName);
			}
		}
	}

	/**
	 * Reports true only when the path is an existing file that File.delete removed.
	 */
	public static boolean deleteFile(String fileName) {
		boolean flag = false;
		File file = new File(fileName);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists() && file.delete()) {
			flag = true;
			Log.d(TAG, "删除单个文件" + fileName + "成功！");
		} else {
			Log.d(TAG, "删除单个文件" + fileName + "失败！");
		}
		return flag;
	}

	/**
	 * Deletes depth-first. At the first entry that cannot be removed it stops and returns false,
	 * which leaves that entry, the entries after it and the directory itself in place.
	 */
	public static boolean deleteDirectory(String dir) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		boolean success = true;
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			success = false;
			Log.d(TAG, "删除目录失败" + dir + "目录不存在！");
			return success ;
		}
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				success = deleteFile(files[i].getAbsolutePath());
				if (!success) {
					break;
				}
			}
			// 删除子目录
			else {
				success = deleteDirectory(files[i].getAbsolutePath());
				if (!success) {
					break;
				}
			}
		}
		if (!success) {
			Log.d(TAG, "删除目录失败");
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			Log.d(TAG, "删除目录" + dir + "成功！");
			return true;
		} else {
			Log.d(TAG, "删除目录" + dir + "失败！");
			return false;
		}
	}

	/**
	 * Encodes with the platform default charset and then closes the caller's stream, so the stream
	 * cannot be used after this call.
	 */
	public static void save(OutputStream output, String content)
			throws Exception {
		output.write(content.getBytes());
		output.close();
	}

	/**
	 * Inserts each trimmed line of the asset as one row. The table and column names are
	 * concatenated into the SQL, and only the value is bound. Rows that fail to insert are skipped
	 * silently, and the returned count is never incremented, so it is always 0. The asset is closed
	 * at the end, also when reading fails.
	 */
	public static int readFileinsertDB(Context context, String tableName,
			String field, String assetName, SQLiteDatabase db)
			throws UnsupportedEncodingException, IOException {
		InputStream iStream = context.getResources().getAssets()
				.open(assetName);
		InputStreamReader iReader = new InputStreamReader(iStream, "utf-8");
		BufferedReader bReader = new BufferedReader(iReader);
		String tempString = "";
		int line = 0;
		try {
			// Each line, trimmed, is bound as the single column value. The inner catch lets one
			// bad row be skipped without stopping the rest.
			while ((tempString = bReader.readLine()) != null) {
				try {
					db.execSQL("insert into " + tableName + " (" + field
							+ ") values(?)", new Object[] { tempString.trim() });
				} catch (Exception e) {
				}
			}
		} finally {
			bReader.close();
		}
		return line;
	}

	/**
	 * Takes the extension from the last dot and lowercases it, so "photo.JPG" gives ".jpg" and
	 * true. A name with no dot makes substring(-1) throw, which is caught and returns false.
	 */
	public static boolean isImage(String filename) {
		if (StringUtils.isEmpty(filename)) {
			return false;
		}
		try {
			String fileType = filename.substring(filename.lastIndexOf("."))
					.toLowerCase();
			if (".gif".equals(fileType) || ".jpg".equals(fileType)
					|| ".jpeg".equals(fileType) || ".bmp".equals(fileType)
					|| ".png".equals(fileType))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 根据文件扩展名返回MIME类型
	 */
	public static String getMIMEType(File file) {
		String type = "*";
		String fName = file.getName();
		/* 取得扩展名 */
		String endString = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		if ("m4a".equals(endString) || "mp3".equals(endString)
				|| "mid".equals(endString) || "xmf".equals(endString)
				|| "ogg".equals(endString) || "wav".equals(endString)) {
			type = "audio";
		} else if ("3gp".equals(endString) || "mp4".equals(endString)) {
			type = "video";
		} else if ("jpg".equals(endString) || "gif".equals(endString)
				|| "png".equals(endString) || "jpeg".equals(endString)
				|| "bmp".equals(endString)) {
			type = "image";
		}
		return type + "/*";
	}

	/*
	 * 得到本地uri的实际路径
	 */
	@SuppressWarnings("deprecation")
	public final static String getRealPathFromURI(Activity act, Uri contentUri) {
		String path = "";
		String[] proj = { Media.DATA };

		// Asks the content provider for the DATA column, which holds the file path of the media
		// row.
		Cursor actualimagecursor = act.managedQuery(contentUri, proj, null,
				null, null);
		if (actualimagecursor != null) {
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(Media.DATA);
			// An empty cursor makes moveToFirst return false, and the path then stays "".
			if (actualimagecursor.moveToFirst()) {
				path = actualimagecursor.getString(actual_image_column_index);
			}
		} else {
			String uri = contentUri.toString();
			String scheme = "file://";
			int pos = uri.lastIndexOf(scheme);
			uri = uri.substring(pos == -1 ? 0 : pos + scheme.length(), uri.length());
			path = uri;
		}
		return path;
	}

	/**
	 * Sizes the buffer from available() and fills it with one read, then decodes it as UTF-8. A
	 * missing asset rethrows FileNotFoundException, and other IOExceptions are logged and leave
	 * the result empty.
	 */
	public static String getFromAssets(Context ctx, String fileName)
			throws FileNotFoundException {
		String result = "";
		try {
			InputStream in = ctx.getResources().getAssets().open(fileName);

			// 获取文件的字节数
			int length = in.available();

			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();

			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (FileNotFoundException exe) {
			throw exe;
		} catch (IOException e) {
			Log.e(TAG, "IOException", e);
		}
		return result;
	}

	/**
	 * 文件复制
	 * 
	 * @param file1
	 * @param file2
	 * @throws IOException
	 */
	public static void copyFile(File file1, File file2) throws IOException {
		// Overwrites file2 from the start. The streams are closed also when copying throws.
		if (!file2.exists()) {
			file2.createNewFile();
		}
		// If file1 is missing, this throws FileNotFoundException, and by then file2 has already
		// been created.
		FileInputStream fis = new FileInputStream(file1);
		BufferedInputStream bis = new BufferedInputStream(fis);
		FileOutputStream fos = new FileOutputStream(file2);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		int len;
		byte[] b = new byte[4096]; // 共享buff缓冲区
		try {
			while ((len = bis.read(b)) != -1) // 文件读取
			{
				// Only len bytes are written, because the last read usually fills just part of the
				// 4096-byte buffer.
				bos.write(b, 0, len); // 文件写入
			}
			bos.flush(); // 刷新
		} finally {
			bis.close(); // 关闭
			bos.close();
			fos.close();
			fis.close();
		}
	}

	/**
	 * 判断内部存储空间是否已经满了
	 * @return true已满，false未满
	 */
	public static boolean isInnerStorageFull(String dir) {
		File sdcardDir = null;
		try {
			if (!TextUtils.isEmpty(dir)) {
				sdcardDir = new File(dir);
			} else {
				sdcardDir = Environment.getExternalStorageDirectory();
			}
			if (!sdcardDir.exists()) {
				sdcardDir = Environment.getExternalStorageDirectory();
			}
			StatFs sf = new StatFs(sdcardDir.getPath());
			// 获取block的SIZE
			long blockSize = sf.getBlockSize();
			// 获取BLOCK数量
			long blockCount = sf.getBlockCount();
			// 可使用的Block的数量
			long availCount = sf.getAvailableBlocks();
			Log.d(TAG, "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
					+ blockSize * blockCount / 1024 + "KB");
			Log.d(TAG, "可用的block数目：:" + availCount + ",剩余空间:" + availCount
					* blockSize / 1024 + "KB");
			// 判断磁盘剩余空间是否不超过10MB
			return availCount * blockSize / 1024 <= 1024 * 10;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return true;
		}
	}

	/**
	 * Returns free space in whole megabytes, or 0 for a null or missing file. For example, 1000
	 * blocks of 4096 bytes is 4000 KB, and integer division truncates that to 3 MB.
	 */
	public static long getCapability(File file) {
		long capability = 0;
		if (file != null && file.exists()) {
			StatFs fs = new StatFs(file.getPath());
			// 获取block的SIZE
			long blockSize = fs.getBlockSize();
			// 获取BLOCK数量
			long blockCount = fs.getBlockCount();
			// 可使用的Block的数量
			long availCount = fs.getAvailableBlocks();
			// The log tag is the file's path string.
			Log.d(file + "", "block大小:" + blockSize + ",block数目:" + blockCount
					+ ",总大小:" + blockSize * blockCount / 1024 / 1024 + "MB");
			Log.d(file + "", "可用的block数目：:" + availCount + ",可用大小:"
					+ availCount * blockSize / 1024 / 1024 + "MB");
			capability = availCount * blockSize / 1024 / 1024;
		}
		return capability;
	}
}
