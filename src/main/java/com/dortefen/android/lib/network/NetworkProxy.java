/*
 * Keeps the current access point as process-wide static state and uses it to decide, per request,
 * whether an HttpClient request goes through the system default proxy. Until setApn is called the
 * value is APN_NOTSET, so requests go without a proxy. loopExecuteHttpRequest calls setHttpProxy
 * on every attempt and executes the request. When the request carries the HAS_RETRY parameter, it
 * asks retryRequest whether to try again after a short pause. judgeNetworkIsConnected refreshes a
 * cached connectivity flag that isConnected later returns without querying the system.
 */
package com.dortefen.android.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;

/**
 * 网络代理，解决WAP网络接入问题
 */
public class NetworkProxy {

    private static final String TAG = "NetworkProxy";
    
    /**
     * Boolean request parameter key read by loopExecuteHttpRequest; a second attempt is made only
     * when the caller sets it to true in the request's params.
     */
    public static final String HAS_RETRY = "com.dortefen.has-retry";

    /**
     * Values held in mApn; setApn only ever assigns APN_NOTSET or one of the four WAP constants,
     * so APN_CMNET, APN_UNINET and APN_CTNET are never produced by setApn.
     */
    public static final int APN_NOTSET = 0;

    public static final int APN_CMWAP = 1;

    public static final int APN_CMNET = 2;

    public static final int APN_UNIWAP = 3;

    public static final int APN_UNINET = 4;

    public static final int APN_CTWAP = 5;

    public static final int APN_CTNET = 6;
    
    public static final int APN_3GWAP = 7;

    /**
     * Static and shared by every caller; it starts at 0, which is APN_NOTSET.
     */
    private static int mApn;

    /**
     * Name exactly as passed to setApn, in its original case and possibly null or empty; it
     * appears in the log strings built by AbstractHttpApi.
     */
    private static String mApnName;
    /**
     * Cached result of the last judgeNetworkIsConnected call; false before the first call.
     */
    private static boolean mIsConnected = false;
    /** 重试次数 */
    private static final int RETRY_COUNT = 2;
    
    /**
     * 根据接入点名称设置当前代理接入点
     * 
     * @param apn
     */
    public static void setApn(String apn) {
        // The raw name is stored before it is checked, so getApnName returns exactly what was
        // passed, even null.
        mApnName = apn;

        if (null == apn || apn.length() == 0) {
            mApn = APN_NOTSET;
        } else {
            int tempApn = APN_NOTSET;
            // Matching ignores case: "CMWAP" and "cmwap" both give APN_CMWAP, while an
            // unrecognised name such as "cmnet" leaves tempApn at APN_NOTSET.
            apn = apn.toLowerCase();
            if ("cmwap".equals(apn)) {
                tempApn = APN_CMWAP;
            } else if ("uniwap".equals(apn)) {
                tempApn = APN_UNIWAP;
            } else if ("ctwap".equals(apn)) {
                tempApn = APN_CTWAP;
            } else if ("3gwap".equals(apn)) {
                tempApn = APN_3GWAP;
            }
            if (mApn != tempApn) {
                mApn = tempApn;
            }
        }
    }

    /**
     * 设置HttpClient代理
     * 
     * @param httpRequest
     */
    public static void setHttpProxy(HttpRequestBase httpRequest) {
        // The four WAP values attach the system proxy. Every other value removes any proxy an
        // earlier call set on this request, so a reused request does not keep the old route after
        // the access point changes.
        switch (mApn) {
            case APN_CMWAP:
            case APN_UNIWAP:
            case APN_CTWAP:
            case APN_3GWAP:
                Log.d(TAG, "apn------------" + mApn);
                setupNetwork(httpRequest);
                break;
            default:
                removeProxy(httpRequest);
                break;
        }
    }

    /**
     * 循环执行请求
     * @param httpClient
     * @param httpRequest
     * @return
     * @throws CommHttpException
     * @throws IOException
     */
    public static Object[] loopExecuteHttpRequest(HttpClient httpClient,
            HttpRequestBase httpRequest) throws CommHttpException, IOException {
        // Delegates with isHtml set to false.
        return loopExecuteHttpRequest(httpClient, httpRequest, false);
    }
    
    /**
     * 循环执行请求
     * @param httpClient
     * @param httpRequest
     * @param isHtml 是否获取到的原始内容
     * @return
     * @throws IOException
     */
    public static Object[] loopExecuteHttpRequest(HttpClient httpClient,
            HttpRequestBase httpRequest, boolean isHtml) throws IOException {
        // count numbers the attempts from 1. With RETRY_COUNT at 2, retryRequest refuses once
        // count reaches 2, so at most two attempts are made.
        int count = 1;
        HttpResponse response = null;
        // Without this parameter the loop exits after the first attempt, whatever retryRequest
        // decides.
        boolean hasRetry = httpRequest.getParams().getBooleanParameter(HAS_RETRY, false);
        Exception exception = null;

        do {
            exception = null;
            try {
                // The proxy is set again on each attempt so that it follows the current mApn.
                setHttpProxy(httpRequest);
                response = executeHttpRequest(httpClient, httpRequest);
            } catch (Exception e) {
                // The exception is held rather than thrown so the retry decision can inspect it;
                // after the loop, only an IOException is rethrown.
                exception = e;
            }

            boolean retry = true;
            try {
                // retryRequest throws NullPointerException when there was no exception but the
                // response has no entity. That exception is then recorded for the attempt, and
                // retry stays true.
                retry = retryRequest(exception, count, response, isHtml);
            } catch (NullPointerException e) {
                exception = e;
            }
            Log.d("58_" + TAG, "url=" + httpRequest.getURI() + ";count=" + count + "; exception="
                    + exception);

            if (hasRetry) {
                if (retry) {
                    // close the last response stream
                    if (null != response && null != response.getEntity()) {
                        try {
                            response.getEntity().consumeContent();
                        } catch (Exception ce) {
                        }
                    }

                    try {
                        // Trace: the first attempt fails with SocketException at count 1 and retry
                        // is true. The entity is drained, the thread waits 200 ms and count
                        // becomes 2. The second attempt's retryRequest returns false, and the loop
                        // ends.
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                    }

                    ++count;
                } else {
                    break;
                }
            } else {
                break;
            }
        } while (true);

        // Only an IOException from the last attempt reaches the caller, after the request is
        // aborted. Any other exception is dropped, and the response, which may be null, is
        // returned instead.
        if (exception instanceof IOException) {
            httpRequest.abort();
            throw (IOException) exception;
        }
        // The second slot is always null, so callers read the entity themselves.
        return new Object[] { response, null };
    }

    /**
     * 判断是否需要重试
     * 
     * @param exception
     * @param count
     * @param response
     * @param isHtml
     * @return
     */
    private static boolean retryRequest(Exception exception, int count, HttpResponse response,
            boolean isHtml) {
        boolean retry = false;
        // The count limit is checked first, so on the last allowed attempt no other condition is
        // evaluated.
        if (count >= RETRY_COUNT) {
            return false;
        }

        // These exception types count as transient; any other exception, including a plain
        // IOException, ends retrying.
        if (exception instanceof NullPointerException) {
            retry = true;
        } else if (exception instanceof NoHttpResponseException) {
            retry = true;
        } else if (exception instanceof ConnectTimeoutException) {
            retry = true;
        } else if (exception instanceof SocketException) {
            retry = true;
        } else if (exception == null) {
            // With no exception the response exists. A WML body is taken as a gateway page rather
            // than the expected content: in "text/vnd.wap.wml" the match is at index 5, so a retry
            // is requested.
            Header contentTypeHeader = response.getEntity().getContentType();
            if (null != contentTypeHeader) {
                String contentType = contentTypeHeader.getValue();
                if (null != contentType && contentType.indexOf("vnd.wap.wml") > 0) {
                    return true;
                }
            }

            // handle receive error HTTP status code
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 502 and 307 are retried; every other status is returned to the caller as it is.
            switch (statusCode) {
                case HttpStatus.SC_BAD_GATEWAY:
                    retry = true;
                    break;
                case HttpStatus.SC_TEMPORARY_REDIRECT: // redirect error (javascript)
                    retry = true;
                    break;
            }
        }
        return retry;
    }

    /**
     * 一个循环内执行HttpRequest
     * 
     * @param httpClient
     * @param httpRequest
     * @return
     * @throws IOException
     */
    private static HttpResponse executeHttpRequest(HttpClient httpClient, HttpRequestBase httpRequest)
            throws IOException {
        // Expired pooled connections are closed before each execute so that a stale one is not
        // picked up.
        httpClient.getConnectionManager().closeExpiredConnections();
        return httpClient.execute(httpRequest);
    }
    
    private static void setupNetwork(HttpRequestBase httpRequestOrigin) {
        // Uses the system-wide proxy. When the host is empty or the port is -1, the request params
        // are left untouched, so a proxy set earlier stays in place.
        String proxyHost = Proxy.getDefaultHost();
        int proxyPort = Proxy.getDefaultPort();
        if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {

            HttpHost proxy = new HttpHost(proxyHost, proxyPort);

            HttpParams params = httpRequestOrigin.getParams();
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }

    private static void removeProxy(HttpRequestBase httpRequestOrigin) {
        HttpParams params = httpRequestOrigin.getParams();
        params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    /**
     * 获取当前代理接入点
     * 
     * @return
     */
    public static int getApn() {
        return mApn;
    }
    
    /**
     * 获取当前代理接入点名称
     * 
     * @return
     */
    public static String getApnName() {
        return mApnName;
    }

    /**
     * Returns the cached flag; call judgeNetworkIsConnected first to refresh it.
     */
    public static boolean isConnected() {
        return mIsConnected;
    }
    
    
    /**
     * 判断网络情况
     * @param context
     * @return true 表示网络可用
     */
    public static boolean judgeNetworkIsConnected(Context context){
    	// 获得网络连接服务
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network. That case and a
		// network that is present but not connected both clear the flag.
		NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) { 
            
            Log.d("58_" + TAG, "Network Type  = " + info.getTypeName());
            Log.d("58_" + TAG, "Network State = " + info.getState());

            if (info.isConnected()) {
                Log.i("58_" + TAG, "Network connected");
                mIsConnected = true;
            } else {
                mIsConnected = false;
                
            }
        } else {
            Log.e("58_" + TAG, "Network unavailable");
            mIsConnected = false;
            
        }
		return mIsConnected;
    }
}
