/*
 * Performs one blocking HTTP GET or POST when run and hands the outcome to a listener. Subclasses
 * supply query and body parameters by overriding putUrlSubjoins and putBodys, which run calls
 * before every request after clearing the maps. Values put outside those hooks before run are
 * therefore discarded. run builds the URL, applies the header map, which is static and so shared
 * by every instance, and writes any form body. It then maps the status to one callback: 200 with
 * content goes to onSuccess, 301/302 to the redirect listener, other codes and timeouts to
 * onServerException, and other failures to onException.
 */
package com.fennovel.sdk.http.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennovel.sdk.utils.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTaskRunner implements Runnable {
	public static final String TAG = HttpTaskRunner.class.getSimpleName();
	public static final int TIME_OUT_DEALY = 30 * 1000;
	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	protected Map<String, String> mPostBodyes;
	protected Map<String, String> mUrlSubjoin;
	protected String encode = "UTF-8";//发送编码
	protected String recv_encode = "UTF-8";//接收的编码
	public String mMethod = HTTP_GET;

	public String mUrl;
	protected String mCookie;
	private Type entityType;

	/**
	 * The three default headers go into the static map, so each construction rewrites them for all
	 * instances; clearRequestProperty drops them along with any custom ones.
	 */
	public HttpTaskRunner(Type entityType) {
		this.entityType = entityType;
		setRequestProperty("connection", "Keep-Alive");
		setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		setRequestProperty("accept", "*/*");
	}

	/**
	 * run passes the success value untyped: a JSONObject when isReturnJson is true, otherwise the
	 * Gson result for entityType.
	 */
	public static interface OnEventListener<T> {
		void onSuccess(T entity);

		void onException(int respCode, String respContent, String message, Exception e);

		void onServerException(int respCode, String respContent, String message);
	}

	/**
	 * 向url里面添加参数
	 *
	 */
	public void putUrlSubjoins() {
	}

	/**
	 * 清空url参数
	 */
	public void clearUrlSubjion() {
		if (mUrlSubjoin != null) {
			mUrlSubjoin.clear();
		}
	}

	/**
	 * 返回拼接url的字符串
	 */
	public String urlSubjoin() {
		// Clearing first makes the hook the single source of parameters; a value put earlier is
		// erased here unless putUrlSubjoins puts it again.
		clearUrlSubjion();
		putUrlSubjoins();
		StringBuffer sb = new StringBuffer();
		String urlPara = null;
		if (mUrlSubjoin != null && mUrlSubjoin.size() != 0) {
			try {
				for (Map.Entry<String, String> entity : mUrlSubjoin.entrySet()) {
					sb.append(entity.getKey().toString());
					sb.append("=");
					// Keys are appended as given and only values are URL-encoded with encode, so
					// {q="a b"} yields "q=a+b"; HashMap gives no fixed pair order.
					sb.append(URLEncoder.encode(entity.getValue().toString(), encode));
					sb.append("&");
				}
				// Drops the trailing "&" left by the loop.
				if (sb.length() > 0) {
					sb = sb.deleteCharAt(sb.length() - 1);
				}
				urlPara = sb.toString();
			} catch (Exception ex) {

			}
		}
		// Returns null when there are no parameters or encoding throws, which leaves the URL
		// without a query.
		return urlPara;
	}

	public void putUrlSubjoin(String key, double value) {
		putUrlSubjoin(key, String.valueOf(value));
	}

	public void putUrlSubjoin(String key, long value) {
		putUrlSubjoin(key, String.valueOf(value));
	}

	public void putUrlSubjoin(String key, int value) {
		putUrlSubjoin(key, String.valueOf(value));
	}

	/**
	 * 将String类型添加参数
	 */
	public void putUrlSubjoin(String key, String value) {
		// Empty keys and null values are ignored; a repeated key replaces the earlier value.
		if (!TextUtils.isEmpty(key) && value != null) {
			if (mUrlSubjoin == null) {
				mUrlSubjoin = new HashMap<String, String>();
			}
			mUrlSubjoin.put(key, value);
		}
	}

	/**
	 * 向body里面添加参数
	 */
	public void putBodys() {
	}

	/**
	 * 清空body参数
	 */
	public void clearBody() {
		if (mPostBodyes != null) {
			mPostBodyes.clear();
		}
	}

	public void putPostBody(String key, long value) {
		putPostBody(key, String.valueOf(value));
	}

	public void putPostBody(String key, int value) {
		putPostBody(key, String.valueOf(value));
	}

	/**
	 * 将String类型添加参数
	 */
	public void putPostBody(String key, String value) {
		if (!TextUtils.isEmpty(key) && value != null) {
			if (mPostBodyes == null) {
				mPostBodyes = new HashMap<String, String>();
			}
			mPostBodyes.put(key, value);
		}
	}

	/**
	 * 返回拼接body的字符串
	 */
	private String encodedBody() {
		// Same clear-then-hook order as urlSubjoin, so body values must be put inside putBodys.
		clearBody();
		putBodys();

		StringBuffer sb = new StringBuffer();
		String bodyPara = null;
		if (mPostBodyes != null && mPostBodyes.size() != 0) {
			try {
				for (Map.Entry<String, String> entity : mPostBodyes.entrySet()) {
					sb.append(entity.getKey().toString());
					sb.append("=");
					sb.append(URLEncoder.encode(entity.getValue().toString(), encode));
					sb.append("&");
				}

				if (sb.length() > 0)
					sb = sb.deleteCharAt(sb.length() - 1);
				bodyPara = sb.toString();
			} catch (Exception ex) {
			}
		}
		return bodyPara;
	}

	protected static Map<String, String> mRequestPropertys;

	public static void setRequestProperty(String strKey, String strValue) {
		if (mRequestPropertys == null) {
			mRequestPropertys = new HashMap<String, String>();
		}
		mRequestPropertys.put(strKey, strValue);
	}

	public static void clearRequestProperty() {
		if (mRequestPropertys != null) {
			mRequestPropertys.clear();
		}
		// run iterates this map, so after clearing, setRequestProperty or a new instance must
		// recreate it before the next request.
		mRequestPropertys = null;
	}

	/**
	 * 返回请求URL地址。
	 *
	 * @return String。
	 */
	private String makeRequestUrl() {
		StringBuffer url = new StringBuffer();
		url.append(mUrl);
		String subjoin = urlSubjoin();
		if (!TextUtils.isEmpty(subjoin)) {
			if (url.toString().endsWith("?"))
				url.append(subjoin);
			else
				url.append("?").append(subjoin);
		}
		return url.toString();
	}

	@Override
	public void run() {
		String _url = makeRequestUrl();
		Logger.debug(TAG, "------ HttpTaskRunner.Task->run->the url is:" + _url);
		InputStream responseStream = null;
		DataOutputStream request = null;
		HttpURLConnection conn = null;
		int responseCode = 0;
		String responseContent = null;
		try {
			URL url = new URL(_url);
			conn = (HttpURLConnection) url.openConnection();

			for (Map.Entry<String, String> entry : mRequestPropertys.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
			conn.setUseCaches(false);
			// Redirects are not followed automatically, so 301/302 reach the branch below, which
			// records Location.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestProperty("Cookie", mCookie);
			// only whether a cookie is set is logged, not its value
			Logger.info(TAG, "--------  cookie: " + (mCookie != null ? "***" : null));
			// Both limits are 30 seconds; either lapse raises SocketTimeoutException, reported
			// through onServerException.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);

			byte[] reqParam = null;
			if (mMethod.equals("POST")) {
				// Output must be enabled before connect for the body to be written afterwards.
				conn.setDoOutput(true);
				try {
					conn.setRequestMethod(mMethod);
					String reqStr = encodedBody();
					if (!TextUtils.isEmpty(reqStr)) {

						try {
							// The body bytes use recv_encode while values were URL-encoded with
							// encode; both default to UTF-8, and Content-Length matches this byte
							// count.
							reqParam = reqStr.getBytes(recv_encode);
						} catch (UnsupportedEncodingException e) {
							reqParam = reqStr.getBytes();
						}

						conn.setRequestProperty("Content-Length", Integer.toString(reqParam.length));
					}

				} catch (ProtocolException e) {
					// A rejected method is only logged; the request still proceeds.
					Logger.error(TAG, "", e);
				}
			}

			conn.connect();

			// The body is sent only for POST with non-empty parameters; a POST with none writes
			// nothing.
			if (mMethod.equals("POST") && reqParam != null) {
				request = new DataOutputStream(conn.getOutputStream());
				request.write(reqParam);
				request.flush();
				request.close();
			}

			// Reading the status waits for the server's reply, bounded by the read timeout.
			responseCode = conn.getResponseCode();

			Logger.debug(TAG, "------ HttpTaskRunner->httpRequest->responseCode is -------" + responseCode);
			if (HttpURLConnection.HTTP_OK == responseCode) {
				responseStream = conn.getInputStream();
				if (responseStream != null) {
					responseContent = stream2String(responseStream);
					Logger.debug(TAG, "------ HttpTaskRunner->httpRequest->responseContent is -------" + responseContent);

					if (!TextUtils.isEmpty(responseContent)) {
						if (listener != null) {
							// Parse errors from JSONObject or Gson land in the generic Exception
							// handler and reach onException.
							if (isReturnJson()) {
								JSONObject jsonObject = new JSONObject(responseContent);
								listener.onSuccess(jsonObject);
							} else {
								Gson gson = new Gson();
								listener.onSuccess(gson.fromJson(responseContent, entityType));
							}
						}
					} else {
						// A 200 with an empty body is treated as a failure, not a success.
						if (listener != null) {
							listener.onException(responseCode, responseContent, "run(),responseContent is null", null);
						}

					}
				} else {
					if (listener != null) {
						listener.onException(responseCode, responseContent, "run(),responseStream is null", null);
					}
				}
			} else if (HttpURLConnection.HTTP_MOVED_PERM == responseCode || HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
				responseContent = null;
				// mUrl takes the Location value, so running this runner again requests the new
				// address; a redirect fires no success or error callback, only onRedirect when
				// that listener is set.
				String redirectUrl = conn.getHeaderField("Location");
				if (!TextUtils.isEmpty(redirectUrl))
					mUrl = redirectUrl;
				if (onRedirectListener != null) {
					onRedirectListener.onRedirect(responseCode, responseContent, redirectUrl);
					Logger.warn(TAG, "------ HttpTaskRunner:redirect:responseCode=" + responseCode + ",redirectUrl=" + redirectUrl + ",responseContent=" + responseContent);
				}
				return;
			} else {
				// For other statuses the body comes from the error stream, which may be null; each
				// case ends in onServerException.
				responseStream = conn.getErrorStream();
				if (responseStream != null) {
					responseContent = stream2String(responseStream);

					if (!TextUtils.isEmpty(responseContent)) {
						if (listener != null) {
							listener.onServerException(responseCode, responseContent, "run(),conn.getErrorStream()=" + responseContent);
						}
					} else {
						if (listener != null) {
							listener.onServerException(responseCode, responseContent, "run(),responseContent is null");
						}
					}
				} else {
					if (listener != null) {
						listener.onServerException(responseCode, responseContent, "run(),responseStream is null");
					}
				}
			}
		} catch (SocketTimeoutException e) {
			Logger.error(TAG, "------ HttpTaskRunner.run().SocketTimeoutException() -------", e);
			if (listener != null) {
				listener.onServerException(responseCode, responseContent, "run().SocketTimeoutException{},服务器响应超时");
			}
		} catch (NullPointerException e) {
			Logger.error(TAG, "------ HttpTaskRunner.run().NullPointerException() -------", e);
			if (listener != null) {
				listener.onException(responseCode, responseContent, "run().NullPointerException{}", e);
			}

		} catch (Exception e) {
			Logger.error(TAG, "------ HttpTaskRunner.run().Exception()  ------", e);
			if (listener != null) {
				listener.onException(responseCode, responseContent, "run().Exception{}", e);
			}
		} finally {
			// Streams are closed and the connection released on every path, including the redirect
			// return.
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {

				}
			}

			if (request != null) {
				try {
					request.close();
				} catch (IOException e) {

				}
			}

			if (conn != null)
				conn.disconnect();
		}

	}

	/**
	 * 将数据流以字符串返回
	 *
	 * @param stream 输入流对象
	 * @return String, 流中读取到的字符串
	 */
	private String stream2String(InputStream stream) throws IOException, NullPointerException {
		// Lines are decoded with recv_encode and rejoined with "\n" with no trailing newline, so
		// "a\r\nb\n" becomes "a\nb".
		if (stream == null)
			throw new NullPointerException();
		BufferedReader breader = new BufferedReader(new InputStreamReader(stream, recv_encode));
		StringBuffer sbuffer = new StringBuffer();
		String line = breader.readLine();
		while (line != null) {
			sbuffer.append(line);
			line = breader.readLine();
			if (line != null)
				sbuffer.append("\n");
		}
		return sbuffer.toString();
	}

	private OnEventListener listener;

	public void setOnEventListener(OnEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Subclasses return true to receive a JSONObject instead of a Gson-built entity.
	 */
	public boolean isReturnJson() {
		return false;
	}

	public interface OnTimeOutOrRedirectListener {
		void onRedirect(int respCode, String respContent, String redirectUrl);
	}

	private OnTimeOutOrRedirectListener onRedirectListener;

	public void setRedirectListener(OnTimeOutOrRedirectListener l) {
		this.onRedirectListener = l;
	}
}
