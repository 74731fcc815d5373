/*
 * Runs GET and POST requests on the shared single-thread executor and reports the outcome to an
 * Android Handler. doGetTask and doPostTask wrap a request in a GetRunnable or PostRunnable,
 * submit it through SingleThreadPoolUtil and return it so the caller can cancel it. Each runnable
 * calls get or post up to REPLAY_TIMES times, stopping once it has a result or is cancelled, then
 * sends one message whose what is HTTP_UTIL_IS_OVER and whose data holds the result. One static
 * HttpListener, set through setHttpListener, receives onSuccess and onError; get clears it when it
 * finishes, post does not.
 */
package com.fennovel.sdk.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.fennovel.sdk.http.JHttpConnectUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HttpUtil {

	public static final String TAG = "TAG";

	/**
	 * Both timeouts are in milliseconds: 1000 * 10 = 10 seconds each, applied in
	 * getConnectionRequestProperty.
	 */
	public static final int CONNECTION_TIME_OUT = 1000 * 10;
	public static final int READ_TIME_OUT = 1000 * 10;
	
	/**
	 * The runnables store the GET status code or the POST body under this key, and receivers read
	 * it back from msg.getData().
	 */
	public static String HTTP_UTIL_MSG_KEY = "httpUtil_msg_key";	//用于存放http结果集的key
	
	/**
	 * Used as msg.what on every completion message, so a handler that also receives other messages
	 * can tell these apart.
	 */
	public static final int HTTP_UTIL_IS_OVER = 999;
	
	/**
	 * This is the total number of attempts, not extra retries: run counts down from 5, so get or
	 * post is called at most five times.
	 */
	public static final int REPLAY_TIMES = 5;

	/**
	 * get and post throw for a null URL or for one shorter than this, e.g. "http" (4 characters).
	 */
	public static final int URL_LIMIT_LENGTH = 5;

	/**
	 * Get 提交任务
	 * 
	 * @param url
	 * @param handler 结果处理句柄，如不需要处理可传null
	 * @param cookie 传入cookie
	 * @return Runnable 返回Runnbale，供调用者销毁任务
	 */
	public static GetRunnable doGetTask(String url, Handler handler, String cookie) {
		// The task queues behind any earlier task on the single worker thread, so requests run one
		// at a time in submission order.
		GetRunnable getRun = new GetRunnable(url, handler, cookie);
		SingleThreadPoolUtil.execute(getRun);
		return getRun;
	}

	/**
	 * Post 提交任务
	 * 
	 * @param url
	 * @param params
	 * @param handler 结果处理句柄，如不需要处理可传null
	 * @param cookie 传入cookie
	 * @return Runnable 返回Runnbale，供调用者销毁任务
	 */
	public static PostRunnable doPostTask(String url, ArrayList<Pair<String, String>> params, Handler handler, String cookie) {
		PostRunnable postRun = new PostRunnable(url, params, handler, cookie);
		SingleThreadPoolUtil.execute(postRun);
		return postRun;
	}

	/**
	 * 通过GET方式访问http接口,
	 * @param url http接口
	 * @param interruptedObj 判断中断对象,
	 * @param cookie 传入的请求cookie
	 * @return statusCode Http状态码
	 * @throws Exception 抛出异常
	 */
	public static int get(String url, InterruptedObj interruptedObj, String cookie) throws Exception {
		// Stays -1 if the connection or status read fails; GetRunnable treats -1 as "no result
		// yet" and tries again.
		int statusCode = -1;
		Log.d(TAG, "get(), url: "+url);
		if (url == null || url.length() < URL_LIMIT_LENGTH) {
			throw new Exception("TAG : url is null");
		}
		try {
			//添加请求属性
			HttpURLConnection urlConn = getConnectionRequestProperty(url, "GET", cookie);
			// Checked before getResponseCode, so a task cancelled in the meantime stops before
			// reading the server's reply.
			if(interruptedObj!= null && interruptedObj.interrupteValue) {
				throw new InterruptedException();
			}
			//获得结果码
			statusCode = urlConn.getResponseCode();
			// 200代表请求成功
			switch (statusCode) {
			// Only 200 reaches onSuccess; any other code is returned to the caller with no
			// listener call.
			case HttpURLConnection.HTTP_OK:
				if (httpListener != null) {
					httpListener.onSuccess(urlConn);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Errors are logged and passed to onError but not rethrown, so get returns -1 instead
			// of throwing; only the URL check above throws.
			Log.e(TAG, e.getMessage());
			if (httpListener != null) {
				httpListener.onError(e);
			}
		} finally {
			// The listener is cleared after every get, so it serves at most one GET and must be
			// set again before the next request.
			if (httpListener != null) {
				httpListener = null;
			}
		}
		return statusCode;
	}

	/**
	 * 通过POST方式访问http接口
	 * @param url http接口
	 * @param params POST的数据参数集合
	 * @param interruptedObj 中断标志
	 * @param cookie 传入的请求cookie
	 * @return rel 返回结果集
	 * @throws Exception
	 */
	public static String post(String url, ArrayList<Pair<String, String>> params, InterruptedObj interruptedObj, String cookie) throws Exception {

		BufferedReader reader = null;
		OutputStreamWriter out = null;
		String rel = null;
		StringBuilder sb = new StringBuilder();

		if (url == null || url.length() < URL_LIMIT_LENGTH) {
			throw new Exception("TAG : url is null");
		}

		try {
			HttpURLConnection urlConn = getConnectionRequestProperty(url, "POST", cookie);

			// 添加判断
			if(interruptedObj!= null && interruptedObj.interrupteValue) {
				throw new InterruptedException();
			}

			// The body is written only when there are parameters; with none, the POST is sent with
			// an empty body.
			if (params != null && params.size() > 0) {
				out = new OutputStreamWriter(urlConn.getOutputStream(), "UTF-8");
				StringBuilder builder = new StringBuilder();
				for (Pair<String, String> pair : params) {
					String key = encode(pair.first);
					String value = encode(pair.second);
					builder.append(key + "=" + value + "&");
				}
				// Drops the trailing '&' left by the last pair, e.g. "a=1&b=2&" becomes "a=1&b=2".
				String ourData = builder.toString().substring(0,builder.length() - 1);
				out.write(ourData);
				out.flush();
				Log.e(TAG, url.toString() + "?" + ourData);
			}

			// 添加判断
			if(interruptedObj!= null && interruptedObj.interrupteValue) {
				throw new InterruptedException();
			}

			reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
			String line;

			// readLine strips line breaks, so each line is rejoined with "\n" and a non-empty
			// result always ends with a newline.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			if (httpListener != null) {
				httpListener.onSuccess(urlConn);
			}

		} catch (Exception e) {
			// Failures here, including the InterruptedException from cancellation and the
			// IOException that getInputStream throws for HTTP error codes, are swallowed after
			// onError, so control falls through to the empty-result check below.
			Log.e(TAG, e.getMessage());
			if (httpListener != null) {
				httpListener.onError(e);
			}
		} finally {
			try {
				if (out != null)
					out.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				if (httpListener != null) {
					httpListener.onError(e);
				}
				// Unlike request errors, a failure while closing is rethrown to the caller.
				throw e;
			}
		}

		rel = sb.toString();
		// An empty body and any swallowed failure both end in this exception, which makes
		// PostRunnable try again.
		if (rel.length() == 0) {
			throw new Exception("httpPost----result == null");
		}
		return rel;
	}

	/**
	 * Form-encodes with URLEncoder, so a space becomes '+'; if encoding throws, the raw string is
	 * used unchanged.
	 */
	private static String encode(String string) {
		String temp = string;
		try {
			temp = URLEncoder.encode(string, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 添加http请求属性
	 * @param url
	 * @param cookie 传入的请求cookie
	 * @return
	 */
	private static HttpURLConnection getConnectionRequestProperty(String url, String methord, String cookie) throws ProtocolException {
		// GET and POST get the same headers and timeouts; the cookie is sent only when non-empty,
		// and the log records only whether it was set, never its value.
		HttpURLConnection urlConn = JHttpConnectUtils.getConncetion(url);
		
		urlConn.setRequestProperty("user-agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; en-us; sdk Build/ECLAIR) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if(!TextUtils.isEmpty(cookie)) {
			urlConn.setRequestProperty("Cookie", cookie);
		}
		Log.d(TAG, "Cookie set: " + !TextUtils.isEmpty(cookie));
		urlConn.setRequestMethod(methord);
		urlConn.setConnectTimeout(CONNECTION_TIME_OUT);
		urlConn.setUseCaches(false);//为了不重用缓存
		// Output is enabled only for POST, so a GET never opens a request body.
		urlConn.setDoOutput("POST".equals(methord));//表示使用Post方式提交数据
		urlConn.setDoInput(true);//表示获取返回的数据
		urlConn.setReadTimeout(READ_TIME_OUT);
		return urlConn;
	}

	/**
	 * 用于存放用于判断是否要取消的对象,有关情况如取消正在执行的任务
	 * 
	 */
	private static class InterruptedObj {
		// 中断标志
		public volatile boolean interrupteValue = false;
	}

	/**
	 * Get处理线程
	 */
	public static class GetRunnable implements Runnable {

		private String url = null;
		private Handler handler = null;
		/**
		 * Passed into get and post so that a cancelTask call from another thread is seen by the
		 * running request; the volatile flag inside InterruptedObj makes the change visible across
		 * threads.
		 */
		private volatile InterruptedObj interruptedObj = null;
		private int replayTimes = REPLAY_TIMES;
		private String cookie;

		public GetRunnable(String url, Handler handler, String cookie) {
			this.url = url;
			this.handler = handler;
			this.cookie = cookie;
			this.interruptedObj = new InterruptedObj();
		}

		public void run() {
			int statusCode = -1;
			// Post-decrement: starting at 5 the body runs with 5, 4, 3, 2, 1 and the loop ends at
			// 0; the breaks end it early.
			while(replayTimes -- > 0) {
				// Any status, even an error code such as 404, counts as a result; only -1 leads to
				// another attempt.
				if (statusCode != -1) break;
				if(interruptedObj.interrupteValue) break;
				try {
					statusCode = HttpUtil.get(url, interruptedObj, cookie);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}
			// 发布结果前添加判断
			try {
				// A task cancelled at any point never messages the handler; the thrown
				// InterruptedException only jumps to the catch.
				if (interruptedObj.interrupteValue) {
					throw new InterruptedException();
				}
				if (handler != null) {
					Message msg = Message.obtain();
					Bundle msgBundle = new Bundle();
					// The int is boxed to Integer for putSerializable; the handler receives -1
					// when every attempt failed.
					msgBundle.putSerializable(HttpUtil.HTTP_UTIL_MSG_KEY, statusCode);
					msg.what = HttpUtil.HTTP_UTIL_IS_OVER;
					msg.setData(msgBundle);
					handler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 放弃任务
		 */
		public void cancelTask() {
			// Only sets the flag; a request in progress continues until it reaches its next check.
			interruptedObj.interrupteValue = true;
		}

		/**
		 * @return 是否被中断
		 */
		public boolean isCancled() {
			return interruptedObj.interrupteValue;
		}

	}

	/**
	 * Post处理线程
	 */
	public static class PostRunnable implements Runnable {

		private String url = null;
		private ArrayList<Pair<String, String>> params = null;
		private Handler handler = null;
		private volatile InterruptedObj interruptedObj = null;
		private int replayTimes = REPLAY_TIMES;
		private String cookie;

		public PostRunnable(String url, ArrayList<Pair<String, String>> params, Handler handler, String cookie) {
			this.url = url;
			this.params = params;
			this.handler = handler;
			this.cookie = cookie;
			this.interruptedObj = new InterruptedObj();
		}

		public void run() {
			String result = null;
			while(replayTimes -- > 0) {
				// post throws instead of returning null, so result stays null only while attempts
				// keep failing.
				if(result != null) break;
				if(interruptedObj.interrupteValue) break;
				try {
					// 连网，获取结果
					result = HttpUtil.post(url, params, interruptedObj, cookie);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}
			// 发布结果前添加判断
			try {
				if (interruptedObj.interrupteValue) {
					throw new InterruptedException();
				}
				if (handler != null) {
					Message msg = Message.obtain();
					Bundle msgBundle = new Bundle();
					// result is null if all five attempts failed.
					msgBundle.putSerializable(HttpUtil.HTTP_UTIL_MSG_KEY, result);
					msg.what = HttpUtil.HTTP_UTIL_IS_OVER;
					msg.setData(msgBundle);
					handler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 放弃任务
		 */
		public void cancelTask() {
			interruptedObj.interrupteValue = true;
		}

		/**
		 * @return 是否被中断
		 */
		public boolean isCancled() {
			return interruptedObj.interrupteValue;
		}
	}

	/**
	 * 该接口用于监听并处理Http访问后的结果
	 * 
	 */
	public interface HttpListener {

		public void onSuccess(HttpURLConnection urlConn);

		public void onError(Exception e);
	}

	/**
	 * Static and shared by every request, so whatever is set here applies to the next GET or POST
	 * that runs on the worker thread.
	 */
	private static HttpListener httpListener = null;

	public static void setHttpListener(HttpListener ll) {
		httpListener = ll;
	}

}
