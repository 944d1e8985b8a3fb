/*
 * Exercises the library's HTTP layer and image loaders against the test server. Api, a subclass of
 * AbstractHttpApi, sends GET and POST requests, and ReplyParser turns each body into a Reply
 * holding a JSONObject. failure() captures the CommHttpException that a failing call throws.
 * requests() counts how often the server logged a path, which is how caching, retries and
 * redirects are checked. Later tests cover client timeouts and common headers, NetworkProxy's
 * retry loop, the sync, async and list image loaders, and how the list loader treats bitmaps on
 * reload.
 */
package com.draletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortefen.android.lib.commons.ImageLoaderUtils;
import com.dortefen.android.lib.commons.SharePersistentUtils;
import com.dortefen.android.lib.commons.imageloader.AsyncImageLoader;
import com.dortefen.android.lib.commons.imageloader.ListImageLoader;
import com.dortefen.android.lib.commons.imageloader.SyncImageLoader;
import com.dortefen.android.lib.network.BaseType;
import com.dortefen.android.lib.network.CommHttpException;
import com.dortefen.android.lib.network.HttpClientUtils;
import com.dortefen.android.lib.network.NetworkProxy;
import com.dortefen.android.lib.network.parse.AbstractHttpApi;
import com.dortefen.android.lib.network.parse.AbstractParser;
import com.dortefen.android.lib.network.parse.CommParseException;
import com.dortefen.android.lib.network.parse.JSONUtils;
import com.dortefen.android.lib.network.parse.Parser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The com.dortefen library's HTTP API and image loaders, called as a caller would. */
public class LibraryHttpTest extends AppTestBase {

	/** A caller's result type: the server's JSON reply. */
	static class Reply implements BaseType {
		/**
		 * Null until ReplyParser fills it.
		 */
		JSONObject json;
	}

	/**
	 * parse throws JSONException when the body is not JSON. The apiFollowsRedirects test expects
	 * the API to surface that as a CommParseException.
	 */
	static class ReplyParser extends AbstractParser<Reply> {
		@Override
		public Reply parse(String content) throws JSONException {
			Reply reply = new Reply();
			reply.json = new JSONObject(content);
			return reply;
		}
	}

	/** A caller's API on the library's client. */
	static class Api extends AbstractHttpApi {
		/**
		 * Uses a client from HttpClientUtils. The other constructor lets a test supply its own
		 * client, for example one whose cookie store is already filled.
		 */
		Api() {
			this(HttpClientUtils.createHttpClient());
		}

		Api(DefaultHttpClient client) {
			super(client, "1.0", RuntimeEnvironment.getApplication());
		}

		@Override
		public BaseType doHttpRequest(HttpRequestBase request, Parser parser) throws CommParseException,
				CommHttpException, IOException {
			// executeHttpRequest is inherited; this override adds nothing and just forwards the
			// request and parser.
			return executeHttpRequest(request, parser);
		}
	}

	private static BasicNameValuePair pair(String name, String value) {
		return new BasicNameValuePair(name, value);
	}

	/**
	 * Builds the JSON error body, with status and statumsg keys, that is compared with an
	 * exception's getExtra.
	 */
	private static String reply(String status, String statumsg) throws JSONException {
		return new JSONObject().put("status", status).put("statumsg", statumsg).toString();
	}

	/**
	 * Collections.frequency counts entries equal to the given path in the server's request log.
	 * For example, requests("status") is how many times that path was hit.
	 */
	private int requests(String method) {
		return Collections.frequency(server.requests(), method);
	}

	/**
	 * Returns the CommHttpException from a GET that must fail. A call that succeeds ends the test
	 * with an AssertionError. Other exceptions, IOException included, propagate to the test.
	 */
	private CommHttpException failure(Api api, String method, BasicNameValuePair... params) throws IOException {
		try {
			api.doHttpGetRequest(server.url() + method, new ReplyParser(), params);
		} catch (CommHttpException e) {
			return e;
		}
		throw new AssertionError("no exception");
	}

	@Test
	public void apiGetsAndPostsIntoTheParsersType() throws Exception {
		Api api = new Api();
		Reply got = (Reply) api.doHttpGetRequest(server.url() + "dictionary", new ReplyParser(),
				pair("type", "1"), pair("keyword", "Hello"));
		assertEquals("həˈləʊ", got.json.getJSONArray("result").getJSONObject(0).getString("gp"));
		Reply posted = (Reply) api.doHttpPostRequest(server.url() + "feedback", new ReplyParser(),
				pair("userid", "1"), pair("feedcontent", "很好用"));
		assertEquals("反馈成功，谢谢您的意见", posted.json.getString("statumsg"));

		// a session cookie whose UID is still empty
		DefaultHttpClient client = HttpClientUtils.createHttpClient();
		client.getCookieStore().addCookie(new BasicClientCookie("PPU", "UID=&TT=1"));
		got = (Reply) new Api(client).doHttpGetRequest(server.url() + "dictionary", new ReplyParser(),
				pair("type", "1"), pair("keyword", "Hello"));
		// Status "0" in the reply shows the request still went through with that cookie.
		assertEquals("0", got.json.getString("status"));
	}

	@Test
	public void apiFollowsRedirectsAndThrowsOnErrorsAndBadJson() throws Exception {
		Api api = new Api();
		// 301 to a 302 to the phonetics
		String moved = "status?code=302&location=" + URLEncoder.encode("dictionary?type=1&keyword=hello", "UTF-8");
		Reply got = (Reply) api.doHttpGetRequest(server.url() + "status", new ReplyParser(),
				pair("code", "301"), pair("location", moved));
		assertEquals("0", got.json.getString("status"));
		// Three logged requests, in this order, show each redirect was followed once.
		assertEquals(Arrays.asList("status", "status", "dictionary"), server.requests());

		CommHttpException notFound = failure(api, "nothing");
		// A 404 is an HTTP failure, not a parse failure, and its message is the status line.
		assertFalse(notFound instanceof CommParseException);
		assertEquals("HTTP/1.1 404 Not Found", notFound.getMessage());
		assertEquals("服务器正在维护：500, 重试...", failure(api, "status", pair("code", "500")).getMessage());
		// the server's answer, longer than the client's 8 KB buffer, is kept with 400, 401 and others
		String message = new String(new char[600]).replace("\0", "Try again later. ");
		for (String code : new String[] { "400", "401", "403" }) {
			CommHttpException e = failure(api, "status", pair("code", code), pair("message", message));
			// For each of the three codes, getExtra holds the whole reply body, not a cut one.
			assertEquals(reply("1", message), e.getExtra());
		}
		// iciba answers XML
		CommHttpException bad = failure(api, "api/dictionary.php", pair("w", "hello"));
		// An XML body fails JSON parsing and comes back as a CommParseException carrying
		// JSONUtils.DATA_EXCEPTION.
		assertTrue(bad instanceof CommParseException);
		assertEquals(JSONUtils.DATA_EXCEPTION, bad.getMessage());
	}

	@Test
	public void clientAndCommonHeaders() throws Exception {
		// Given 10, createHttpClient stores 10000 ms as both the connection timeout and the socket
		// timeout.
		DefaultHttpClient client = HttpClientUtils.createHttpClient(10);
		assertEquals(10000, HttpConnectionParams.getConnectionTimeout(client.getParams()));
		assertEquals(10000, HttpConnectionParams.getSoTimeout(client.getParams()));
		// redirects are left to the caller
		HttpResponse moved = client.execute(new HttpGet(server.url() + "status?code=302&location=feedback"));
		// A bare client hands back the 302 itself; only the API layer followed redirects in the
		// test above.
		assertEquals(302, moved.getStatusLine().getStatusCode());

		Context context = RuntimeEnvironment.getApplication();
		HttpGet get = new HttpGet(server.url());
		// The first call gives a lat of -1 because nothing has been saved under that key yet.
		HttpClientUtils.setCommonHeader(context, get);
		assertEquals("gzip,deflate", get.getFirstHeader("Accept-Encoding").getValue());
		assertEquals("android", get.getFirstHeader("platform").getValue());
		// CommonApplication, the app's base, set these at start from the manifest
		assertEquals("1.0", get.getFirstHeader("version").getValue());
		assertEquals("official", get.getFirstHeader("channelid").getValue());
		assertEquals("-1", get.getFirstHeader("lat").getValue());
		SharePersistentUtils.saveString(context, "lat", "39.9");
		HttpClientUtils.setCommonHeader(context, get);
		// Reading 39.9 as the first lat header shows the second call replaced the earlier value
		// rather than adding after it.
		assertEquals("39.9", get.getFirstHeader("lat").getValue());
		assertEquals(20, get.getAllHeaders().length);
	}

	@Test
	public void loopExecuteRetriesOnceOnlyWhenTheRequestAsks() throws Exception {
		DefaultHttpClient client = HttpClientUtils.createHttpClient();
		HttpGet once = new HttpGet(server.url() + "status?code=502");
		// The response is the first element of the returned array. Without HAS_RETRY, the 502 is
		// sent only once.
		HttpResponse response = (HttpResponse) NetworkProxy.loopExecuteHttpRequest(client, once)[0];
		assertEquals(502, response.getStatusLine().getStatusCode());
		// Consuming the entity releases the connection, so the same client can send the next
		// request.
		EntityUtils.consume(response.getEntity());
		assertEquals(1, requests("status"));

		HttpGet retried = new HttpGet(server.url() + "status?code=502");
		// With HAS_RETRY set, the 502 is sent twice: the count goes from 1 to 3, and the last
		// response is still a 502.
		retried.getParams().setBooleanParameter(NetworkProxy.HAS_RETRY, true);
		response = (HttpResponse) NetworkProxy.loopExecuteHttpRequest(client, retried)[0];
		assertEquals(502, response.getStatusLine().getStatusCode());
		assertEquals(3, requests("status"));

		// Binding to port 0 and closing the socket leaves a local port with nothing listening, so
		// connecting is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		HttpGet refused = new HttpGet("http://127.0.0.1:" + closed.getLocalPort() + "/");
		refused.getParams().setBooleanParameter(NetworkProxy.HAS_RETRY, true);
		try {
			NetworkProxy.loopExecuteHttpRequest(client, refused);
			throw new AssertionError("no exception");
		} catch (IOException e) {
			// refused twice, then thrown
		}
	}

	@Test
	public void imageCacheAndSyncLoaderFromTheServerAndALocalPath() throws Exception {
		// The cache instance is set from the application before getInstance is used.
		ImageLoaderUtils.setInstance(RuntimeEnvironment.getApplication());
		ImageLoaderUtils cache = ImageLoaderUtils.getInstance();
		Uri uri = Uri.parse(server.url() + "image.png?w=40&h=30");
		assertFalse(cache.exists(uri));
		// requestResources downloads the picture into the cache. After it, exists is true and
		// getRealPath names a non-empty file.
		cache.requestResources(uri);
		assertTrue(cache.exists(uri));
		File file = new File(cache.getRealPath(uri));
		assertTrue(file.length() > 0);

		// Loading the cached URI reads the file, so the server log still shows a single image.png
		// request.
		Bitmap fromCache = SyncImageLoader.loadImageResource(uri.toString());
		assertEquals(40, fromCache.getWidth());
		assertEquals(30, fromCache.getHeight());
		assertEquals(1, requests("image.png"));
		// With true among its arguments, the 20 x 50 picture comes back as a 20 x 20 square, the
		// shorter side.
		Bitmap square = SyncImageLoader.loadImageResource(server.url() + "image.png?w=20&h=50", true, -1, 307200);
		assertEquals(20, square.getWidth());
		assertEquals(20, square.getHeight());
		// A plain file path works as a source too, giving the same 40-pixel width.
		Bitmap local = SyncImageLoader.loadImageResource(file.getPath());
		assertEquals(40, local.getWidth());
		// a missing picture is not cached
		assertNull(SyncImageLoader.loadImageResource(server.url() + "nothing.png"));
		assertFalse(cache.exists(Uri.parse(server.url() + "nothing.png")));
	}

	@Test
	public void asyncAndListLoadersFillImageViews() throws Exception {
		ImageLoaderUtils.setInstance(RuntimeEnvironment.getApplication());
		final ImageView single = new ImageView(RuntimeEnvironment.getApplication());
		// The callback sets the bitmap itself, and the test waits for the drawable to appear.
		AsyncImageLoader.loadImageResource(single, server.url() + "image.png?w=40&h=30",
				new AsyncImageLoader.LoadImageCallBack() {
					@Override
					public void updateImageView(ImageView imageView, Bitmap bitmap) {
						imageView.setImageBitmap(bitmap);
					}
				});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return single.getDrawable() != null;
			}
		});
		assertEquals(40, ((BitmapDrawable) single.getDrawable()).getBitmap().getWidth());

		// rows: a picture on the server, then the one cached above as a local file
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ListView list = new ListView(activity);
		final ListImageLoader loader = new ListImageLoader(activity, list);
		// The earlier URL's cached file path, so the second row loads from disk, not the server.
		String cached = ImageLoaderUtils.getInstance().getRealPath(Uri.parse(server.url() + "image.png?w=40&h=30"));
		final String[] urls = { server.url() + "image.png?w=16&h=12", cached };
		list.setAdapter(new ArrayAdapter<String>(activity, 0, urls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Builds a new ImageView on every call and passes its position to loadImage along
				// with the row's URL.
				ImageView view = new ImageView(getContext());
				view.setLayoutParams(new ListView.LayoutParams(50, 50));
				loader.loadImage(urls[position], view, position, null);
				return view;
			}
		});
		activity.setContentView(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both rows must exist and both must show a picture before the checks run.
				return list.getChildCount() == 2 && ((ImageView) list.getChildAt(0)).getDrawable() != null
						&& ((ImageView) list.getChildAt(1)).getDrawable() != null;
			}
		});
		// Row 0 shows the 16-pixel-wide picture requested for it.
		assertEquals(16, ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		assertNotNull(((BitmapDrawable) ((ImageView) list.getChildAt(1)).getDrawable()).getBitmap());
	}

	@Test
	public void listLoaderFillsMoreThanTwentyRowsAndReloads() throws Exception {
		ImageLoaderUtils.setInstance(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ListView list = new ListView(activity);
		final ListImageLoader loader = new ListImageLoader(activity, list);
		final String[] urls = new String[25];
		for (int i = 0; i < urls.length; i++) {
			// Widths 1 to 25 give every row its own URL, and so its own download.
			urls[i] = server.url() + "image.png?w=" + (i + 1) + "&h=4";
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0, urls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled convertView is reused, so one ImageView can be asked for another
				// position's picture.
				ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				// 25 rows of 10 pixels take 250 pixels of height.
				view.setLayoutParams(new ListView.LayoutParams(50, 10));
				loader.loadImage(urls[position], view, position, null);
				return view;
			}
		};
		list.setAdapter(adapter);
		activity.setContentView(list);
		idle();
		// refreshed while loading, with all 25 rows in view
		adapter.notifyDataSetChanged();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Every one of the 25 rows must have a drawable before the wait ends.
				for (int i = 0; i < urls.length; i++) {
					if (((ImageView) list.getChildAt(i)).getDrawable() == null) {
						return false;
					}
				}
				return true;
			}
		});

		// a reload, or a new picture for a row, drops the old bitmap from the row before recycling it
		final ImageView first = (ImageView) list.getChildAt(0);
		// After reloadingImage, the first row may have no drawable, but any bitmap it still shows
		// must not be recycled.
		loader.reloadingImage();
		assertFalse(first.getDrawable() != null
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().isRecycled());
		adapter.notifyDataSetChanged();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return first.getDrawable() != null;
			}
		});
		// A new URL for row 0 makes the next refresh load a different picture into the same view.
		urls[0] = server.url() + "image.png?w=30&h=4";
		adapter.notifyDataSetChanged();
		idle();
		assertFalse(first.getDrawable() != null
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().isRecycled());
	}
}
