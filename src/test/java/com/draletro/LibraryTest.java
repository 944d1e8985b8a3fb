/*
 * Covers the library's picture, file, preference, location and log helpers under Robolectric.
 * download() fetches a w x h picture from the test server through ImageLoaderUtils and returns the
 * cached file; several tests use that file as real image input. size() reads only a picture's
 * bounds. Media-store calls go to a ShadowContentResolver with preset cursors, free space comes
 * from ShadowStatFs, and location fixes come from a system property or from a LocationClient that
 * never answers.
 */
package com.draletro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.location.LocationClient;
import com.dortefen.android.lib.commons.FileUtils;
import com.dortefen.android.lib.commons.ImageLoaderUtils;
import com.dortefen.android.lib.commons.LogUtil;
import com.dortefen.android.lib.commons.PicUtils;
import com.dortefen.android.lib.commons.PicUtils.ImageFormat;
import com.dortefen.android.lib.commons.SharePersistentUtils;
import com.dortefen.android.lib.commons.UUIDUtils;
import com.dortefen.android.lib.location.ILocation.WubaLocation;
import com.dortefen.android.lib.location.LocationBaiduNew;
import com.dortefen.android.lib.location.LocationFinishedListener;
import com.draletro.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The com.dortefen library's pictures, files, shared preferences, location and log. */
public class LibraryTest extends AppTestBase {
	/**
	 * The application context used by every helper call in this class.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	private File file(String name) {
		return new File(mContext.getFilesDir(), name);
	}

	/** A picture of w x h from the stand-in server, through the library's download cache. */
	private File download(int w, int h) {
		// setInstance runs on each download, so the cache is set up whichever test calls it first.
		ImageLoaderUtils.setInstance(mContext);
		Uri uri = Uri.parse(server.url() + "image.png?w=" + w + "&h=" + h);
		ImageLoaderUtils.getInstance().requestResources(uri);
		return new File(ImageLoaderUtils.getInstance().getRealPath(uri));
	}

	private static int[] size(byte[] picture) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds decodes only the header: outWidth and outHeight are filled and no
		// bitmap is made.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
		return new int[] { options.outWidth, options.outHeight };
	}

	@Test
	public void pictureFormatsCompressAndSave() throws Exception {
		byte[] png = Files.readAllBytes(download(40, 30).toPath());
		// The format is read from the leading bytes. A downloaded PNG, GIF89a and BM are
		// recognised, while the two bytes given below come back as unsupported.
		assertEquals(ImageFormat.IF_PNG, PicUtils.getImageFormat(png));
		assertEquals(ImageFormat.IF_GIF, PicUtils.getImageFormat("GIF89a".getBytes("US-ASCII")));
		assertEquals(ImageFormat.IF_BMP, PicUtils.getImageFormat("BM\0\0".getBytes("US-ASCII")));
		assertEquals(ImageFormat.IF_UNSUPPORTED, PicUtils.getImageFormat(new byte[] { (byte) 0xFF, (byte) 0xD8 }));
		assertEquals("image/png", PicUtils.getImageFormatString(ImageFormat.IF_PNG));
		assertEquals("image/Unknown", PicUtils.getImageFormatString(ImageFormat.IF_UNSUPPORTED));

		Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
		InputStream compressed = PicUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80);
		// Four bytes from the start of the compressed stream are enough for the format check.
		byte[] jpeg = new byte[4];
		compressed.read(jpeg);
		assertEquals(ImageFormat.IF_JPG, PicUtils.getImageFormat(jpeg));
		// The test does not create the photos/new folders, so a true result shows saveBitmap wrote
		// there anyway.
		File saved = file("photos/new/p.jpg");
		assertTrue(PicUtils.saveBitmap(saved.getPath(), bitmap, 80));
		byte[] savedBytes = Files.readAllBytes(saved.toPath());
		assertEquals(ImageFormat.IF_JPG, PicUtils.getImageFormat(savedBytes));
		// The saved JPEG keeps the source's 40 x 30 size.
		assertArrayEquals(new int[] { 40, 30 }, size(savedBytes));

		// a strip wider than the screen that cannot be scaled keeps its file
		File strip = file("photos/strip.jpg");
		PicUtils.saveBitmap(strip.getPath(), Bitmap.createBitmap(2000, 3, Bitmap.Config.ARGB_8888), 80);
		long length = strip.length();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The 2000 x 3 strip cannot be resized: the call returns false and the file's length stays
		// the same.
		assertFalse(new PicUtils().resizeAndReWriteByIsWIFI(strip.getPath(), true, activity));
		assertEquals(length, strip.length());
	}

	@Test
	public void mediaImagesDeleteAddAndUpdate() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ContentResolver resolver = activity.getContentResolver();
		// The app targets SDK 22, where _data is written and a missing row is no error; Robolectric's
		// media store refuses both, so the resolver records the calls and answers a set cursor.
		ShadowContentResolver.registerProviderInternal("media", null);
		// a uri with no row in the media store
		Uri gone = Uri.parse("content://media/external/images/media/99");
		// The cursor has the _data column but no rows, so moveToFirst is false.
		final MatrixCursor noRow = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		// The BaseCursor forwards column lookup, moveToFirst and getString to the empty
		// MatrixCursor; its other methods keep BaseCursor's behaviour.
		shadowOf(resolver).setCursor(gone, new BaseCursor() {
			@Override
			public int getColumnIndexOrThrow(String column) {
				return noRow.getColumnIndexOrThrow(column);
			}

			@Override
			public boolean moveToFirst() {
				return noRow.moveToFirst();
			}

			@Override
			public String getString(int column) {
				return noRow.getString(column);
			}
		});
		// With no row, the real path is the empty string. Deleting still reaches the resolver for
		// that uri.
		assertEquals("", FileUtils.getRealPathFromURI(activity, gone));
		PicUtils.deleteImage(activity, gone);
		assertEquals(Arrays.asList(gone), shadowOf(resolver).getDeletedUris());

		String path = file("photos/m.jpg").getPath();
		// The first call, with null as the last argument, inserts one row.
		Uri added = PicUtils.addAndUpdateImage(resolver, "m", path, null, new byte[] { 1, 2 }, null);
		assertEquals(1, shadowOf(resolver).getInsertStatements().size());
		// an update changes the given row only
		assertEquals(added, PicUtils.addAndUpdateImage(resolver, "m", path, null, new byte[] { 3 }, added));
		assertEquals(1, shadowOf(resolver).getInsertStatements().size());
		assertEquals(added, shadowOf(resolver).getUpdateStatements().get(0).getUri());
	}

	@Test
	public void sampledDecodeAndResize() throws Exception {
		String path = download(400, 300).getPath();
		// A 400 x 300 file decoded with 100 * 75 as the last argument comes back 100 x 75, a
		// quarter of each side.
		Bitmap sampled = PicUtils.makeNormalBitmap(path, -1, 100 * 75);
		assertEquals(100, sampled.getWidth());
		assertEquals(75, sampled.getHeight());
		// the smaller side kept at least 150, then cut to a centred square
		Bitmap square = PicUtils.makeRectangleBitmap(path, 150, -1);
		assertEquals(150, square.getWidth());
		assertEquals(150, square.getHeight());

		// 1000 x 600 scaled to 480 wide keeps its ratio: 600 * 480 / 1000 = 288.
		Bitmap wide = PicUtils.resizeBitmap(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888), 480);
		assertEquals(480, wide.getWidth());
		assertEquals(288, wide.getHeight());
		// a strip taller than twice its width is cut to 1:2 first
		Bitmap tall = PicUtils.resizeBitmap(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888), 150);
		assertEquals(75, tall.getWidth());
		assertEquals(150, tall.getHeight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rotateAndMirror() {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.setPixel(0, 0, Color.RED);
		// Rotating 90 degrees clockwise turns 40 x 30 into 30 x 40 and moves the top-left pixel to
		// the top-right, (29, 0).
		Bitmap turned = PicUtils.createBitmap(photo, 90, false);
		assertEquals(30, turned.getWidth());
		assertEquals(40, turned.getHeight());
		assertEquals(Color.RED, turned.getPixel(29, 0));
		// the front camera's picture is mirrored too
		assertEquals(Color.RED, PicUtils.createBitmap(photo, 90, true).getPixel(0, 0));

		// a 60 x 60 icon over room for its reflection
		Bitmap icon = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 60; y++) {
			for (int x = 0; x < 60; x++) {
				icon.setPixel(x, y, y < 30 ? Color.RED : Color.BLUE);
			}
		}
		// Row 10 lies in the icon's red upper half, which stays red.
		Bitmap mirrored = PicUtils.getMirrorBitmap(icon);
		assertEquals(Color.RED, mirrored.getPixel(30, 10));
		// Row 65, just below the icon, comes from its blue lower half flipped over, with some
		// alpha left.
		int reflection = mirrored.getPixel(30, 65);
		assertTrue(Color.alpha(reflection) > 0 && Color.blue(reflection) > Color.red(reflection));
	}

	@Test
	public void uploadBytesPassSmallFilesAndShrinkLargeOnes() throws Exception {
		File small = download(40, 30);
		// A 40 x 30 picture's bytes come back unchanged.
		assertArrayEquals(Files.readAllBytes(small.toPath()), PicUtils.getUploadImageByte(small.getPath(), 70));
		File large = download(800, 600);
		// The 800 x 600 file is over 160 KB, and its upload bytes are a JPEG halved on each side
		// to 400 x 300.
		assertTrue(large.length() > 160 * 1024);
		byte[] upload = PicUtils.getUploadImageByte(large.getPath(), 70);
		assertEquals(ImageFormat.IF_JPG, PicUtils.getImageFormat(upload));
		assertArrayEquals(new int[] { 400, 300 }, size(upload));
	}

	@Test
	public void filesSaveReadCopyDeleteTypesAssetsAndSpace() throws Exception {
		File dir = file("notes");
		dir.mkdirs();
		String notes = new File(dir, "a.txt").getPath();
		// saveContentToFile returns an empty string on success and appends to the file.
		// getFileContent joins lines without their line breaks.
		assertEquals("", FileUtils.saveContentToFile(notes, "first line\n"));
		FileUtils.saveContentToFile(notes, "second line\n");
		assertEquals("first linesecond line", FileUtils.getFileContent(notes));
		File copy = new File(dir, "sub/b.txt");
		copy.getParentFile().mkdirs();
		FileUtils.copyFile(new File(notes), copy);
		assertEquals("first linesecond line", FileUtils.getFileContent(copy.getPath()));
		// The stream is opened without append, so save replaces the copy's content.
		FileUtils.save(new FileOutputStream(copy), "replaced");
		assertEquals("replaced", FileUtils.getFileContent(copy.getPath()));
		// delete removes the folder along with its subfolder and files. A second call on the same
		// path returns false.
		assertTrue(FileUtils.delete(dir.getPath()));
		assertFalse(dir.exists());
		assertFalse(FileUtils.delete(dir.getPath()));

		assertEquals("image/*", FileUtils.getMIMEType(new File("a.JPG")));
		assertEquals("audio/*", FileUtils.getMIMEType(new File("a.mp3")));
		assertEquals("video/*", FileUtils.getMIMEType(new File("a.mp4")));
		assertEquals("*/*", FileUtils.getMIMEType(new File("a.txt")));
		assertTrue(FileUtils.isImage("a.png"));
		assertTrue(FileUtils.getFromAssets(mContext, "AccountInfo.txt").contains("tts.cloud.zh"));

		// 4 KB blocks: 5000 free is 19 MB, 2000 free is under 10 MB
		String files = mContext.getFilesDir().getPath();
		// 5000 free blocks * 4096 bytes = 20480000 bytes; divided by 1048576 and truncated, that
		// is 19.
		ShadowStatFs.registerStats(files, 100000, 5000, 5000);
		assertEquals(19, FileUtils.getCapability(mContext.getFilesDir()));
		assertFalse(FileUtils.isInnerStorageFull(files));
		ShadowStatFs.registerStats(files, 100000, 2000, 2000);
		assertTrue(FileUtils.isInnerStorageFull(files));
	}

	@Test
	public void preferencesProviderKeepsStringsAndUniqueIds() {
		assertNull(SharePersistentUtils.getString(mContext, "lon"));
		SharePersistentUtils.saveString(mContext, "lon", "116.4");
		assertEquals("116.4", SharePersistentUtils.getString(mContext, "lon"));
		// stored by the provider in the app's preferences file
		assertEquals("116.4", PreferencesUtils.getString(mContext, "lon"));

		// The id has 36 characters, and a second call returns the same id. The did stays null
		// until createUniqueDid stores one.
		String id = UUIDUtils.createUniqueId(mContext);
		assertEquals(36, id.length());
		assertEquals(id, UUIDUtils.createUniqueId(mContext));
		assertNull(UUIDUtils.getUniqueDid(mContext));
		UUIDUtils.createUniqueDid(mContext, "did-1");
		assertEquals("did-1", UUIDUtils.getUniqueDid(mContext));
	}

	@Test
	public void baiduLocationGivesAFixOrNullOnFailureAndTimeout() {
		final List<WubaLocation> got = new ArrayList<WubaLocation>();
		LocationFinishedListener listener = new LocationFinishedListener() {
			@Override
			public void onLocationGeted(WubaLocation location) {
				got.add(location);
			}
		};
		LocationBaiduNew baidu = new LocationBaiduNew(mContext, listener, null);
		// The property supplies the fix as "lat,lon". Clearing it in finally leaves the next start
		// with none.
		System.setProperty("stub.location", "39.9,116.4");
		try {
			baidu.startLocation(5000);
			idle();
		} finally {
			System.clearProperty("stub.location");
		}
		assertEquals("39.9", got.get(0).lat);
		assertEquals("116.4", got.get(0).lon);
		assertEquals("baidu", got.get(0).owner);
		// Without the property, the second start reports null as its result.
		baidu.startLocation(5000);
		idle();
		assertEquals(2, got.size());
		assertNull(got.get(1));

		// a client that never answers, started again before the first timeout
		LocationBaiduNew silent = new LocationBaiduNew(mContext, listener, new LocationClient(mContext) {
			@Override
			public void start() {
			}
		});
		// The first start times out at 1000 ms. The restart at 600 ms moves the timeout to 1600
		// ms: nothing has arrived at 1200, one null arrives at 1600, and nothing more comes in the
		// next 10 s.
		silent.startLocation(1000);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		silent.startLocation(1000);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(2, got.size());
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(3, got.size());
		assertNull(got.get(2));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(3, got.size());
	}

	@Test
	public void write2logWritesTheLogFile() throws Exception {
		// With external storage mounted, the log lands under apputils/logfile and holds exactly
		// the message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LogUtil.write2log("start ok", "app.log");
		File log = new File(Environment.getExternalStorageDirectory(), "apputils/logfile/app.log");
		assertEquals("start ok", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
	}
}
