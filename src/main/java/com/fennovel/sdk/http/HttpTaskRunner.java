/*
 * Runs one HTTP request on a worker thread and reports the result to the main thread through a
 * Handler message. Subclasses fill in query and body parameters through the hook methods, and turn
 * the response text into data through parse. execute either answers from a cached string or hands
 * the task to HttpTaskExecutor, whose thread calls run. run makes up to three connection attempts,
 * reads the body (or passes the stream to a response listener), parses it and posts the outcome
 * with feedbackMsg. When ProtocolStore is enabled, each step also appends a text image of the
 * request and response to httpProtocolBuffer and adds its byte size to the size fields.
 */
package com.fennovel.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.monitor.ProtocolStore;
import com.fennovel.sdk.utils.cache.StringFileCache;
import com.fennovel.sdk.utils.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;

/**
 * Instances must be created on the main thread. One runner keeps its request state in instance
 * fields, so each call to execute reuses and resets those fields.
 */
public class HttpTaskRunner implements Runnable {
    public final static String HTTP_POST = "POST";
    public final static String HTTP_GET = "GET";
    public final static String CRLF = "\r\n";

    public final static int TIME_OUT_DEALY = 30 * 1000;

    /**
     * Failure codes are offsets from this value: run stores -2 when no connection is made, -3 when
     * there is no input stream, -20 for a NullPointerException, -40 for a protocol error, -60 for
     * other exceptions and -1000 when parse fails. Any other non-2xx HTTP status is stored as is.
     */
    public static final int CODE_NORMAL = -1;
    public static final int CODE_OK = 0;
    public static final int CODE_USER_CANCEL = 2;

    public static final int TID_MSG = 1;
    public static final int TID_TIMEOUT = 2;

    /**
     * Used in the error log written when a request succeeds but returns no content.
     */
    public String ptype;
    public String mErrorInfo;
    public String mUrl;
    /**
     * 实际请求的url (mUrl加参数)
     */
    protected String mFactRequestUrl;
    protected String ctype;
    /**
     * 设置下载模式
     */
    protected boolean isDownloadMode = false;
    /**
     * Charset used to URL-encode query and body pairs. recv_encode decodes the response and also
     * turns the POST string into bytes.
     */
    protected String encode = HTTP.UTF_8;// 发送编码
    protected String recv_encode = HTTP.UTF_8;// 编码
    /**
     * When true, run skips the buildUrl hook and rebuilds the URL only from mUrl and the query
     * pairs.
     */
    protected boolean mFixUrl = false;// 不让build url
    /**
     * Set by execute(boolean). feedbackMsg and the listener path in run reset it to false once a
     * request ends.
     */
    protected boolean mWhetherCache = false;
    protected boolean mFromCache = false;

    /**
     * These four byte counts are filled only while ProtocolStore is enabled. Each part of the
     * message adds one CRLF, and each header block adds one more for the blank line that ends it.
     */
    protected int requestHeaderSize = 0;
    protected int postDateSize = 0;
    protected int responseHeaderSize = 0;
    protected int responseContentSize = 0;

    /**
     * 发送方式
     */
    public String mMethod = HTTP_GET;

    /**
     * 任务是否在执行
     */
    protected boolean mTaskIsRunning = false;

    protected IEventListener mListener = null;
    protected IProcessResponseListener mProcessResponseListener = null;

    /**
     * 通过handler来执行反馈
     */
    protected Handler mHandler = new ListenerHandler(this);

    /**
     * 中断对象
     */
    protected InterruptObject mInterruptObject = new InterruptObject();
    /**
     * Result code of the last attempt. The retry loop in run repeats until it equals CODE_OK, and
     * the final value is sent as arg1 of the feedback message.
     */
    protected int mOpCode = CODE_NORMAL;

    /**
     * header参数,请求设置也参数
     */
    protected static Map<String, String> mRequestPropertys;

    protected String mPinCookie;
    protected String mCookie;

    /**
     * Both lists are cleared and refilled by the putUrlSubjoins and putBodys hooks each time the
     * URL or body is encoded. Pairs with an empty key or a null value are never added.
     */
    protected ArrayList<BasicNameValuePair> mUrlSubjoin;
    protected ArrayList<BasicNameValuePair> mPostBodyes;

    /**
     * Created fresh by computerRequestHeaderSize on each attempt. The other computer methods only
     * append to it, so they depend on that call having run first.
     */
    protected StringBuffer httpProtocolBuffer;
    /**
     * 返回内容
     */
    public String responseContentTmp = null;

    /**
     * Holds -1 until an attempt gets an HTTP status. After that it keeps the latest status,
     * including redirects and errors.
     */
    public int responseCodeTmp = -1;

    public final static String TAG = HttpTaskRunner.class.getSimpleName();
    /**
     * Counts the bytes of "\r\n" in the default charset, which is 2.
     */
    public static final int CRLF_SIZE = CRLF.getBytes().length;

    /**
     * The field initializers, including the Handler, run before this thread check. The three
     * default headers go into the static map, so they apply to every runner, and a new instance
     * puts them back after clearRequestProperty.
     */
    public HttpTaskRunner() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("HttpTaskRunner should only be created by the main thread.");
        }

        setRequestProperty("connection", "Keep-Alive");
        setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        setRequestProperty("accept", "*/*");
    }

    /**
     * Hook for subclasses. run calls it before each attempt unless mFixUrl is set.
     */
    protected void buildUrl() {

    }

    /**
     * 结果是否来自缓存
     * 
     * @return
     */
    public boolean isFromCache() {
        return mFromCache;
    }

    /**
     * Returns 0 for null, so an absent part adds nothing. Otherwise it counts the bytes of the
     * string in the platform default charset.
     */
    protected int sizeComputer(String content) {
        int size = 0;
        if (content != null) {
            size = content.getBytes().length;
        }

        return size;
    }

    /**
     * Rebuilds the request line, Host line and the headers that were set, in the form they go on
     * the wire, and sums their sizes. run calls it after all headers are set and before connect.
     * For example, "GET /a?b=1 HTTP/1.1" is 19 bytes, so the request line adds 21.
     */
    protected void computerRequestHeaderSize(HttpURLConnection client) {
        if (ProtocolStore.enabled) {
            httpProtocolBuffer = new StringBuffer();
            requestHeaderSize = 0;
            String headerContent = null;

            if (this.mMethod.equals(HTTP_POST)) {
                // getFile returns the path plus the query string, which is what goes in the
                // request line.
                headerContent = String.format("POST %s HTTP/1.1", client.getURL().getFile());
            } else {
                headerContent = String.format("GET %s HTTP/1.1", client.getURL().getFile());
            }

            requestHeaderSize += sizeComputer(headerContent) + CRLF_SIZE;
            httpProtocolBuffer.append(headerContent).append(CRLF);

            headerContent = String.format("HOST: %s", client.getURL().getHost());
            requestHeaderSize += sizeComputer(headerContent) + CRLF_SIZE;
            httpProtocolBuffer.append(headerContent).append(CRLF);

            Map<String, List<String>> headMaps = client.getRequestProperties();
            if (headMaps != null) {
                Iterator<String> searchInterator = headMaps.keySet().iterator();
                StringBuilder valBuilders = null;
                while (searchInterator.hasNext()) {
                    String key = searchInterator.next();
                    List<String> vals = headMaps.get(key);
                    if (vals != null) {
                        valBuilders = new StringBuilder();
                        // The values of a header with several values are joined with no separator.
                        // The size counts the joined text, not the real header lines.
                        for (String val : vals) {
                            valBuilders.append(val);
                        }
                        headerContent = String.format("%s: %s", key, valBuilders.toString());
                    } else {
                        headerContent = String.format("%s: ", key);
                    }
                    requestHeaderSize += sizeComputer(headerContent) + CRLF_SIZE;
                    httpProtocolBuffer.append(headerContent).append(CRLF);
                }
            }

            // One more CRLF for the blank line that ends the header block.
            requestHeaderSize += CRLF_SIZE;
            httpProtocolBuffer.append(CRLF);
        }
    }

    /**
     * Counts the encoded body plus a CRLF. It runs only after the body has been written to the
     * connection.
     */
    protected void computerPostDataSize(String postData) {
        if (ProtocolStore.enabled) {
            postDateSize = 0;
            if (postData != null) {
                postDateSize = sizeComputer(postData) + CRLF_SIZE;
                httpProtocolBuffer.append(postData).append(CRLF);
            }
        }
    }

    /**
     * Adds the received headers to the image and to responseHeaderSize. HttpURLConnection lists
     * the status line under a null key, which is why an empty key writes only the value.
     */
    protected void computerResponoseHeaderSize(HttpURLConnection client) {
        if (ProtocolStore.enabled) {
            responseHeaderSize = 0;
            Map<String, List<String>> headMaps = client.getHeaderFields();
            String headerContent = null;
            if (headMaps != null) {
                Iterator<String> searchInterator = headMaps.keySet().iterator();
                StringBuilder valBuilders = null;
                while (searchInterator.hasNext()) {
                    String key = searchInterator.next();
                    List<String> vals = headMaps.get(key);
                    if (vals != null) {
                        valBuilders = new StringBuilder();
                        for (String val : vals) {
                            valBuilders.append(val);
                        }

                        // This branch catches the status line, so it is written without a "key: "
                        // prefix.
                        if (TextUtils.isEmpty(key)) {
                            headerContent = valBuilders.toString();
                        } else {
                            headerContent = String.format("%s: %s", key, valBuilders.toString());
                        }

                    } else {

                        if (!TextUtils.isEmpty(key)) {
                            headerContent = String.format("%s: ", key);
                        }

                    }
                    // If an entry has an empty key and null values, headerContent still holds the
                    // previous line, and that line is counted again.
                    responseHeaderSize += sizeComputer(headerContent) + CRLF_SIZE;
                    httpProtocolBuffer.append(headerContent).append(CRLF);
                }
            }

            responseHeaderSize += CRLF_SIZE;
            httpProtocolBuffer.append(CRLF);
        }
    }

    protected void computerResponseContent(String responseContent) {
        if (ProtocolStore.enabled) {
            responseContentSize = 0;
            if (responseContent != null) {
                responseContentSize = sizeComputer(responseContent) + CRLF_SIZE;
                httpProtocolBuffer.append(responseContent).append(CRLF);
            }
        }
    }

    /**
     * In download mode the body is not kept in memory. The counted size is the Content-Length from
     * the server, and the image records only the path of the saved file.
     */
    protected void computerDownloadFile(String filePath, int contentLen) {
        if (ProtocolStore.enabled) {
            responseContentSize = 0;
            if (!TextUtils.isEmpty(filePath)) {
                // getContentLength returns -1 when the server sends no length, so the counted
                // total is then 1.
                responseContentSize = contentLen + CRLF_SIZE;

                httpProtocolBuffer.append(filePath).append(CRLF);
            }
        }
    }

    /**
     * Hook called after the response sizes are computed, on the normal and download paths.
     */
    protected void computerFlow() {

    }

    /**
     * 任务执行是判定是否在执行
     * 
     * @return
     */
    public boolean isRunning() {
        return mTaskIsRunning;
    }

    /**
     * param up 参数
     */

    public void putUrlSubjoins() {

    }

    /**
     * 清理参数
     */
    public void clearUrlSubjion() {
        if (mUrlSubjoin != null) {
            mUrlSubjoin.clear();
        }
    }

    /**
     * Rebuilds the query string on each call. It clears the list, lets putUrlSubjoins refill it,
     * and form-encodes the pairs with the encode charset, for example "a=1&b=x+y". Any exception
     * during encoding makes it return null, and makeRequestUrl then adds no query.
     */
    public String urlSubjoin() {
        clearUrlSubjion();
        putUrlSubjoins();
        String stream = null;
        try {
            UrlEncodedFormEntity body = new UrlEncodedFormEntity(mUrlSubjoin, encode);

            stream = stream2String(body.getContent());

        } catch (Exception e) {

        }
        return stream;
    }

    /**
     * 添加paramUpLink其他参数
     * 
     * @param key
     * @param val
     */
    public void putUrlSubjoin(String key, double val) {
        putUrlSubjoin(key, String.valueOf(val));
    }

    /**
     * 添加paramUpLink其他参数
     * 
     * @param key
     * @param val
     */
    public void putUrlSubjoin(String key, long val) {
        putUrlSubjoin(key, String.valueOf(val));
    }

    /**
     * 添加paramUpLink其他参数
     * 
     * @param key
     * @param val
     */
    public void putUrlSubjoin(String key, int val) {
        putUrlSubjoin(key, String.valueOf(val));
    }

    /**
     * 添加paramUpLink其他参数
     * 
     * @param key
     * @param val
     */
    public void putUrlSubjoin(String key, String val) {
        // Adds a pair only for a non-empty key and a non-null value. Duplicate keys are kept, so
        // they appear twice in the query.
        if (!TextUtils.isEmpty(key) && val != null) {
            if (mUrlSubjoin == null) {
                mUrlSubjoin = new ArrayList<BasicNameValuePair>();
            }
            mUrlSubjoin.add(new BasicNameValuePair(key, val));
        }
    }

    /**
     * body 参数
     */

    public void putBodys() {
    }

    /**
     * 清理参数
     */
    public void clearBody() {
        if (mPostBodyes != null) {
            mPostBodyes.clear();
        }
    };

    /**
     * 添加body参数
     * 
     * @param key
     * @param val
     */
    public void putPostBody(String key, long val) {
        putPostBody(key, String.valueOf(val));
    }

    /**
     * 添加body参数
     * 
     * @param key
     * @param val
     */
    public void putPostBody(String key, int val) {
        putPostBody(key, String.valueOf(val));
    }

    /**
     * 添加body参数
     * 
     * @param key
     * @param val
     */
    public void putPostBody(String key, String val) {
        if (!TextUtils.isEmpty(key) && val != null) {
            if (mPostBodyes == null) {
                mPostBodyes = new ArrayList<BasicNameValuePair>();
            }
            mPostBodyes.add(new BasicNameValuePair(key, val));
        }
    }

    /**
     * Works like urlSubjoin, but for the POST body: it clears the pairs, calls the putBodys hook
     * and form-encodes them. Any exception makes it return null, and run then sends no body and no
     * Content-Length.
     */
    protected String encodedBody() {
        clearBody();
        putBodys();

        String stream = null;
        try {
            UrlEncodedFormEntity body = new UrlEncodedFormEntity(mPostBodyes, encode);

            stream = stream2String(body.getContent());

        } catch (Exception e) {

        }
        return stream;
    }

    /**
     * 获取body 长度
     */
    private long getPostBodyLength() {
        long length = 0;
        try {
            UrlEncodedFormEntity body = new UrlEncodedFormEntity(mPostBodyes, encode);
            length = body.getContentLength();
        } catch (Exception e) {

        }

        return length;
    }

    /**
     * 设置请求参数
     * 
     * @param key
     * @param val
     */
    public static void setRequestProperty(String key, String val) {
        // The map is static, so a header set here goes on the requests of every runner that starts
        // afterwards.
        if (mRequestPropertys == null) {
            mRequestPropertys = new HashMap<String, String>();
        }
        mRequestPropertys.put(key, val);
    }

    /**
     * 清除所有参数
     */
    public static void clearRequestProperty() {
        if (mRequestPropertys != null) {
            mRequestPropertys.clear();
        }
        // Sets the map to null, not just empty. Runs started after this send no shared headers
        // until setRequestProperty creates the map again.
        mRequestPropertys = null;
    }

    /**
     * 请求相应处理
     * 
     * @param listener
     */
    public void setProcessResponseCallback(IProcessResponseListener listener) {
        mProcessResponseListener = listener;
    }

    /**
     * 请求回调
     * 
     * @param listener
     */
    public void setOnEventListener(IEventListener listener) {
        mListener = listener;
    }

    /**
     * 重置中断标志
     */
    public void reset() {
        this.mErrorInfo = null;
        mInterruptObject.reset();
    }

    /**
     * 中断标志
     */
    public void cancel() {
        // Sets only a flag. The worker thread sees it at the next peekInterruptStatus check or at
        // the end of run, and then skips the feedback message.
        mInterruptObject.interrupt();
    }

    /**
     * 是否已中断
     */
    public boolean isCancel() {
        return mInterruptObject.mInterrupted;
    }

    /**
     * 执行
     */
    public void execute(boolean isCache) {
        // This is the only way to turn the cache on. The plain execute() uses whatever value the
        // field already holds.
        mWhetherCache = isCache;
        execute();
    }

    /**
     * 执行
     */
    public void execute() {
        // The base class returns no file name, so both cache branches do nothing unless a subclass
        // supplies one.
        String fileName = makeCacheFileName();
        if (mWhetherCache == true) {
            if (!TextUtils.isEmpty(fileName)) {
                // On a cache hit, parse and the CODE_OK feedback run on the calling thread and no
                // request is sent. If parse throws JSONException, execution goes on to a network
                // request.
                String response = StringFileCache.load(AppConfig.getInstance().appContext, fileName);
                if (!TextUtils.isEmpty(response)) {
                    mFromCache = true;
                    // 存过则真接准备解析
                    try {
                        mWhetherCache = false;
                        parse(response);
                        mOpCode = CODE_OK;
                        feedbackMsg(TID_MSG, mOpCode, 0);
                        return;

                    } catch (JSONException e) {

                    }
                }
            }

        } else {
            // When the cache is not wanted, the stored copy is deleted, so a later cached execute
            // cannot return stale data.
            if (!TextUtils.isEmpty(fileName)) {
                StringFileCache.remove(AppConfig.getInstance().appContext, fileName);

            }
        }
        // Set before the task is queued, so isRunning reports true while the task waits for the
        // executor.
        mTaskIsRunning = true;
        mFromCache = false;
        HttpTaskExecutor.getInstance().execute(this);
    }

    /**
     * 反馈任务执行的结果
     * 
     * @param tid 任务ID
     * @param errorCode 错误码
     * @param httpCode 附加码
     */
    protected void feedbackMsg(int tid, int errorCode, int httpCode) {
        // The message carries this runner as obj, the task id as what, the result code as arg1 and
        // the extra code as arg2. Every path that calls it also clears the running and cache
        // flags.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = tid;
            msg.obj = this;
            msg.arg1 = errorCode;
            msg.arg2 = httpCode;
            mHandler.sendMessage(msg);
        }
        mTaskIsRunning = false;
        mWhetherCache = false;
    }

    /**
     * 缓存文件名
     * 
     * @return
     */
    protected String makeCacheFileName() {
        return null;
    }

    protected String makeRequestUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(mUrl);
        String subfoin = urlSubjoin();
        if (!TextUtils.isEmpty(subfoin)) {
            if (sb.toString().endsWith("?")) {
                sb.append(subfoin);

            } else {
                sb.append("?").append(subfoin);

            }
        }

        return sb.toString();
    }

    @Override
    public void run() {
        InputStream instream = null;
        HttpURLConnection client = null;
        // 剩余重试次数
        int reloadSign = 3;
        String responseContent = null;
        byte[] body = null;
        String postData = null;
        reset();
        mOpCode = CODE_NORMAL;
        responseContentTmp = null;
        responseCodeTmp = -1;

        // reloadSign starts at 3 and the post-decrement is checked before each pass, so there are
        // at most three attempts. A redirect, a failed connection or an exception caught by the
        // generic handler each use up one attempt. The break statements end the loop at once for a
        // protocol error, a NullPointerException or a cancel.
        while (mOpCode != CODE_OK && reloadSign-- > 0) {
            if (!mFixUrl) {
                buildUrl();
            }
            // The URL is rebuilt on every attempt, so a Location taken from a redirect in the
            // previous pass is used here.
            String url = mFactRequestUrl = makeRequestUrl();
            Logger.logDebug(TAG, "HttpTaskRunner.Task->run->the url is =>" + url);
            client = NetUtils.getConncetion(AppConfig.getInstance().appContext, url);
            // getConncetion returned null, so the code is set to -2 and the loop moves to the next
            // attempt without opening a connection.
            if (client == null) {
                mOpCode = CODE_NORMAL - 1;
                continue;
            }

            // The static map is read into a local once, and each of its entries is applied as a
            // header on the new connection.
            Map<String, String> requestPropertys = mRequestPropertys;
            if (requestPropertys != null) {
                for (Map.Entry<String, String> entry : requestPropertys.entrySet()) {
                    client.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            client.setUseCaches(false);
            // 允许接收
            client.setDoInput(true);

            client.setInstanceFollowRedirects(true);

            // The Cookie header is always sent. The second cookie is added only when mPinCookie is
            // not empty.
            String requestCookie = "ceshi3.com=" + mCookie;
            if (!TextUtils.isEmpty(mPinCookie)) {
                requestCookie = requestCookie + ";test3.com=" + mPinCookie;
            }

            client.setRequestProperty("Cookie", requestCookie);
            Logger.logInfo(TAG, "request cookie set");

            body = null;
            postData = null;
            // GET needs no setRequestMethod call, because it is the default method of
            // HttpURLConnection.
            if (mMethod.equals(HTTP_POST)) {
                client.setDoOutput(true);// 允许发送
                try {
                    client.setRequestMethod(mMethod);
                    postData = encodedBody();
                    if (!TextUtils.isEmpty(postData)) {

                        try {
                            // The body is encoded with encode but turned into bytes with
                            // recv_encode. If that charset is not supported, the platform default
                            // is used.
                            body = postData.getBytes(recv_encode);
                        } catch (UnsupportedEncodingException e) {
                            body = postData.getBytes();
                        }

                        // Content-Length is the byte count after that conversion, not the length
                        // of the string.
                        client.setRequestProperty("Content-Length", Integer.toString(body.length));
                    }

                } catch (ProtocolException e1) {
                    // 协议异常
                    Logger.logInfo(TAG, "HttpTaskRunner.ProtocolException;Un support protocol->", e1);
                    // A protocol error ends the retry loop at once with code -40.
                    mOpCode = CODE_NORMAL - 39;
                    break;
                }
            }
            // Must run after all headers, including Cookie and Content-Length, are set, so that
            // the image matches the request. It also creates the buffer that the later computer
            // calls append to.
            computerRequestHeaderSize(client);
            instream = null;
            try {
                try {
                    // The body is written after connect and before getResponseCode.
                    // computerPostDataSize then appends it after the request headers in the image.
                    client.connect();
                    responseContent = null;
                    if (mMethod.equals(HTTP_POST) && body != null) {

                        DataOutputStream outputStream = new DataOutputStream(client.getOutputStream());
                        outputStream.write(body);
                        outputStream.flush();
                        outputStream.close();
                        computerPostDataSize(postData);
                    }

                    // A cancel is checked before and after the blocking getResponseCode call, and
                    // turns into code CODE_USER_CANCEL through the InterruptedException handler.
                    mInterruptObject.peekInterruptStatus();

                    int responseCode = client.getResponseCode();
                    responseCodeTmp = responseCode;
                    Logger.logDebug(TAG, "DefaultClient->httpRequest->responseCode is ->" + responseCode);
                    mInterruptObject.peekInterruptStatus();
                    // Only statuses 200 to 206 are read as success. For example, 304 or 404 gets
                    // no body read, and that status becomes the result code.
                    if (responseCode < HttpURLConnection.HTTP_OK || responseCode > HttpURLConnection.HTTP_PARTIAL) {
                        // No need to parse the http content when response
                        // code is not fine.
                        if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode || HttpURLConnection.HTTP_MOVED_PERM == responseCode) {
                            // For 301 or 302, only mUrl is changed, and mOpCode is left as is. The
                            // retry loop then goes on and the next attempt builds its URL from the
                            // Location value.
                            String location = client.getHeaderField("Location");
                            if (!TextUtils.isEmpty(location)) {
                                mUrl = location;
                                makeRequestUrl();
                            }
                        } else {
                            mOpCode = responseCode;
                        }
                    } else {

                        instream = client.getInputStream();
                        if (instream != null) {
                            // With a response listener, the listener consumes the stream and
                            // reports the result itself. run returns here without calling parse or
                            // feedbackMsg, and the finally block still closes the stream and the
                            // connection.
                            if (mProcessResponseListener != null) {

                                mProcessResponseListener.onProceesResponse(this, instream);

                                try {
                                    mInterruptObject.peekInterruptStatus();
                                    mProcessResponseListener.onFinished(this);
                                    mOpCode = CODE_OK;// 成功
                                } catch (InterruptedException e) {
                                    mOpCode = CODE_USER_CANCEL;
                                }
                                // 由响应处理器自行反馈结果
                                mTaskIsRunning = false;
                                mWhetherCache = false;
                                return;
                            } else {
                                // Download mode leaves responseContent null. The same null content
                                // leads to the empty-content message after the loop.
                                if (isDownloadMode) {
                                    String httptmp = saveFile(client, instream);
                                    computerResponoseHeaderSize(client);
                                    computerDownloadFile(httptmp, client.getContentLength());
                                    computerFlow();
                                } else {
                                    // stream2String throws NullPointerException for a null stream.
                                    // The handler below catches it and stops retrying.
                                    responseContent = stream2String(instream);

                                    computerResponoseHeaderSize(client);
                                    computerResponseContent(responseContent);

                                    computerFlow();

                                    responseContentTmp = responseContent;
                                }
                                mOpCode = CODE_OK;// 成功
                            }
                        } else {
                            // 成功但未反回任何数据
                            mOpCode = CODE_NORMAL - 2;
                        }
                    }
                } catch (NullPointerException e) {
                    Logger.logDebug(TAG, "HttpTaskRunner.NullPointerException->" + e.getMessage());
                    // Code -20 is set only when no body was read on this attempt. The break ends
                    // all retries.
                    if (TextUtils.isEmpty(responseContent)) {
                        mOpCode = CODE_NORMAL - 19;
                    }
                    break;
                } catch (InterruptedException e) {
                    Logger.logDebug(TAG, "HttpTaskRunner.InterruptedException->" + e.getMessage());
                    // A cancel stops retrying, and the interrupt check after the loop then skips
                    // the feedback.
                    mOpCode = CODE_USER_CANCEL;
                    break;
                } catch (Exception e) {
                    Logger.logDebug(TAG, "Exception->" + e.getMessage());
                    // Any other failure, such as an IOException, sets code -60 and lets the loop
                    // try again while attempts remain.
                    mOpCode = CODE_NORMAL - 59;
                }
            } finally {
                // Runs on every exit from the attempt, including continue, break and the listener
                // return, so each connection is closed.
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException e) {
                    }
                }

                if (client != null) {
                    client.disconnect();
                }

            }

        }
        // A successful status with an empty body keeps CODE_OK but sets mErrorInfo. A non-empty
        // body is parsed unless download mode is on.
        if (mOpCode == CODE_OK) {
            if (TextUtils.isEmpty(responseContent)) {
                this.mErrorInfo = "服务端开小差了，请稍候重试";
                Logger.logError(TAG, "protocol:" + ptype + ", return CODE_OK, return content is null!!");
            } else {
                Logger.logDebug(TAG, responseContent);
                try {
                    if (!isDownloadMode) {
                        this.parse(responseContent);
                    }
                } catch (JSONException e) {
                    // 解析错误
                    mOpCode = CODE_NORMAL - 999;
                    // A parse failure reuses the network error message with code -1000.
                    networkError(this.mOpCode);
                }
            }
        } else {
            networkError(mOpCode);
        }
        // This check also clears the thread's interrupt flag through Thread.interrupted. A
        // cancelled task clears its flags but posts no result message.
        if (mInterruptObject.isInterrupted()) {// 如果中断标志被打开，则不要进行反馈
            mTaskIsRunning = false;
            mWhetherCache = false;
            return;
        }
        feedbackMsg(TID_MSG, this.mOpCode, 0);
    }

    // 是否网络问题引起的异常
    public void networkError(int errorCode) {
        // Sets the same message for every error code. Subclasses can override it to tell the codes
        // apart.
        mErrorInfo = "网络请求发生异常，请确认网络正常";
    }

    /**
     * 解析内容
     * 
     * @param response
     */
    public void parse(String response) throws JSONException {
    };

    /**
     * Reads the body line by line with recv_encode and joins the lines with "\n", without a
     * trailing newline. For example, "a\r\nb\n" becomes "a\nb".
     */
    protected String stream2String(InputStream instream) throws IOException, NullPointerException {
        // 输入流来自HTTP请求的返回值
        if (instream == null) {
            throw new NullPointerException();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(instream, recv_encode));
        StringBuffer sb = new StringBuffer();
        String line = null;
        line = reader.readLine();
        while (line != null) {
            sb.append(line);
            line = reader.readLine();
            if (line != null) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Download hook that returns the saved file path. The base class saves nothing and returns
     * null.
     */
    public String saveFile(HttpURLConnection client, InputStream input) {

        return null;
    }

    /**
     * Cancel flag shared between the caller's thread and the worker thread. It is volatile so the
     * worker sees a cancel made on the main thread.
     */
    public class InterruptObject {
        public volatile boolean mInterrupted = false;

        public boolean isInterrupted() {
            // Thread.interrupted also clears the thread's interrupt status. A thread interrupt is
            // therefore reported once, while the flag set by interrupt stays until reset.
            return mInterrupted || Thread.interrupted();
        }

        public void peekInterruptStatus() throws InterruptedException {
            if (isInterrupted()) {
                throw new InterruptedException("User was cancelled the thread");
            }
        }

        public void interrupt() {
            mInterrupted = true;
        }

        public void reset() {
            mInterrupted = false;
        }
    }

    /**
     * Http事件监听器
     * 
     */
    public interface IEventListener {
        /**
         * 通知状态加
         * 
         * @param msg 任务结果消息
         */
        void onFinished(Message msg);
    }

    /**
     * When set, this listener replaces the built-in body reading and parse. run calls
     * onProceesResponse with the open stream, then onFinished unless the task was cancelled in
     * between.
     */
    public interface IProcessResponseListener {
        /**
         * 请求服务器后的返对处理
         * 
         * @param runner
         * @param input
         */
        void onProceesResponse(HttpTaskRunner runner, InputStream input);

        /**
         * 通知状态加
         * 
         * @param runner 当前任务
         */
        void onFinished(HttpTaskRunner runner);
    }

}
