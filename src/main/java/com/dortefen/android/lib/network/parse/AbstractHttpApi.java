/*
 * Builds GET and POST requests from name-value pairs and runs them through NetworkProxy's
 * proxy-and-retry loop. It then turns each status code into a parsed result or a CommHttpException
 * that carries access-point details for the server log. On success it stores the UID found in a
 * PPU cookie into shared preferences. It follows up to three redirects by re-entering itself with
 * a smaller budget. An optional listener is called before each request, after a 200 or 201, and on
 * a 304. A raw variant skips the retry loop and parsing, and a static helper rewrites requests for
 * a gateway or the system proxy.
 */
package com.dortefen.android.lib.network.parse;

import android.content.Context;
import android.net.Proxy;
import android.util.Log;

import com.dortefen.android.lib.commons.LogUtil;
import com.dortefen.android.lib.commons.SharePersistentUtils;
import com.dortefen.android.lib.commons.StringUtils;
import com.dortefen.android.lib.network.BaseType;
import com.dortefen.android.lib.network.CommHttpException;
import com.dortefen.android.lib.network.EntityUtils;
import com.dortefen.android.lib.network.NetworkProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Abstract HttpApi implementation. Provides common HttpClient functionality through
 * {@link #executeHttpRequest} and {@link #mHttpClient}.
 */
public abstract class AbstractHttpApi implements HttpApi {

    private static final String TAG = LogUtil.makeLogTag(AbstractHttpApi.class);

    /**
     * Shared by every request made through this object; its cookie store is read after each
     * successful response.
     */
    private DefaultHttpClient mHttpClient;

    /**
     * Optional. When it is null no hooks run, and a 304 is handled like a redirect.
     */
    private HttpRequestLinstener mHttpRequestLinstener;
    
    private Context mContext;
    /**
     * Creates the {@link HttpApi} object with the specified {@link DefaultHttpClient}.
     */
    public AbstractHttpApi(DefaultHttpClient httpClient, String clientVersion, Context context) {
        mHttpClient = httpClient;
        mContext = context;
    }

    /**
     * 执行HTTP请求
     * 
     * @param url
     * @param parser
     * @param params
     * @return
     * @throws IOException
     * @throws CommHttpException
     */
    public BaseType doHttpGetRequest(String url, Parser<? extends BaseType> parser, 
            NameValuePair... params) throws IOException, CommHttpException {

        // Runs through the retry, redirect and parse path with three redirects allowed.
        HttpGet httpRequest = createHttpGet(url, params);
        return executeHttpRequest(httpRequest, parser);
    }

    /**
     * 
     * 执行HTTP请求
     * 
     * @param url
     * @param parser
     * @param params
     * @return
     * @throws IOException
     * @throws CommHttpException
     * 
     */
    public BaseType doHttpPostRequest(String url, Parser<? extends BaseType> parser,
            NameValuePair... params) throws IOException, CommHttpException {

        HttpPost httpRequest = createHttpPost(url, params);
        return executeHttpRequest(httpRequest, parser);
    }

    public HttpGet createHttpGet(String url, NameValuePair... params) {

        Log.d(TAG, "creating HttpGet for: " + url);

        String query = URLEncodedUtils.format(stripNulls(params), "UTF-8");
        if (query != null && query.length() != 0) {
            query = "?" + query;
        }
        // The header set below asks the server to close the connection after each response.
        HttpGet httpGet = new HttpGet(url + query);
        // 设置一个标头项
        httpGet.setHeader("Connection", "close");

        Log.d(TAG, "Created: " + httpGet.getURI());
        return httpGet;
    }

    public HttpPost createHttpPost(String url, NameValuePair... params) {

        Log.d(TAG, "creating HttpPost for: " + url);
        HttpPost httpPost = new HttpPost(url);
        try {
            // Null-valued pairs are dropped before the body is form-encoded as UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(stripNulls(params), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The checked encoding error is turned into an unchecked IllegalArgumentException.
            throw new IllegalArgumentException("Unable to encode http parameters.");
        }

        Log.d(TAG, "Created: " + httpPost);
        return httpPost;
    }

    private BaseType executeHttpRequest(HttpRequestBase httpRequest,
            Parser<? extends BaseType> parser, int forwardTime) throws IOException, CommHttpException {

        String requestUrl = null;
        
        if(mHttpRequestLinstener!=null){
        	// Whatever beforeRequest returns is passed back to the 200 and 304 hooks as
        	// requestUrl. It is also called again for each followed redirect.
        	requestUrl = mHttpRequestLinstener.beforeRequest(httpRequest);
        }
        
        // A single attempt is made unless the caller set NetworkProxy.HAS_RETRY to true on the
        // request.
        Object[] objs = NetworkProxy.loopExecuteHttpRequest(mHttpClient, httpRequest);
        HttpResponse response = (HttpResponse) objs[0];
        // loopExecuteHttpRequest always fills this slot with null, so the body is read from the
        // entity below.
        String content = (String) objs[1];

        // A null response arises when the loop swallowed an exception that was not an IOException.
        if (response == null) {
            throw new CommHttpException("不能连接服务器, 重试...");
        }

        int statusCode = response.getStatusLine().getStatusCode();
        Log.d(TAG, "statusCode "+statusCode);
        switch (statusCode) {
            case HttpStatus.SC_OK:
            case HttpStatus.SC_CREATED:

                // get synClient cookie PPU key value.
                try {
                    if(null==content){
                        content = EntityUtils.toString(response.getEntity());
                    }
                    
                    CookieStore cookieStore =  mHttpClient.getCookieStore();
                    List<Cookie> cookies = cookieStore.getCookies();
                    if (cookies.isEmpty()) {
                        Log.d(TAG, "Cookie: Null");
                    } else {
                        for (int i = 0; i < cookies.size(); i++) {
                            Cookie cookie = cookies.get(i);
                            if ("PPU".equals(cookie.getName())) {
                                Log.d(TAG, "Cookie : " + cookie.getName());
                                
                                // Example: a PPU value of "UID=123&TT=9" splits into "UID=123" and
                                // "TT=9". The first pair splits into "UID" and "123", so "123" is
                                // saved.
                                String ppus[] = cookie.getValue().split("\\&");
                                for(int n=0; n<ppus.length; n++){
                                    String ppusChild[] = ppus[n].split("\\=", -1);
                                    Log.d(TAG, "Cookie PPU : " + ppusChild[0]);
                                    if("UID".equals(ppusChild[0])){
                                        Log.d(TAG, "Cookie PPU UID : " + ppus[n]);
                                        
                                        String uid = SharePersistentUtils.getString(mContext, "USERID");
                                        // The UID is saved only when none is stored yet, so the
                                        // first one seen is kept and later cookies do not replace
                                        // it.
                                        if(StringUtils.isEmpty(uid)){
                                            // Assumes the UID pair contains '=' (the -1 limit keeps
                                            // an empty value); a bare "UID" would throw
                                            // ArrayIndexOutOfBoundsException here.
                                            SharePersistentUtils.saveString(mContext, "USERID", ppusChild[1]);
                                            Log.d(TAG, "Cookie save UID : " + ppusChild[1]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                
                    try {
                        // The entity has already been read, so aborting only releases the
                        // connection; any failure here is ignored.
                        httpRequest.abort();
                    } catch (Exception e) {
                    }

                    Log.d(TAG, "return str : " + content);

                    if (mHttpRequestLinstener != null) {
                        mHttpRequestLinstener.onHttpResponse200(httpRequest, response, content, requestUrl);
                    }

                    // The parsed object is the method's result; parse failures surface as
                    // CommParseException.
                    return JSONUtils.consume2(parser, content);
                } catch (CommParseException e) {
                    try {
                        // The content type is read only for logging. The parse error is logged
                        // only when that read throws. Either way the request is aborted and the
                        // original exception propagates.
                        Header contentTypeHeader = response.getEntity().getContentType();
                        contentTypeHeader.getValue();
                    } catch (Exception e1) {
                        Log.e(AbstractHttpApi.class.getSimpleName(), "HTTP Code: " + statusCode, e);
                    }
                    httpRequest.abort();
                    throw e;
                }

            case HttpStatus.SC_NOT_MODIFIED:
                // With a listener, its result, which may be null, is returned as is; the code does
                // not go on to the redirect cases.
                if (mHttpRequestLinstener != null) {
                    return mHttpRequestLinstener.onHttpResponse304(httpRequest, response, parser, requestUrl);
                }
                // 没有监听器时按重定向处理
            case HttpStatus.SC_MOVED_PERMANENTLY:
            case HttpStatus.SC_MOVED_TEMPORARILY:
            case HttpStatus.SC_TEMPORARY_REDIRECT: // redirect error (javascript)
                // Stays null when there is no location header; new URI(null) below then throws
                // NullPointerException, which the general catch wraps.
                String forwardUrl = null;
                if (response.containsHeader("location")) {
                    Header redirectHeader = response.getFirstHeader("location");
                    forwardUrl = redirectHeader.getValue();
                }
                // 重定向次数用完时不再继续请求，抛出异常并上报服务器
                if (forwardTime <= 0) {
                    // The body and all headers are gathered for the report, with each header
                    // logged as "Header 0=>Name=value".
                    String message = EntityUtils.toString(response.getEntity()); // 获取服务器返回信息
                    StringBuilder strBuff = new StringBuilder();
                    Header[] allHeader = response.getAllHeaders(); // 获取HTTP头部信息
                    if (allHeader != null && allHeader.length > 0) {
                        for (int i = 0; i < allHeader.length; i++) {
                            Header header = allHeader[i];
                            strBuff.append("Header " + i + "=>" + header.getName() + "="
                                    + header.getValue() + "\n");
                        }
                    }
                    httpRequest.abort();
                    throw new CommHttpException(response.getStatusLine().toString(), message).sendLogToService(
                            httpRequest.getURI().toString(),
                            response.getStatusLine().toString() + "#"
                                    + NetworkProxy.getApn() + "," + NetworkProxy.getApnName() + "; redirect url: " + forwardUrl
                                    + ";\n message: " + message + ";\n " + strBuff.toString());
                }
                try {
                    // Trace from executeHttpRequest(request, parser): the budget goes 3 to 2 to 1
                    // to 0. The original request plus three redirects are fetched, and a fourth
                    // redirect response throws above.
                    httpRequest.setURI(new URI(forwardUrl));
                    return executeHttpRequest(httpRequest, parser, forwardTime-1);
                } catch (CommHttpException | IOException e) {
                    // the redirect target's own failure is passed on as it is
                    throw e;
                } catch (Exception e) {
                    // Reached for failures such as a malformed location value; the request is
                    // aborted and the error text is added to the report.
                    httpRequest.abort();
                    throw new CommHttpException(response.getStatusLine().toString())
                            .sendLogToService(
                                    httpRequest.getURI().toString(),
                                    response.getStatusLine().toString() + "#" +NetworkProxy.getApn()
                                            + "," + NetworkProxy.getApnName()
                                            + "; redirect url: " + forwardUrl + "; \n"
                                            + e.toString());
                }
            // message is declared in this case but stays in scope for the later cases, which reuse
            // it, because the switch body is one scope.
            case HttpStatus.SC_BAD_REQUEST:
                // The body is read before the abort, which releases the connection and its stream.
                String message = EntityUtils.toString(response.getEntity());
                httpRequest.abort();
                throw new CommHttpException(response.getStatusLine().toString(), message)
                        .sendLogToService(httpRequest.getURI().toString(), response
                                .getStatusLine().toString() + "#" + NetworkProxy.getApn() + "," + NetworkProxy.getApnName());

            case HttpStatus.SC_UNAUTHORIZED:
                message = EntityUtils.toString(response.getEntity());
                httpRequest.abort();
                throw new CommHttpException(response.getStatusLine().toString(), message)
                        .sendLogToService(httpRequest.getURI().toString(), response
                                .getStatusLine().toString() + "#" + NetworkProxy.getApn() + "," + NetworkProxy.getApnName());

            case HttpStatus.SC_NOT_FOUND:
                // Draining the entity before aborting frees the connection; the 500, 504 and 408
                // cases follow the same order.
                response.getEntity().consumeContent(); // clean up request
                httpRequest.abort();
                throw new CommHttpException(response.getStatusLine().toString())
                        .sendLogToService(httpRequest.getURI().toString(),
                                response.getStatusLine().toString() + "#" + NetworkProxy.getApn()
                                + "," + NetworkProxy.getApnName());
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                response.getEntity().consumeContent(); // clean up request
                httpRequest.abort();
                throw new CommHttpException("服务器正在维护：" + statusCode + ", 重试...")
                        .sendLogToService(httpRequest.getURI().toString(),
                                response.getStatusLine().toString() + "#" + NetworkProxy.getApn()
                                + "," + NetworkProxy.getApnName());
            case HttpStatus.SC_GATEWAY_TIMEOUT:
                response.getEntity().consumeContent(); // clean up request
                httpRequest.abort();
                throw new CommHttpException("网关请求超时：" + statusCode)
                        .sendLogToService(httpRequest.getURI().toString(),
                                response.getStatusLine().toString() + "#" + NetworkProxy.getApn()
                                + "," + NetworkProxy.getApnName());
            case HttpStatus.SC_REQUEST_TIMEOUT:
                response.getEntity().consumeContent(); // clean up request
                httpRequest.abort();
                // Unlike the other cases, this report carries only the access-point constant, not
                // its name.
                throw new CommHttpException("请求超时:" + statusCode)
                        .sendLogToService(httpRequest.getURI().toString(),
                                response.getStatusLine().toString() + "#" + NetworkProxy.getApn());
            default:
                String contentType = null;
                try {
                    // A missing entity or Content-Type header throws here; the error is logged and
                    // contentType stays null in the report.
                    Header contentTypeHeader = response.getEntity().getContentType();
                    contentType = contentTypeHeader.getValue();
                } catch (Exception e) {
                    Log.e(AbstractHttpApi.class.getSimpleName(), "HTTP Code: " + statusCode, e);
                }

                message = EntityUtils.toString(response.getEntity());
                httpRequest.abort();
                throw new CommHttpException("不能连接服务器: " + statusCode + ", 重试...", message)
                        .sendLogToService(httpRequest.getURI().toString(),
                                response.getStatusLine().toString() + "#" + NetworkProxy.getApn() + "," + NetworkProxy.getApnName()
                                + "; contentType = " + contentType);
        }
    }

    protected BaseType executeHttpRequest(HttpRequestBase httpRequest, Parser<? extends BaseType> parser)
            throws IOException, CommHttpException {
        // Three is the redirect budget for every request that goes through parsing.
        return executeHttpRequest(httpRequest, parser, 3);
    }

    /**
     * 执行HTTP请求，直接返回响应内容，不做解析
     * 
     * @param httpRequest
     * @return
     * @throws IOException
     * @throws CommHttpException
     */
    protected String executeHttpRequestWithoutParse(HttpRequestBase httpRequest)
            throws IOException, CommHttpException {
        // Uses the direct execute, so no proxy is set, no retry is made and redirects are not
        // followed; a 3xx status ends in the default case.
        HttpResponse response = executeHttpRequest(httpRequest);
        int statusCode = response.getStatusLine().getStatusCode();
        switch (statusCode) {
            case HttpStatus.SC_OK:
            case HttpStatus.SC_CREATED:
                // The body is read in full, which frees the connection without an abort.
                return EntityUtils.toString(response.getEntity());
            case HttpStatus.SC_BAD_REQUEST:
                Log.d(TAG, "HTTP Code: 400");
                throw new CommHttpException(response.getStatusLine().toString(),
                        EntityUtils.toString(response.getEntity()));
            case HttpStatus.SC_UNAUTHORIZED:
                response.getEntity().consumeContent();
                Log.d(TAG, "HTTP Code: 401");
                throw new CommHttpException(response.getStatusLine().toString());
            case HttpStatus.SC_NOT_FOUND:
                response.getEntity().consumeContent();
                Log.d(TAG, "HTTP Code: 404");
                throw new CommHttpException(response.getStatusLine().toString());
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                response.getEntity().consumeContent();
                Log.e(AbstractHttpApi.class.getSimpleName(), "HTTP Code: 500");
                throw new CommHttpException("server is down, try again later.");
            default:
                Log.d(TAG, "Default case for status code reached: " + response.getStatusLine().toString());
                response.getEntity().consumeContent();
                throw new CommHttpException("can't connect to server: " + statusCode + ", try again later..");
        }
    }

    /**
     * 为请求设置代理。使用系统默认代理，若不可用则改写为通过WAP网关10.0.0.172:80访问，
     * 并通过X-Online-Host头传递原始主机。
     * 
     * @param httpRequestOrigin
     * @param useDefaultProxy
     * @return
     */
    public static final HttpRequestBase setProxy(HttpRequestBase httpRequestOrigin, boolean useDefaultProxy)
    {
        HttpRequestBase httpRequest = null;
        try
        {
            // The clone is changed and returned, leaving the caller's request untouched. A clone
            // failure is ignored here.
            httpRequest = (HttpRequestBase)httpRequestOrigin.clone();
        }
        catch (Exception e)
        {
        	
        }
        if (useDefaultProxy)
        {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            Log.d(TAG, "proxy: " + proxyHost + ":" + proxyPort);
            // The system proxy is used only when both host and port are available; otherwise the
            // gateway rewrite below applies.
            if (proxyHost != null && proxyPort != -1)
            {
                HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                HttpParams params = httpRequest.getParams();
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                httpRequest.setParams(params);
                return httpRequest;
            }
        }
        String url = httpRequest.getURI().toString();
        String host = url;
        if (url.startsWith("http://"))
        {
            host = url.substring(7);
        }
        // 拆分主机和路径
        String path = "";
        int i = host.indexOf('/');
        if (i != -1)
        {
            path = host.substring(i);
            host = host.substring(0, i);
        }
        try
        {
            // If the URI cannot be built, the error is ignored and the clone keeps its original
            // URI.
            httpRequest.setURI(new URI("http://10.0.0.172:80" + path));
            httpRequest.setHeader("X-Online-Host", host);
        }
        catch (Exception e)
        {
        }
        return httpRequest;
    }

    /**
     * UnknownHostException is a subclass of IOException, so it must be caught first to be reported
     * as CommHttpException. Other IOExceptions abort the request and are rethrown.
     */
    HttpResponse executeHttpRequest(HttpRequestBase httpRequest) throws IOException, CommHttpException {
        try {
            mHttpClient.getConnectionManager().closeExpiredConnections();
            return mHttpClient.execute(httpRequest);
        } catch (UnknownHostException e) {
            throw new CommHttpException("无法连接至服务器");
        } catch (IOException e) {
            httpRequest.abort();
            throw e;
        }
    }
    
    /**
     * 去掉值为null的参数
     * 
     * @param nameValuePairs
     * @return
     */
    protected List<NameValuePair> stripNulls(NameValuePair... nameValuePairs) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Example: pairs a=1, b=null and c=2 give the list [a=1, c=2]; an empty argument list
        // gives an empty list.
        for (int i = 0; i < nameValuePairs.length; i++) {
            NameValuePair param = nameValuePairs[i];
            if (param.getValue() != null) {
                Log.d(TAG, "Param: " + param);
                params.add(param);
            }
        }
        return params;
    }

    public HttpRequestLinstener getHttpRequestLinstener() {
        return mHttpRequestLinstener;
    }

    public void setHttpRequestLinstener(HttpRequestLinstener httpRequestLinstener) {
        this.mHttpRequestLinstener = httpRequestLinstener;
    }
    
    /**
     * Subclasses override only the hooks they need; each default does nothing or returns null.
     */
    public static abstract class HttpRequestLinstener{

        /**
         * http post request
         * @param request
         * @return return url is set when not cache will construct otherwise will not construct 'requestUrl'
         */
        public String beforeRequest(HttpRequestBase request){
            return null;
        }
        
        public void onHttpResponse200(HttpRequestBase request, HttpResponse response, String content, String requestUrl){
            
        }
        
        /**
         * The returned value becomes executeHttpRequest's result for a 304, so the default null
         * reaches the caller as null.
         */
        public BaseType onHttpResponse304(HttpRequestBase request, HttpResponse response, Parser<? extends BaseType> parser, String requestUrl){
            return null;
        }
    }

}
