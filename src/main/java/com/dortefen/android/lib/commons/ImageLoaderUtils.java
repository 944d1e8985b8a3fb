package com.dortefen.android.lib.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dortefen.android.lib.network.HttpClientUtils;
import com.dortefen.android.lib.network.NetworkProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoaderUtils {

	private static final String TAG = LogUtil.makeLogTag(ImageLoaderUtils.class);

	public static final int UPDATE_DOWNLOAD_PROGRESS = 10;
	public static final int DOWNLOAD_FAILED = 9;
	public static final int DOWNLOAD_SUCESSED = 11;
	private static ImageLoaderUtils mImageLoaderUtils;
	/**
	 * Time to wait for a response from the HTTP server
	 */
	private final static int TIMEOUT = 10; // default timeout

	private DefaultHttpClient mHttpClient;
	private File mStorageDirectory;

	public DiskState diskState;

	// cache filetype suffix ,e.g. filename.download will save the filename as
	// tempFile.
	private static final String DOWNSUFFIX = ".download";

	/**
	 * setInstance must run first, or this throws.
	 */
	public static ImageLoaderUtils getInstance() {
		if (mImageLoaderUtils == null) {
			throw new RuntimeException("the ImageLoaderUtils is null");
		}
		return mImageLoaderUtils;
	}

	/**
	 * Prefers mounted external storage. Otherwise the internal files dir is used only when it has
	 * more than 500 MB free; if not, it still falls back to external storage.
	 */
	public static void setInstance(Context context) {
		String storageState = "removed";
		try {
			storageState = Environment.getExternalStorageState();
		} catch (Exception e) {
		}
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			mImageLoaderUtils = new ImageLoaderUtils(context,
					DiskState.ExternalDisk);
		} else if (FileUtils.getCapability(context.getFilesDir()) > 500) {
			mImageLoaderUtils = new ImageLoaderUtils(context,
					DiskState.InternalDisk);
		} else {
			mImageLoaderUtils = new ImageLoaderUtils(context,
					DiskState.ExternalDisk);
		}
	}

	/**
	 * Once more than 100 entries exist, deletes the first 100 (internal) or 50 (external) names in
	 * list() order. That order is not defined, so which files go is arbitrary.
	 */
	public void cleanupSimple() {
		// Find the dir to save cached images
		int maxNumFiles = 100;
		int numFilesToDelete = diskState == DiskState.InternalDisk ? 100 : 50;
		// check to clean up the named dir.
		String[] files = mStorageDirectory.list();
		if (files != null) {
			Log.e(TAG, "Found disk cache length to be: " + files.length);
			if (files.length > maxNumFiles) {
				Log.e(TAG, "Disk cache found to : " + files);
				for (int i = 0, m = files.length; i < numFilesToDelete
						&& i < m; i++) {
					File file = new File(mStorageDirectory, files[i]);
					Log.e(TAG, "  deleting: " + file.getName());
					file.delete();
				}
			}
		}

	}

	private ImageLoaderUtils(Context context, DiskState diskState) {
		this.diskState = diskState;
		File root = diskState == DiskState.InternalDisk ? context.getFilesDir()
				: Environment.getExternalStorageDirectory();
		// TIMEOUT is passed as 10; its unit is set inside createHttpClient.
		mHttpClient = HttpClientUtils.createHttpClient(TIMEOUT);

		// create the local storage directory
		File storageDirectory = new File(root, LibConstant.MP3_STORAGE);
		createDirectory(storageDirectory);
		mStorageDirectory = storageDirectory;
	}

	/**
	 * make sure directory exists, create if not
	 */
	public void checkDirectory() {
		if (!mStorageDirectory.exists()) {
			mStorageDirectory.mkdirs();
		}
	}

	HttpResponse executeHttpRequest(HttpRequestBase httpRequest)
			throws IOException {
		try {
			mHttpClient.getConnectionManager().closeExpiredConnections();
			return mHttpClient.execute(httpRequest);
		} catch (UnknownHostException e) {
			// Replaces the host-lookup error with a user-facing message and drops the original
			// cause. Other I/O errors abort the request so its connection is released.
			throw new UnknownHostException("网络有问题，请重试");
		} catch (IOException e) {
			httpRequest.abort();
			throw e;
		}
	}

	/**
	 * download the icon and save it to SD card cache directory
	 * 
	 * @param resource
	 */
	public Bitmap requestResources(Uri resource, boolean cacheToSDCard) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			Log.d("58", "Requesting: " + resource);
			HttpGet get = new HttpGet(resource.toString());
			NetworkProxy.setHttpProxy(get);
			// This calls the client directly rather than executeHttpRequest, so expired
			// connections are not closed first.
			HttpResponse response = mHttpClient.execute(get);
			if (response.containsHeader("isdefault")) {
				Header isDefault = response.getFirstHeader("isdefault");
				Log.d(TAG, "isDefault.getValue() : " + isDefault.getValue());
				String flag = isDefault.getValue();
				if (flag != null && "1".equals(flag)) {
					return null;
				}
			}
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();

				if (cacheToSDCard)
					// save the icon locally
					store(getKey(resource), inputStream);
				else
					bitmap = BitmapFactory.decodeStream(inputStream);

				Log.d("58", "Request successful: " + resource);
			}
		} catch (IllegalArgumentException e) {
			Log.d("network", "IllegalArgumentException", e);

		} catch (IOException e) {
			Log.d("network", "IOException", e);

		} catch (Exception e) {
			Log.d("network", "Exception=" + e);

		} finally {
			// close inputStream if necessary
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
				}

			Log.d("58", "Request finished: " + resource);

		}
		return bitmap;

	}

	public void requestResources(Uri resource) {
		requestResources(resource, true);
	}

	/**
	 * write the inputStream locally based upon the filehash key (and then let
	 * it recycle from there)
	 * 
	 * @param hash
	 * @param inputStream
	 */
	public void store(String hash, InputStream inputStream) {
		Log.d("58", "store: " + hash);
		// buffer the input
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				inputStream);

		// get the target file
		// for a tempory file name to download, add suffix for original hash
		File file = getFile(hash + DOWNSUFFIX);
		OutputStream outputStream = null;
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			byte[] data = new byte[2048];
			int length = 0;
			int count = 0;
			// A read of 0 bytes also ends the loop, like end of stream.
			while ((count = bufferedInputStream.read(data)) > 0) {
				if (Thread.currentThread().isInterrupted()) {
					outputStream.close();
					throw new IOException("the download is canceled!");
				}
				outputStream.write(data, 0, count);
				length += count;
			}
			outputStream.close();
			file.renameTo(getFile(hash));
			Log.d("network", "store complete: " + hash);
		} catch (IOException e) {
			Log.d("network", "store failed to store: " + hash, e);
			if (outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e1) {
				}
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			Log.d("network", "store failed to store: " + hash, e);
			if (outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e1) {
				}
		}

	}

	/**
	 * Wraps the response stream in a gzip decompressor if necessary
	 * 
	 * @return
	 */
	public static InputStream getUngzippedContent(HttpEntity entity)
			throws IOException {
		InputStream responseStream = entity.getContent();

		if (responseStream == null)
			return responseStream;

		Header header = entity.getContentEncoding();
		if (header == null)
			return responseStream;

		String contentEncoding = header.getValue();
		if (contentEncoding == null)
			return responseStream;

		if (contentEncoding.contains("gzip"))
			responseStream = new GZIPInputStream(responseStream);

		return responseStream;
	}

	/**
	 * determine if a file exists
	 * 
	 * @param resoure
	 * @return
	 */
	public boolean exists(Uri resoure) {
		return getFile(getKey(resoure)).exists();
	}

	/**
	 * 返回图片的绝对路径(不论它是否存在)
	 * 
	 * @param resoure
	 * @return
	 */
	public String getRealPath(Uri resoure) {
		return mStorageDirectory.toString() + File.separator
				+ getKey(resoure);
	}

	private String getKey(Uri resoure) {
		String hash = resoure.toString();
		// replace special characters in the key in order to make a valid
		// filename
		hash = Uri.encode(hash);
		return hash;
	}

	/**
	 * create the directory if not created already
	 * 
	 * @param folder
	 */
	private static final void createDirectory(File folder) {

		// abort if the directory already exists
		if (!folder.exists())
			folder.mkdirs();
	}

	/**
	 * return the file reference based upon searching the cache for the hash
	 * value
	 * 
	 * @param hash
	 * @return
	 */
	public File getFile(String hash) {
		return new File(mStorageDirectory.toString() + File.separator + hash);
	}

	// 缓存到哪里
	public static enum DiskState {
		ExternalDisk, InternalDisk;
	}

}
