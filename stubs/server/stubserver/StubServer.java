/*
 * Stand-in for the servers the app calls and that can't be reached here: the app's API server
 * (Constant.IP + method: userregist, userlogin, updatepassword (also the chat account's), feedback, dictionary,
 * queryProductMessage), Baidu translate (Constant.BAIDU_API) and the iciba dictionary
 * (dict-co.iciba.com, reached through this server as the JVM's HTTP proxy), and for the
 * com.dortefen library's HTTP and image calls any web server: "status" answers the status asked
 * (a 3xx points at ?location here, ?message is the reply's text) and "image.png" a w x h
 * picture. One JDK HttpServer on loopback and a free port; users, tokens and purchases are kept in memory, and
 * phrases, translations, phonetics and iciba words come from data.json beside this file (a word
 * with no phonetics: success and no result list).
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.draletro.constant.Constant;
import com.draletro.utils.MD5;
import com.draletro.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer implements HttpHandler {
	/** The app's Baidu credentials (TranslateActivity / Constant.CLIENT_ID). */
	private static final String BAIDU_APPID = "YOUR_BAIDU_APP_ID";
	private static final String BAIDU_SECRET = "YOUR_BAIDU_TRANSLATE_SECRET";
	/** Read from the project root (mvn's working dir). */
	private static final String DATA_FILE = "stubs/server/stubserver/data.json";

	private final HttpServer mServer;
	private final List<JsonObject> mPhrases = new ArrayList<JsonObject>();
	private final List<JsonObject> mSentences = new ArrayList<JsonObject>();
	private final Map<String, String> mPhonetics = new HashMap<String, String>();
	private final JsonObject mIciba;

	private final Map<String, User> mUsers = new LinkedHashMap<String, User>();
	private final Map<String, String> mTokens = new HashMap<String, String>();
	private final Map<String, JsonArray> mProducts = new HashMap<String, JsonArray>();
	/** The method (path) of each request, in order. */
	private final List<String> mRequests = new ArrayList<String>();

	private static class User {
		String userid, username, password, phone;
		long installtime;
	}

	private StubServer() throws IOException {
		JsonObject data = loadData();
		JsonArray columns = data.getAsJsonArray("phraseColumns");
		// phrases: lang → classify → subclassify → rows of phraseColumns
		for (Map.Entry<String, JsonElement> lang : data.getAsJsonObject("phrases").entrySet()) {
			for (Map.Entry<String, JsonElement> theme : lang.getValue().getAsJsonObject().entrySet()) {
				for (Map.Entry<String, JsonElement> sub : theme.getValue().getAsJsonObject().entrySet()) {
					for (JsonElement row : sub.getValue().getAsJsonArray()) {
						JsonArray cells = row.getAsJsonArray();
						JsonObject bean = new JsonObject();
						bean.addProperty("id", String.valueOf(mPhrases.size() + 1));
						bean.addProperty("lang", lang.getKey());
						bean.addProperty("classify", theme.getKey());
						bean.addProperty("subclassify", sub.getKey());
						for (int i = 0; i < columns.size(); i++) {
							bean.addProperty(columns.get(i).getAsString(),
									i < cells.size() ? cells.get(i).getAsString() : "");
						}
						mPhrases.add(bean);
					}
				}
			}
		}
		for (JsonElement s : data.getAsJsonArray("sentences")) {
			mSentences.add(s.getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("phonetics").entrySet()) {
			mPhonetics.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().getAsString());
		}
		mIciba = data.getAsJsonObject("iciba");

		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Proxy requests (absolute request URIs) are routed by their path, so iciba lands here too.
		mServer.createContext("/", this);
		mServer.start();
	}

	public static StubServer start() {
		try {
			return new StubServer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	/** Points the app's server settings, and the JVM's HTTP proxy (for iciba), at this server. */
	public void pointAppAtMe() {
		Constant.IP = url();
		Constant.BAIDU_API = url() + "baidu/translate";
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		mServer.stop(0);
	}

	/** The only way a purchase is recorded: a test's own call (the billing stand-in never pays). */
	public synchronized void recordPurchase(String userid, String languageType, String languageName) {
		JsonObject product = new JsonObject();
		product.addProperty("languageType", languageType);
		product.addProperty("languageName", languageName);
		product.addProperty("isProductOverdue", "0");
		if (!mProducts.containsKey(userid)) {
			mProducts.put(userid, new JsonArray());
		}
		mProducts.get(userid).add(product);
	}

	public synchronized List<String> requests() {
		return new ArrayList<String>(mRequests);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestURI().getPath().substring(1);
		int code = 200;
		String type = "application/json; charset=UTF-8";
		String body;
		byte[] image = null;
		Map<String, String> p = params(ex);
		synchronized (this) {
			mRequests.add(method);
			if (method.equals("api/dictionary.php")) {
				type = "text/xml; charset=UTF-8";
				body = iciba(arg(p, "w"));
			} else if (method.equals("baidu/translate")) {
				body = baidu(p).toString();
			} else if (method.equals("userregist")) {
				body = regist(p).toString();
			} else if (method.equals("userlogin")) {
				body = login(p).toString();
			} else if (method.equals("updatepassword")) {
				body = updatePassword(p).toString();
			} else if (method.equals("feedback")) {
				body = feedback(p).toString();
			} else if (method.equals("dictionary")) {
				body = dictionary(p).toString();
			} else if (method.equals("queryProductMessage")) {
				body = products(p).toString();
			} else if (method.equals("status")) {
				code = Integer.parseInt(arg(p, "code"));
				if (p.containsKey("location")) {
					ex.getResponseHeaders().set("Location", url() + p.get("location"));
				}
				body = reply("1", p.containsKey("message") ? p.get("message") : "状态 " + code).toString();
			} else if (method.equals("image.png")) {
				type = "image/png";
				image = png(Integer.parseInt(arg(p, "w")), Integer.parseInt(arg(p, "h")));
				body = "";
			} else {
				code = 404;
				body = reply("1", "没有这个接口").toString();
			}
		}
		byte[] bytes = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JsonObject regist(Map<String, String> p) {
		if (mUsers.containsKey(arg(p, "username"))) {
			return reply("1", "用户名已存在");
		}
		User user = newUser(arg(p, "username"), arg(p, "password"), arg(p, "phone"));
		JsonObject r = reply("0", "注册成功");
		r.add("result", userJson(user));
		return r;
	}

	private JsonObject login(Map<String, String> p) {
		User user = mUsers.get(arg(p, "username"));
		if (user == null || !user.password.equals(arg(p, "password"))) {
			return reply("1", "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		mTokens.put(user.userid, token);
		JsonObject r = reply("0", "登录成功");
		r.addProperty("token", token);
		r.add("result", userJson(user));
		return r;
	}

	private JsonObject updatePassword(Map<String, String> p) {
		User user = mUsers.get(arg(p, "username"));
		if (user == null || !user.phone.equals(arg(p, "phone"))) {
			return reply("1", "用户名或手机号不正确");
		}
		user.password = arg(p, "password");
		// The chat account (Bmob) gets it too, as sign-up stores it: the MD5 of the typed password.
		final String digest = MD5.getDigest(user.password);
		new BmobQuery<BmobUser>().addWhereEqualTo("username", user.username).findObjects(null, new FindListener<BmobUser>() {
			@Override
			public void onSuccess(List<BmobUser> found) {
				for (BmobUser chatUser : found) {
					chatUser.setPassword(digest);
					chatUser.update(null, new UpdateListener() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onFailure(int code, String msg) {
						}
					});
				}
			}

			@Override
			public void onError(int code, String msg) {
			}
		});
		return reply("0", "密码修改成功");
	}

	private JsonObject feedback(Map<String, String> p) {
		if (arg(p, "feedcontent").trim().isEmpty()) {
			return reply("1", "反馈内容不能为空");
		}
		return reply("0", "反馈成功，谢谢您的意见");
	}

	private JsonObject dictionary(Map<String, String> p) {
		JsonArray result = new JsonArray();
		String token = p.get("token");
		if (token != null && !token.isEmpty() && !token.equals(mTokens.get(arg(p, "userid")))) {
			// The user logged in again elsewhere: the app forces a new login.
			JsonObject r = reply("0", "token失效");
			r.add("result", result);
			return r;
		}
		if ("1".equals(p.get("type"))) {
			String gp = mPhonetics.get(arg(p, "keyword").trim().toLowerCase(Locale.ROOT));
			if (gp == null) {
				// an unknown word: success, with no result list
				return reply("0", "查询成功");
			}
			JsonObject d = new JsonObject();
			d.addProperty("gp", gp);
			result.add(d);
		} else {
			for (JsonObject bean : mPhrases) {
				if (bean.get("lang").getAsString().equals(arg(p, "lang"))
						&& bean.get("classify").getAsString().equals(arg(p, "classify"))) {
					result.add(bean);
				}
			}
		}
		JsonObject r = reply("0", "查询成功");
		r.add("result", result);
		return r;
	}

	private JsonObject products(Map<String, String> p) {
		JsonArray product = mProducts.get(arg(p, "userid"));
		JsonObject r = reply("0", "查询成功");
		r.add("product", product == null ? new JsonArray() : product);
		return r;
	}

	/** Baidu translate: checks the sign, then translates each line of q from the sentence table. */
	private JsonObject baidu(Map<String, String> p) {
		String q = arg(p, "q"), from = arg(p, "from"), to = arg(p, "to");
		JsonObject r = new JsonObject();
		// Signed with the app's appid and secret, so another appid fails too.
		if (!md5(BAIDU_APPID + q + arg(p, "salt") + BAIDU_SECRET).equals(arg(p, "sign"))) {
			r.addProperty("error_code", "54001");
			r.addProperty("error_msg", "Invalid Sign");
			return r;
		}
		JsonArray trans = new JsonArray();
		for (String line : q.split("\n")) {
			String dst = null;
			for (JsonObject s : mSentences) {
				if (s.has(from) && s.has(to) && s.get(from).getAsString().equalsIgnoreCase(line.trim())) {
					dst = s.get(to).getAsString();
				}
			}
			if (dst == null) {
				// Baidu uses 52003 for an unauthorised user and translates any text. Here a line
				// that is missing from the sentence table ends the whole request with this code.
				r.addProperty("error_code", "52003");
				r.addProperty("error_msg", "NO TRANSLATION");
				return r;
			}
			JsonObject t = new JsonObject();
			t.addProperty("src", line);
			t.addProperty("dst", dst);
			trans.add(t);
		}
		r.addProperty("from", from);
		r.addProperty("to", to);
		r.add("trans_result", trans);
		return r;
	}

	/** iciba's XML answer; an unknown word gives an empty dict. */
	private String iciba(String w) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dict>");
		JsonElement entry = mIciba.get(w.trim().toLowerCase(Locale.ROOT));
		if (entry != null) {
			JsonObject e = entry.getAsJsonObject();
			xml.append("<key>").append(esc(w.trim())).append("</key>");
			for (String tag : new String[] { "ps", "pos", "acceptation" }) {
				xml.append('<').append(tag).append('>').append(esc(e.get(tag).getAsString()))
						.append("</").append(tag).append('>');
			}
		}
		return xml.append("</dict>").toString();
	}

	private User newUser(String username, String password, String phone) {
		User user = new User();
		user.userid = String.valueOf(mUsers.size() + 1);
		user.username = username;
		user.password = password;
		user.phone = phone;
		user.installtime = System.currentTimeMillis();
		mUsers.put(username, user);
		return user;
	}

	private static JsonObject userJson(User user) {
		JsonObject o = new JsonObject();
		o.addProperty("userid", user.userid);
		o.addProperty("username", user.username);
		o.addProperty("installtime", String.valueOf(user.installtime));
		o.addProperty("phone", user.phone);
		return o;
	}

	private static JsonObject reply(String status, String statumsg) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("statumsg", statumsg);
		return r;
	}

	private static String arg(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	/** Query parameters plus, for a POST, the url-encoded form body (UTF-8). */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equals(ex.getRequestMethod())) {
			parse(StringUtils.inputStreamToString(ex.getRequestBody()), p);
		}
		return p;
	}

	private static void parse(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A picture of coloured noise (so it hardly compresses), the same for the same size. */
	private static byte[] png(int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(w * h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, random.nextInt());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static JsonObject loadData() throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8);
		try {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
	}
}
