/*
 * Builds Apache HttpClient instances and fills requests with a fixed set of device and app
 * headers. createHttpClient combines an http/https scheme registry, a TLS socket factory and
 * connection parameters into a client backed by a thread-safe pooled connection manager, so one
 * client can serve several threads. setCommonHeader gathers device, app, location and network
 * values, and sets each header in its own try block, so one failing lookup only turns that header
 * into "-1". getPhoneNumber reads the line number once and caches it in a static field for later
 * calls.
 */
package com.dortefen.android.lib.network;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.R;
import com.dortefen.android.lib.commons.CommonApplication;
import com.dortefen.android.lib.commons.DeviceInfoUtils;
import com.dortefen.android.lib.commons.SharePersistentUtils;

import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientUtils {
    /**
     * In seconds; createHttpParams multiplies by 1000, so 45 gives 45000 ms for both connect and
     * read.
     */
    private static final int DEFAULT_TIMEOUT = 45;
    /**
     * Cache for getPhoneNumber: null means not yet read, and after the first call it is never null
     * again.
     */
    private static String sPhoneNumber = null;
    private static final String TAG = "HttpClientUtils";

    public static final DefaultHttpClient createHttpClient() {
        return createHttpClient(DEFAULT_TIMEOUT);
    }

    /**
     * Plain sockets serve port 80 and the TLS factory serves port 443; each call builds a new
     * pool, so clients made by separate calls share no connections.
     */
    public static final DefaultHttpClient createHttpClient(int timeout) {
        SchemeRegistry supportedSchemes = new SchemeRegistry();

        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));
        SSLSocketFactory ssf = getSSLSocketFactory();
        supportedSchemes.register(new Scheme("https", ssf, 443));

        HttpParams httpParams = createHttpParams(timeout);

        // Redirects are not followed, so the caller receives 3xx responses itself.
        HttpClientParams.setRedirecting(httpParams, false);

        ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, supportedSchemes);

        return new DefaultHttpClient(ccm, httpParams);
    }

    /**
     * Initialising the TLS context with null arguments makes it use the platform's default key
     * managers, trust managers and random source.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        SSLContext ctx = null;

        try {
            ctx = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // 使用系统默认的TrustManager来初始化该上下文
        try {
            ctx.init(null, null, null);
        } catch (KeyManagementException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // 创建SSLSocketFactory
        SSLSocketFactory ssf = new SSLSocketFactory(ctx.getSocketFactory());
        // Host names are checked against the server certificate with the library's
        // browser-compatible matching rules.
        ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        return ssf;
    }

    private static final HttpParams createHttpParams(int timeout) {
        HttpParams params = new BasicHttpParams();

        // Turn off STALE CHECKING for performance improvement
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // Connection and socket timeout, given in seconds.
        HttpConnectionParams.setConnectionTimeout(params, timeout * 1000);
        // The read timeout uses the same value, so a 45 s client waits up to 45 s for each read.
        HttpConnectionParams.setSoTimeout(params, timeout * 1000);
        // Socket buffer of 8192 bytes.
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Disable Nagle algorithm. 禁用Nagle算法
        HttpConnectionParams.setTcpNoDelay(params, true);

        // max wait time for a connection
        ConnManagerParams.setTimeout(params, 1000);
        // max total connection buffer
        ConnManagerParams.setMaxTotalConnections(params, 128);
        // max connection buffer for every single host
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(32);
        // Up to 32 connections per host within 128 in total; a 33rd concurrent request to one host
        // waits up to the 1000 ms pool timeout set above for a free connection.
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        return params;
    }

    /**
     * Every header listed here is always set. nvl sends "" when a lookup returns null or empty,
     * while a lookup that throws sends "-1" instead.
     */
    public static final void setCommonHeader(Context context, HttpRequest httpRequest) {
        httpRequest.setHeader("X-Wap-Proxy-Cookie", "none");
        httpRequest.setHeader("Accept-Encoding", "gzip,deflate");

        try {
            // The IMEI lookup needs the device's phone-state permission; if it throws, "-1" is
            // sent.
            httpRequest.setHeader("imei", nvl(DeviceInfoUtils.getImei(context)));
        } catch (Exception e) {
            httpRequest.setHeader("imei", "-1");
        }
        try {
            httpRequest.setHeader("productorid", nvl(context.getResources().getString(R.raw.bdspeech_recognition_cancel)));
        } catch (Exception e) {
            httpRequest.setHeader("productorid", "-1");
        }
        try {
            httpRequest.setHeader("ua", nvl(android.os.Build.MODEL));
        } catch (Exception e) {
            httpRequest.setHeader("ua", "-1");
        }
        httpRequest.setHeader("platform", "android");
        httpRequest.setHeader("os", "android");
        try {
            // 版本号
            httpRequest.setHeader("version", nvl(CommonApplication.sVersion));
        } catch (Exception e) {
            httpRequest.setHeader("version", "-1");
        }
        try {
            // 系统版本
            httpRequest.setHeader("osv", nvl(URLEncoder.encode(android.os.Build.VERSION.RELEASE, "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("osv", "-1");
        }
        // channelid
        try {
            // 渠道ID
            httpRequest.setHeader("channelid", nvl(CommonApplication.sChannelId));
        } catch (Exception e) {
            httpRequest.setHeader("channelid", "-1");
        }
        // 品牌
        try {
            httpRequest.setHeader("brand", nvl(Build.BRAND));
        } catch (Exception e) {
            httpRequest.setHeader("brand", "-1");
        }

        try {
            // mac地址
            httpRequest.setHeader("m", nvl(DeviceInfoUtils.getMacAddress(context)));
        } catch (Exception e) {
            httpRequest.setHeader("m", "-1");
        }

        /**
         * lat 纬度
         */
        try {
            // If the stored value is null, URLEncoder.encode throws and the header becomes "-1"
            // rather than "".
            httpRequest.setHeader("lat", nvl(URLEncoder.encode(SharePersistentUtils.getString(context, "lat"), "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("lat", "-1");
        }
        /**
         * lon 经度
         */
        try {
            httpRequest.setHeader("lon", nvl(URLEncoder.encode(SharePersistentUtils.getString(context, "lon"), "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("lon", "-1");
        }
        try {
            // Same as lat and lon: the stored city id is URL-encoded, and a null value ends in
            // "-1".
            httpRequest.setHeader("cid", nvl(URLEncoder.encode(SharePersistentUtils.getString(context, "hybrid_city_id"),
                    "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("cid", "-1");
        }
        // 手机号
        try {
            httpRequest.setHeader("tn",
                    nvl(getPhoneNumber(context)));
        } catch (Exception e) {
            httpRequest.setHeader("tn", "-1");
        }
        try {
            // 屏幕分辨率
            httpRequest.setHeader("r", nvl(URLEncoder.encode(DeviceInfoUtils.getDisplay(context), "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("r", "-1");
        }
        // 地图类型
        try {
            // A constant value; URL-encoding leaves it unchanged, so the catch below does not run
            // in practice.
            httpRequest.setHeader("maptype", nvl(URLEncoder.encode(
                    "2", "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("maptype", "-1");
        }

        try {
            // nvl runs before encoding, so a null network type gives "" rather than "-1", unlike
            // lat and lon.
            httpRequest.setHeader("apn", nvl(URLEncoder.encode(nvl(NetUtils.getNetType(context)), "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("apn", "-1");
        }
        // cpu型号
        try {
            // Same as apn: a null CPU name is sent as "", and only an exception gives "-1".
            httpRequest.setHeader("cpu", nvl(URLEncoder.encode(nvl(DeviceInfoUtils.getCpuName()), "utf-8")));
        } catch (Exception e) {
            httpRequest.setHeader("cpu", "-1");
        }
    }

    /**
     * Maps null and "" to ""; any other string is returned as it is.
     */
    private static String nvl(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * An empty result is cached as well, and because "" is not null, later calls return it without
     * asking the TelephonyManager again.
     */
    public static String getPhoneNumber(Context context) {
        if (sPhoneNumber != null) {
            return sPhoneNumber;
        }

        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a telephony service the number stays null and becomes "" below.
        if (telephonyMgr != null) {
            sPhoneNumber = telephonyMgr.getLine1Number();
        }

        if (sPhoneNumber == null) {
            sPhoneNumber = "";
        }

        return sPhoneNumber;
    }
}
