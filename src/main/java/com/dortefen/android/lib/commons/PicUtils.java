/*
 * Static helpers for Android bitmaps: they detect an image type from its leading bytes, rotate,
 * mirror, crop and scale bitmaps, decode image files with subsampling, compress to JPEG into
 * files, memory or the MediaStore, map content URIs to file paths, and free bitmaps held by views.
 * The file decoders share a two-pass pattern: a bounds-only decode fills outWidth and outHeight,
 * computeSampleSize or computeInitialSampleSize turns those into inSampleSize, and a second decode
 * loads the reduced bitmap. getImageByPath and getPreviewImage instead derive inSampleSize from
 * the byte size, kept in static fields shared by every call. getResizedImageByte chains
 * getImageByPath, resizeBitmap and compressBitmap, and getUploadImageByte chains
 * decodeUploadImage, compressBitmap and getBytesFromStream, each ending in a byte array. Several
 * methods catch OutOfMemoryError or exceptions and return null or false.
 */
package com.dortefen.android.lib.commons;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dortefen.android.lib.network.NetUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Every member is static except resize and resizeAndReWriteByIsWIFI, which need an instance
 * although they read no instance state.
 */
public final class PicUtils {

	/**
	 * Values for the fromType argument of getFileSize: FROM_TYPE_MEDIA resolves the Uri through a
	 * MediaStore query, FROM_TYPE_STORE reads the Uri's path, and any other value yields size 0.
	 */
	public static final int FROM_TYPE_MEDIA = 1;
	public static final int FROM_TYPE_STORE = 2;

	/**
	 * Result of getImageFormat; IF_UNSUPPORTED covers null, too-short and unrecognised data, and
	 * getImageFormatString maps each value to a MIME type string.
	 */
	public static enum ImageFormat {
		IF_JPG, IF_GIF, IF_PNG, IF_BMP, IF_UNSUPPORTED
	}

	private static final String TAG = LogUtil.makeLogTag(PicUtils.class);
	public static HashMap<Integer, String> mapCompress = new HashMap<Integer, String>();
	/**
	 * Target height for getPreviewImage; the preview width follows from the decoded aspect ratio.
	 */
	private static final int PICTURE_HEIGHT = 190; // 图片的高度
	private static final int PICTURE_BYTES_SIZE = 100 * 1024; // 单位字节,非png图片默认大小限制：100k
	private static final int PICTURE_BYTES_SIZE_BIGGER = 400 * 1024; // png图片大小限制：400k
	/**
	 * When this equals "image/png", getImageByPath and getPreviewImage divide by the 400 KB limit
	 * instead of the 100 KB one.
	 */
	private static String mPictureFileType = ""; // 图片类型
	/**
	 * Byte count of the last stream read by getImageByPath or getPreviewImage, taken from
	 * available(); divided by the size limit it becomes inSampleSize, e.g. 358400 / 102400 = 3.
	 */
	private static int mPictureBytesSize = 0; // 图片大小
	/**
	 * Written only by getPreviewImage as whole kilobytes with a floor of 1, e.g. 500 bytes gives
	 * "1K" and 250000 bytes gives "244K".
	 */
	private static String mPictureFileSize = ""; // 图片大小(带单位)

	/**
	 * 得到图片的格式
	 * 
	 * @param data
	 * @return
	 */
	public static ImageFormat getImageFormat(final byte[] data) {
		ImageFormat re = ImageFormat.IF_UNSUPPORTED;
		try {
			// At least four bytes are required because the PNG test reads data[3]; null or shorter
			// input returns IF_UNSUPPORTED without testing any signature.
			boolean isDataValid = data != null && data.length >= 4;
			if (!isDataValid) {
				return re;
			}
			// Signatures are tested in this order and the first match wins: ASCII GIF, ASCII BM,
			// the JPEG start marker FF D8, then the PNG lead bytes 0x89 'P' 'N' 'G'.
			if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
				re = ImageFormat.IF_GIF;
			} else if (data[0] == 'B' && data[1] == 'M') {
				re = ImageFormat.IF_BMP;
			} else if ((data[0] == (byte) 0xFF) && (data[1] == (byte) 0xD8)) {
				re = ImageFormat.IF_JPG;
			} else if (data[0] == (byte) 0x89 && data[1] == 0x50 && data[2] == 0x4E
					&& data[3] == 0x47) {
				re = ImageFormat.IF_PNG;
			}
		} catch (Exception e) {
			re = ImageFormat.IF_UNSUPPORTED;
		}
		return re;
	}

	/**
	 * ImageFormat转国际标准格式
	 * 
	 * @param format
	 * @return
	 */
	public static String getImageFormatString(final ImageFormat format) {
		String re = "";
		// Every ImageFormat value has a case, so no non-null input returns the empty initial
		// string; a null format throws NullPointerException at the switch.
		switch (format) {
		case IF_BMP:
			re = "image/bmp";
			break;
		case IF_GIF:
			re = "image/gif";
			break;
		case IF_UNSUPPORTED:
			re = "image/Unknown";
			break;
		case IF_JPG:
			re = "image/jpeg";
			break;
		case IF_PNG:
			re = "image/png";
			break;
		default:
		}
		return re;
	}

	/**
	 * Draws into the passed bitmap itself and returns the same object, so the bitmap must be
	 * mutable for the Canvas and the caller's pixels change. The reflection is drawn after the
	 * plain image, so where they overlap it wins.
	 */
	public static Bitmap getMirrorBitmap(Bitmap bitmap) {
		Bitmap srcBitmap = bitmap;
		Canvas canvas = new Canvas(srcBitmap);
		BitmapDrawable dw = new BitmapDrawable(srcBitmap);
		dw.setBounds(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
		int nX = 0;
		int nY = 0;
		_DrawNormalImg(dw, canvas, nX, nY);
		_DrawMirror(dw, canvas, nX, nY);
		return srcBitmap;
	}

	/**
	 * Draws the drawable at (nX, nY); save and restore undo the translation so it does not shift
	 * the mirror pass that follows.
	 */
	private static void _DrawNormalImg(Drawable dw, Canvas canvas, int nX,
			int nY) {
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.translate((float) nX, (float) nY);
		dw.draw(canvas);
		canvas.restore();
	}

	/**
	 * Works on a fixed 60 by 60 area and a 50-pixel gradient whatever the bitmap size. After
	 * scale(1, -1) and the translate, source row y lands on canvas row nY + 120 - y, so source
	 * rows 0 to 60 fill rows nY + 120 up to nY + 60, flipped, directly under a 60-pixel image. The
	 * second block then applies a MULTIPLY paint over a 60 by 50 strip starting at row nY + 60,
	 * its gradient running from 0xb0ffffff at the top to fully transparent.
	 */
	private static void _DrawMirror(Drawable dw, Canvas canvas, int nX, int nY) {
		int nW = 60;
		int nH = 60;
		int shadowH = 50;
		Paint paint = new Paint();
		LinearGradient lg = new LinearGradient(0, 0, 0, shadowH, 0xb0ffffff, 0,
				Shader.TileMode.CLAMP);
		paint.setShader(lg);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		Log.d("MirrorImage2", "nW : " + nW);
		Log.d("MirrorImage2", "nH : " + nH);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(1.0f, -1.0f);
		canvas.translate((float) nX, (float) (-(nY + 120)));
		canvas.clipRect(0, nH, nW, 0x0a);
		dw.draw(canvas);
		canvas.restore();
		canvas.save();
		canvas.translate((float) nX, (float) (nY + nH));
		canvas.drawRect(0, 0, nW, shadowH, paint);
		canvas.restore();
	}

	/**
	 * 绘制旋转等拍照后的图片
	 * 
	 * @param image
	 * @param degree
	 * @param isUseFrontCam
	 * @return
	 */
	public static Bitmap createBitmap(Bitmap image, int degree,
			boolean isUseFrontCam) {
		// Rotates image by degree onto a new RGB_565 bitmap, mirroring it when isUseFrontCam is
		// set, and returns null on OutOfMemoryError; the source is not recycled. Only 90 and 270
		// swap the output sides, e.g. a 100x50 image at 90 degrees gives a 50x100 bitmap.
		Bitmap rotatedBitmap;
		try {
			rotatedBitmap = null;
			Matrix matrix = new Matrix();
			matrix.setRotate(degree);
			int width = image.getWidth();
			int height = image.getHeight();
			RectF srcRect = new RectF(0, 0, width, height);
			if (degree == 90 || degree == 270) {
				int temp = width;
				width = height;
				height = temp;
			}
			// RGB_565 has no alpha channel, so transparent source pixels end up black.
			rotatedBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(rotatedBitmap);
			RectF mappedRect = new RectF();
			// Front-camera frames are flipped after the rotation: horizontally for 90 and 270,
			// vertically for 0 and 180; other angles get no flip.
			if (isUseFrontCam) {
				if (degree == 90 || degree == 270) {
					matrix.postScale(-1.0F, 1.0F);
				} else {
					if (degree == 0 || degree == 180) {
						matrix.postScale(1.0F, -1.0F);
					}
				}
			}
			// Rotation about the origin moves the image off the canvas; mapping the source
			// rectangle finds where it went, and the translate moves that corner back to (0, 0).
			// For 100x50 at 90 degrees the mapped rect has left -50 and top 0, so the image shifts
			// 50 pixels right into the 50x100 output.
			matrix.mapRect(mappedRect, srcRect);
			matrix.postTranslate(-mappedRect.left, -mappedRect.top);
			canvas.drawBitmap(image, matrix, null);
		} catch (OutOfMemoryError e) {
			return null;
		}
		return rotatedBitmap;
	}

	/**
	 * 保存图片
	 * 
	 * @param fileName
	 * @param bitmap
	 * @param quality
	 * @return
	 */
	public static boolean saveBitmap(String fileName, Bitmap bitmap, int quality) {
		// Always writes JPEG whatever the file extension, creating missing parent folders first;
		// returns the compress result, or false if the folder still does not exist or an
		// IOException or OutOfMemoryError occurs. A fileName with no directory part gives a null
		// parent and an uncaught NullPointerException.
		boolean success = false;
		try {
			File file = new File(fileName);
			File parentFile = file.getParentFile();
			if (!parentFile.exists())
				parentFile.mkdirs();
			if (parentFile.exists()) {

				FileOutputStream fos = new FileOutputStream(file);
				success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						fos);
				fos.close();

			}

		} catch (IOException e) {

		} catch (OutOfMemoryError e1) {

		}
		return success;

	}

	/**
	 * Decodes imagePath reduced by computeSampleSize, then crops a centred square whose side is
	 * the shorter edge; e.g. 300x500 gives the 300x300 block starting at y = 100. Returns null if
	 * the file cannot be decoded or memory runs out.
	 */
	public static Bitmap makeRectangleBitmap(String imagePath, int pixels,
			int maxNumOfPixels) {
		Bitmap source = null;
		Bitmap result;
		Options options;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);

			// A bounds-only decode that fails leaves outWidth and outHeight at -1, and mCancel is
			// set if decoding was cancelled; either way there is nothing to load.
			if (options.mCancel || options.outWidth == -1
					|| options.outHeight == -1) {
				return null;
			}
			options.inSampleSize = computeSampleSize(options, pixels,
					maxNumOfPixels);
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Config.ARGB_8888;

			source = BitmapFactory.decodeFile(imagePath, options);
			if (source == null) {
				result = null;
			} else if (source.getHeight() > source.getWidth()) {
				result = Bitmap.createBitmap(source, 0,
						(source.getHeight() - source.getWidth()) / 2,
						source.getWidth(), source.getWidth());
			} else if (source.getHeight() < source.getWidth()) {
				result = Bitmap.createBitmap(source,
						(source.getWidth() - source.getHeight()) / 2, 0,
						source.getHeight(), source.getHeight());
			} else {
				result = source;
			}
			// The crop produces a new bitmap, so the full-size source is freed; a square source is
			// returned as is and must not be recycled.
			if (result != source) {
				source.recycle();
			}
		} catch (OutOfMemoryError e1) {
			return null;
		}
		return result;
	}

	/**
	 * Same two-pass decode as makeRectangleBitmap without the crop; returns null for an
	 * undecodable file or on OutOfMemoryError.
	 */
	public static Bitmap makeNormalBitmap(String imagePath, int pixels,
			int maxNumOfPixels) {
		Bitmap result = null;
		try {
			Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			result = null;

			if (options.mCancel || options.outWidth == -1
					|| options.outHeight == -1) {
				return result;
			} else {
				options.inSampleSize = computeSampleSize(options, pixels,
						maxNumOfPixels);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Config.ARGB_8888;
				return BitmapFactory.decodeFile(imagePath, options);
			}
		} catch (OutOfMemoryError e1) {
			return result;
		}
	}

	/**
	 * Rounds the initial estimate up to a power of two up to 8 and to a multiple of 8 above that:
	 * 3 gives 4, 5 gives 8, 9 gives 16, 17 gives 24. Estimates of 1 or less give 1.
	 */
	public static int computeSampleSize(Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeInitialSampleSize(Options options,
			int minSideLength, int maxNumOfPixels) {
		// lowerBound is the smallest factor that brings width times height under maxNumOfPixels;
		// upperBound is the largest that keeps both sides at least minSideLength; -1 switches
		// either limit off, upperBound then being 128. E.g. 4000x3000 with minSideLength 480 and
		// 640*480 pixels: lowerBound = ceil(sqrt(39.06)) = 7, upperBound = min(8, 6) = 6, so 7 is
		// returned and computeSampleSize rounds it to 8.
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength),
				Math.floor(h / minSideLength));

		// When the side limit allows at least as much reduction as the pixel limit needs, the side
		// limit's factor is returned; otherwise the pixel limit's factor is.
		if (upperBound >= lowerBound) {
			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
				return 1;
			} else if (minSideLength != -1) {
				return upperBound;
			}
		}
		return lowerBound;
	}

	public static String getRealPathFromURI(Activity activity, Uri contentUri) {
		String filepath = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.managedQuery(contentUri, proj, null, null,
					null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				filepath = cursor.getString(column_index);
			} else {
				String uriString = contentUri.toString();
				String scheme = "file://";
				int pos = uriString.lastIndexOf(scheme);
				filepath = uriString.substring(pos == -1 ? 0 : pos + scheme.length(),
						uriString.length());
			}

			// A path that does not exist on disk may still be percent-encoded, so it is decoded
			// once, e.g. "%20" becomes a space; the decoded result is returned without checking it
			// exists.
			if (filepath != null) {
				File file = new File(filepath);
				if (!file.exists()) {
					filepath = Uri.decode(filepath);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return filepath;
	}

	/**
	 * Writes the image to filepath, creating folders, then inserts a MediaStore row for it and
	 * returns the new Uri, or null if the file cannot be written. source wins when not null and is
	 * saved as JPEG at quality 65; otherwise jpegData is written byte for byte and still labelled
	 * image/jpeg.
	 */
	public static Uri addImage(final ContentResolver cr, String title,
			String filepath, android.graphics.Bitmap source, byte[] jpegData) {
		File file = new File(filepath);
		String filename = file.getName();
		OutputStream outputStream = null;
		try {
			try {
				File dir = file.getParentFile();
				if (!dir.exists())
					dir.mkdirs();
				outputStream = new FileOutputStream(file);
				if (source != null) {
					source.compress(Bitmap.CompressFormat.JPEG, 65,
							outputStream);
				} else {
					outputStream.write(jpegData);
				}
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (Throwable t) {
				}
			}
			// The row is built only after the stream is closed, so file.length() counts every
			// written byte.
			ContentValues values = new ContentValues(7);
			values.put(Images.Media.TITLE, title);
			values.put(Images.Media.DISPLAY_NAME, filename);
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(Images.ImageColumns.DATA, filepath);
			values.put(Images.Media.SIZE, file.length());
			return cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Removes the file before the MediaStore row because the path is looked up through that row; a
	 * null path skips the file delete but the row is still removed.
	 */
	public static void deleteImage(Context context, Uri uri) {
		ContentResolver contentResovler = context.getContentResolver();
		// The context must be an Activity because of the cast. A uri without a row has no file.
		String path = getRealPathFromURI((Activity) context, uri);
		if (path != null) {
			new File(path).delete();
		}
		contentResovler.delete(uri, null, null);
	}

	/**
	 * Same write as addImage, but a non-null uri has its existing row updated and is returned
	 * unchanged, the update count unchecked; a null uri inserts a new row and returns its Uri.
	 */
	public static Uri addAndUpdateImage(final ContentResolver cr, String title,
			String filepath, android.graphics.Bitmap source, byte[] jpegData,
			Uri uri) {
		File file = new File(filepath);
		String filename = file.getName();
		OutputStream outputStream = null;
		try {
			try {
				File dir = file.getParentFile();
				if (!dir.exists())
					dir.mkdirs();
				outputStream = new FileOutputStream(file);
				if (source != null) {
					source.compress(Bitmap.CompressFormat.JPEG, 65,
							outputStream);
				} else {
					outputStream.write(jpegData);
				}
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (Throwable t) {
				}
			}
			ContentValues values = new ContentValues(7);
			values.put(Images.Media.TITLE, title);
			values.put(Images.Media.DISPLAY_NAME, filename);
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(Images.ImageColumns.DATA, filepath);
			values.put(Images.Media.SIZE, file.length());
			if (uri != null) {
				cr.update(uri, values, null, null);
			} else {
				uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			return uri;

		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Scales the bitmap so its width equals the screen width of the Activity passed as context,
	 * keeping the aspect ratio with filtering; e.g. 2160x1440 on a 1080-wide screen gives
	 * 1080x720. The input is not recycled.
	 */
	public Bitmap resize(Bitmap bitmap, Context context) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scale = (float) (DeviceInfoUtils.getScreenWidth((Activity) context) * 1.0
				/ width);
		// 产生resize后的Bitmap对象
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		return Bitmap.createScaledBitmap(bitmap,
				(int) (width * scale), (int) (height * scale), true);
	}

	/**
	 * 图片适屏 and 重新写入文件
	 * 
	 * @param PicFileName
	 */
	public boolean resizeAndReWriteByIsWIFI(String PicFileName,
			boolean isNetConfig, Context context) {
		// Rewrites the file only when it exists, isNetConfig is true, the device is not on Wi-Fi
		// and the decoded width exceeds the screen width; the file is then replaced by a JPEG at
		// quality 100 scaled to screen width. Returns true only after that rewrite; Exceptions are
		// logged, while an OutOfMemoryError is not caught.
		File picFile = new File(PicFileName);
		boolean isResized = false;
		Bitmap picBitmap = null;
		Bitmap resizeBitmap = null;
		if (picFile.exists()) {
			if (isNetConfig) {
				if (!NetUtils.isWifi(context)) {// 当前非wifi
					/* 支持wifi下不缩放 */
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A 4 MB scratch buffer for the decoder, allocated on every call.
						options.inTempStorage = new byte[4 * 1024 * 1024];
						picBitmap = BitmapFactory.decodeFile(PicFileName,
								options);

						if (picBitmap != null) {
							/* 图片比当前设备分辨率大，执行缩小操作。 */
							if (picBitmap.getWidth() > DeviceInfoUtils
									.getScreenWidth((Activity) context)) {
								// Resized before the file is opened, so a failure leaves it whole.
								resizeBitmap = resize(picBitmap, context);
								OutputStream fOut = null;
								fOut = new FileOutputStream(PicFileName);
								try {
									resizeBitmap.compress(
											Bitmap.CompressFormat.JPEG, 100, fOut);
									fOut.flush();
								} finally {
									fOut.close();
								}
								isResized = true;
							}
						}
					} catch (Exception e) {
						Log.e("Exception", "", e);
					}
				}
			}
		}
		// 释放掉不需要的图片
		if (picBitmap != null && !picBitmap.isRecycled())
			picBitmap.recycle();
		if (resizeBitmap != null && !resizeBitmap.isRecycled())
			resizeBitmap.recycle();
		return isResized;
	}

	/**
	 * 在内存中压缩图片
	 * 
	 * @param bm
	 * @param format
	 * @param quality
	 * @return
	 * @throws IOException
	 */
	public static InputStream compressBitmap(final Bitmap bm,
			final Bitmap.CompressFormat format, final int quality)
			throws IOException {
		// Compresses bm into memory and returns a stream over the resulting bytes; closing a
		// ByteArrayOutputStream has no effect, and the returned stream holds no system resource.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bm.compress(format, quality, os);
		os.flush();
		os.close();
		return new ByteArrayInputStream(os.toByteArray());
	}

	/**
	 * 获取文件大小
	 * 
	 * @param content
	 * @return
	 */
	public static long getFileSize(Context context, Uri content, int fromType) {
		// Returns 0 for an unknown fromType, an unresolved path or a missing file, since
		// File.length() gives 0 for a file that does not exist; FROM_TYPE_MEDIA needs an Activity
		// context because of the cast.
		long fileSizeinByte = 0;
		String mediaFilePath = null;
		switch (fromType) {
		case FROM_TYPE_MEDIA:
			mediaFilePath = getRealPathFromURI((Activity) context, content);
			break;
		case FROM_TYPE_STORE:
			// For stored files, the URI's decoded path is used directly as a file path.
			mediaFilePath = content.getPath();
			break;
		default:
			break;
		}

		if (mediaFilePath != null) {
			try {
				File mediaFile = new File(mediaFilePath);
				fileSizeinByte = mediaFile.length();
			} catch (Exception e) {
				// no ops
			}
		}
		return fileSizeinByte;

	}

	/**
	 * 获取媒体资源的真实存储路径
	 * 
	 * @param context
	 * @param contentUri
	 * @return
	 */
	public static String getMediaRealPath(Context context, Uri contentUri) {
		// Unlike getRealPathFromURI it uses a plain ContentResolver query, returns null for a null
		// cursor or an empty result instead of parsing the Uri, and closes the cursor; a provider
		// without the DATA column makes getColumnIndexOrThrow throw to the caller.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj,
				null, null, null);
		String path = null;
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
			cursor.close();
		}
		return path;
	}

	private static Bitmap getImageByPath(String filePath) {
		// Decodes filePath with inSampleSize set to its byte count divided by the size limit,
		// minimum 1, so a 350 KB JPEG (358400 / 102400) decodes at sample size 3. The byte count
		// is stored in the shared static mPictureBytesSize.
		Bitmap resultBitmap = null;
		InputStream pictureStream = null; // 图片流

		try {
			System.gc();
			if ((resultBitmap != null) && (!resultBitmap.isRecycled())) {
				resultBitmap.recycle();
			}
			pictureStream = new FileInputStream(new File(filePath));
			mPictureBytesSize = pictureStream.available();
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			int PICTURE_SIZE_LIMITIED = mPictureFileType.equals("image/png") ? PICTURE_BYTES_SIZE_BIGGER
					: PICTURE_BYTES_SIZE; // 图片大小限制
			opts.inSampleSize = mPictureBytesSize / PICTURE_SIZE_LIMITIED > 0 ? (mPictureBytesSize / PICTURE_SIZE_LIMITIED)
					: 1;
			resultBitmap = BitmapFactory.decodeStream(pictureStream,
					new Rect(), opts); // 缩放裁剪后的bitmap
			if (pictureStream != null) {

				try {
					pictureStream.close();

				} catch (Exception ex) {
					Log.e(TAG, "", ex);
				}
			}
		}
		return resultBitmap;
	}

	public static byte[] getResizedImageByte(String uploadFile, int maxSide) {
		// Uses the library's default photo quality from LibConstant.
		return getResizedImageByte(uploadFile, maxSide, LibConstant.PHOTO_QUANLITY_META);
	}

	/**
	 * Loads uploadFile through getImageByPath, fits it to maxSide with resizeBitmap, compresses it
	 * to JPEG at quanlity and copies the result into a byte array; returns null if any step throws
	 * an Exception, which is logged.
	 */
	public static byte[] getResizedImageByte(String uploadFile, int maxSide,
			int quanlity) {
		Bitmap srcImage = getImageByPath(uploadFile);
		Bitmap bitMap = null;
		ByteArrayOutputStream os = null;
		byte[] buffer = null;
		try {
			bitMap = resizeBitmap(srcImage, maxSide);
			InputStream zstream = null;
			try {
				zstream = compressBitmap(bitMap, Bitmap.CompressFormat.JPEG,
						quanlity);
			} catch (IOException e) {
				Log.e(TAG, "" + e.getMessage());
			}
			os = new ByteArrayOutputStream();
			if (zstream != null) {
				byte[] tmp = new byte[128];
				int len;

				try {
					while ((len = zstream.read(tmp)) != -1) {
						os.write(tmp, 0, len);
						os.flush();
					}
				} catch (IOException e) {
					Log.e(TAG, "" + e.getMessage());
				}
				if (zstream != null) {
					try {
						zstream.close();
					} catch (IOException e) {
						Log.e(TAG, "" + e.getMessage());
					}
				}
			}
			// Size in whole kilobytes with a floor of 1, used only in the log line.
			String  fileSize = ((os.size() / 1024) == 0 ? 1
					: (os.size() / 1024)) + "K";
			Log.d(TAG, "quanlity = " + quanlity + ", maxSide = " + maxSide
					+ ", filesize = " + fileSize);
			// When no resize was needed bitMap is the decoded source itself, so this frees it too;
			// the second recycle in finally is harmless because recycling twice is allowed.
			bitMap.recycle();
			buffer = os.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {

			}

			if (bitMap != null) {
				bitMap.recycle();
			}
			System.gc();
		}
		return buffer;
	}

	/**
	 * 获得图片的预览内容
	 * 
	 * @param picture_stream
	 *            图片流
	 * @return Bitmap 预览内容
	 */
	public static Bitmap getPreviewImage(InputStream picture_stream) {

		// Decodes the caller's stream with inSampleSize from its available() count, as
		// getImageByPath does, then scales to 190 pixels high. Width is computed multiply-first to
		// keep precision: a 1024x768 decode gives 1024*190/768 = 253, so a 253x190 preview. The
		// stream is closed on success; errors and OutOfMemoryError are logged, and if they occur
		// before scaling the result is null.
		Bitmap preview_image = null; // 预览内容(缩放后)
		Bitmap bitmap_temp = null; // 截取裁剪后图片
		try {

			System.gc();
			mPictureBytesSize = picture_stream.available();

			mPictureFileSize = ((mPictureBytesSize / 1024) == 0 ? 1
					: (mPictureBytesSize / 1024)) + "K";
			BitmapFactory.Options opts = new BitmapFactory.Options();
			int PICTURE_SIZE_LIMITIED = mPictureFileType.equals("image/png") ? PICTURE_BYTES_SIZE_BIGGER
					: PICTURE_BYTES_SIZE; // 图片大小限制
			opts.inSampleSize = mPictureBytesSize / PICTURE_SIZE_LIMITIED > 0 ? (mPictureBytesSize / PICTURE_SIZE_LIMITIED)
					: 1;
			bitmap_temp = BitmapFactory.decodeStream(picture_stream,
					new Rect(), opts); // 缩放裁剪后的bitmap
			preview_image = Bitmap.createScaledBitmap(bitmap_temp,
					bitmap_temp.getWidth() * PICTURE_HEIGHT
							/ bitmap_temp.getHeight(), PICTURE_HEIGHT, true);
			if (picture_stream != null) {
				picture_stream.close();
			}
			bitmap_temp.recycle();
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (OutOfMemoryError e1) {
			Log.e(TAG, e1.getMessage(), e1);
		} finally {
			if (bitmap_temp != null) {
				bitmap_temp.recycle();
			}
		}
		return preview_image;
	}

	/**
	 * Returns the input unchanged when both sides are below maxSide; otherwise crops anything
	 * taller than 2:1 to a centred 2:1 band and scales so the longer side equals maxSide, without
	 * filtering. E.g. 1000x3000 with maxSide 800: crop to 1000x2000 from y = 500, then scale by
	 * 2.5 to 400x800. Wide images are never cropped, and the input is not recycled.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxSide) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (width < maxSide && height < maxSide) {
			return bitmap;
		}

		// 裁剪高宽比为默认最大的 2倍 的长图片
		if ((double) height / width > (double) 2) {
			int newHeight = 2 * width;
			bitmap = Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width,
					newHeight);
			height = newHeight;
		}

		if (width > height) {
			double scale = width * 1.0 / maxSide;
			height = (int) Math.floor(height / scale);
			bitmap = Bitmap.createScaledBitmap(bitmap, maxSide, height,
					false);
		} else {
			double scale = height * 1.0 / maxSide;
			width = (int) Math.floor(width / scale);
			bitmap = Bitmap.createScaledBitmap(bitmap, width, maxSide,
					false);
		}

		return bitmap;
	}

	/**
	 * Maps a size code to a {longer, shorter} pair in a 4:3 ratio; any code other than 0 to 3
	 * returns null.
	 */
	public static int[] getPicResize(int sizeCode) {
		int[] size = null;
		switch (sizeCode) {
		case 0:
			size = new int[] { 400, 300 }; // 最大尺寸400
			break;
		case 1:
			size = new int[] { 600, 450 }; // 最大尺寸600
			break;
		case 2:
			size = new int[] { 800, 600 }; // 最大尺寸800
			break;
		case 3:
			size = new int[] { 640, 480 }; // 最大尺寸640
			break;
		default:
			break;
		}
		return size;
	}

	/**
	 * recycle bitmap in imageview
	 * 
	 * @param imageView
	 */
	public static void recycleImageViewBitmap(ImageView imageView) {
		// Frees the bitmap behind a BitmapDrawable and swaps in a white drawable so the view never
		// draws the recycled bitmap; other drawable types and views without a bitmap are left
		// alone.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
				if (bm != null) {
					bm.recycle();
					imageView.setImageDrawable(new ColorDrawable(Color.WHITE));
					Log.d("ViewUtils", "&&&&&&&&&&&& success");
				}
			}
		}
	}

	/**
	 * recycle bitmap in view
	 * 
	 * @param view
	 */
	public static void recycleViewBitmap(View view) {
		// Same as recycleImageViewBitmap for a view's background, replacing it with plain black.
		if (view != null) {
			Drawable drawable = view.getBackground();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
				if (bm != null) {
					bm.recycle();
					view.setBackgroundColor(Color.BLACK);
					Log.d("ViewUtils", "&&&&&&&&&&&& success");
				}
			}
		}
	}
	
	/**
	 * 压缩上传图片
	 * @param image_path
	 * @return
	 */
	public static byte[] getUploadImageByte(String image_path, int quality) {
		// Files under 160 KB by available()/1024, i.e. up to 163839 bytes, are returned byte for
		// byte; larger files are decoded by decodeUploadImage and recompressed to JPEG at quality.
		// Returns null on an IOException, including a missing file, or when decoding fails.
		byte[] result = null;
		try {
			FileInputStream fs = new FileInputStream(image_path);
			int _source_size = fs.available()/1024;
			Log.d("ly", "source image size=" + _source_size);
			if(_source_size < 160) {
				// getBytesFromStream closes fs after copying it.
				result = getBytesFromStream(fs);
			} else {
				if (fs != null) {
					fs.close();
				}
				Bitmap bitmap = decodeUploadImage(image_path, 480);
				if(bitmap != null) {
					Log.d("ly", "resize image size=" + bitmap.getHeight() + "; " + bitmap.getWidth()
							+ "; size=" + (bitmap.getRowBytes() * bitmap.getHeight())/1024);
					InputStream is = compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, quality);
					bitmap.recycle();
					result = getBytesFromStream(is);
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "", e);
		}
		
		return result;
	}
	
	/**
	 * Two-pass decode like makeNormalBitmap, but with the unrounded factor from
	 * computeInitialSampleSize for a shorter side of pixels and at most 640*480 pixels, and
	 * RGB_565, which needs half the memory of ARGB_8888 and drops alpha.
	 */
	private static Bitmap decodeUploadImage(String image_path, int pixels) {
		Options options;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(image_path, options);
			if (options.mCancel || options.outWidth == -1
					|| options.outHeight == -1) {
				return null;
			} else {
				options.inSampleSize = computeInitialSampleSize(options, pixels,
						640*480);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Config.RGB_565;
				Log.d("ly", "source image size=" + options.outHeight + "; " + options.outWidth
						+ "; inSampleSize=" + options.inSampleSize);
				return BitmapFactory.decodeFile(image_path, options);
			}
		} catch (OutOfMemoryError e1) {
			return null;
		}
		
	}
	
	/**
	 * Copies the stream into a byte array in 128-byte chunks and closes the input; returns null
	 * for null input or a read error, discarding any bytes already read.
	 */
	private static byte[] getBytesFromStream(InputStream in) {
		byte[] buffer = null;
		if(in == null) {
			return null;
		}
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		
		try {
			byte[] tmp = new byte[128];
			int len;
			while ((len = in.read(tmp)) != -1) {
				os.write(tmp, 0, len);
				os.flush();
			}
			String  fileSize = (os.size() / 1024)  + "K";
			Log.d("ly", "last upload image=" + fileSize);
			buffer = os.toByteArray();
		} catch (IOException e) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {

				}
			}
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					
				}
			}
		}
		
		return buffer;
	}
}
