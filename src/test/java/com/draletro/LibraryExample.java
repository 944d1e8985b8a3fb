/*
 * Runs three library calls in a row against the test server and prints what each returns instead
 * of asserting. First, a GET through an anonymous AbstractHttpApi whose doHttpRequest hands the
 * request and parser to executeHttpRequest. Second, an asynchronous image load into an ImageView.
 * Third, a string saved to shared preferences and read back.
 */
package com.draletro;

import static org.robolectric.RuntimeEnvironment.getApplication;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.dortefen.android.lib.commons.ImageLoaderUtils;
import com.dortefen.android.lib.commons.SharePersistentUtils;
import com.dortefen.android.lib.commons.imageloader.AsyncImageLoader;
import com.dortefen.android.lib.network.BaseType;
import com.dortefen.android.lib.network.CommHttpException;
import com.dortefen.android.lib.network.HttpClientUtils;
import com.dortefen.android.lib.network.parse.AbstractHttpApi;
import com.dortefen.android.lib.network.parse.AbstractParser;
import com.dortefen.android.lib.network.parse.Parser;
import java.io.IOException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** Example: the library called as a caller would, against the stand-in server. Run: mvn -q test -Dtest=LibraryExample */
public class LibraryExample extends AppTestBase {
	/**
	 * Reply is both a JSONObject and a BaseType. The parser's result can thus be returned by the
	 * API, and println shows it as JSON text.
	 */
	static class Reply extends JSONObject implements BaseType {
		Reply(String json) throws JSONException {
			super(json);
		}
	}

	@Test
	public void run() throws Exception {
		AbstractHttpApi api = new AbstractHttpApi(HttpClientUtils.createHttpClient(), "1.0", getApplication()) {
			@Override
			public BaseType doHttpRequest(HttpRequestBase request, Parser parser) throws CommHttpException, IOException {
				// executeHttpRequest is the base class's request-and-parse step; this override
				// only forwards to it.
				return executeHttpRequest(request, parser);
			}
		};
		System.out.println("AbstractHttpApi GET dictionary?keyword=Hello: " + api.doHttpGetRequest(server.url() + "dictionary", new AbstractParser<Reply>() {
			@Override
			public Reply parse(String content) throws JSONException {
				return new Reply(content);
			}
		}, new BasicNameValuePair("type", "1"), new BasicNameValuePair("keyword", "Hello")));
		// The image cache instance is set up from the application before the asynchronous load
		// starts.
		ImageLoaderUtils.setInstance(getApplication());
		ImageView view = new ImageView(getApplication());
		AsyncImageLoader.loadImageResource(view, server.url() + "image.png?w=40&h=30", new AsyncImageLoader.LoadImageCallBack() {
			@Override
			public void updateImageView(ImageView imageView, Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		});
		// Loops until the callback has set a bitmap. There is no time limit, so a load that never
		// calls back keeps the test running.
		while (view.getDrawable() == null) {
			idle();
		}
		System.out.println("AsyncImageLoader image.png: " + view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight());
		// The value is written and then read back through the same helper, so the printed city is
		// the stored one.
		SharePersistentUtils.saveString(getApplication(), "city", "北京");
		System.out.println("SharePersistentUtils city: " + SharePersistentUtils.getString(getApplication(), "city"));
	}
}
