/*
 * Fires GET requests in the background and returns nothing to the caller. A singleton owns a fixed
 * thread pool, which is created on the first send and recreated if it has been shut down. Each
 * request runs as a task that builds a query string from a parameter map, opens a connection and
 * only logs the response code. Request failures are printed, not rethrown. shutdown drops both the
 * pool and the singleton, so the next getInstance builds a fresh sender.
 */
package com.fennovel.sdk.utils;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class HttpSender {
	private static final String TAG = HttpSender.class.getSimpleName();
	/**
	 * Read only when a pool is created, so a change affects only pools made afterwards.
	 */
	public static int threadCount = 3;
	private static HttpSender instance;
	private ExecutorService executor;

	public static synchronized HttpSender getInstance() {
		if (instance == null) {
			instance = new HttpSender();
		}
		return instance;
	}

	public final void shutdown() {
		if (executor != null) {
			// shutdownNow tries to interrupt running requests and drops the queued ones.
			executor.shutdownNow();
		}
		executor = null;
		instance = null;
	}

	public final void sendGet(String url, Map<String, String> params) {
		GetRequestTask task = new GetRequestTask(url, params);
		// Also covers a sender that is still referenced after shutdown nulled its pool.
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadCount);
		}
		try {
			executor.execute(task);
		} catch (RejectedExecutionException rej) {
			// 当发生RejectedExecutionException时，代表该任务线程池已经shutdown了
			executor = null;
			// The task is retried once on a new pool; a second rejection is passed on to the
			// caller.
			executor = Executors.newFixedThreadPool(threadCount);
			try {
				executor.execute(task);
			} catch (RejectedExecutionException rej2) {
				throw rej2;
			}
		}
	}

	/**
	 * Holds the url and map references as given; the map is read only when the task runs on a pool
	 * thread, so later changes to it can show up in the request.
	 */
	public final class GetRequestTask implements Runnable {
		String url;
		Map<String, String> params;

		public GetRequestTask(String u, Map<String, String> p)
        {
          this.url = u;
          this.params = p;
        }

		@Override
		public final void run() {
			// A null or empty url makes the task do nothing.
			if (!TextUtils.isEmpty(url)) {
				HttpURLConnection conn = null;
				try {
					// Builds url?k1=v1&k2=v2 and then drops the trailing '&'. Only values are
					// URL-encoded; keys are appended as given. For example, {a:"x y"} gives
					// url?a=x+y. A null value (the missing pin of an error report) is sent empty.
					StringBuilder paramSb = new StringBuilder();
	                if (params != null && params.size() != 0) {
	                  paramSb.append(url).append("?");

	                  for (Map.Entry<String, String> p : params.entrySet()) {
	                    paramSb.append((String)p.getKey()).append("=")
	                      .append(p.getValue() == null ? "" : URLEncoder.encode((String)p.getValue(), "utf-8"));
	                    paramSb.append("&");
	                  }
	                  paramSb.deleteCharAt(paramSb.length() - 1);
	                } else {
	                  paramSb.append(url);
	                }
	                
	        		conn = null;
	        		conn = (HttpURLConnection)new URL(paramSb.toString()).openConnection();
	        		conn.setRequestMethod("GET");
	        		conn.setRequestProperty("encoding", "UTF-8");
	        		// Only connecting is limited, to 5 seconds; no read timeout is set here.
	        		conn.setConnectTimeout(5000);
	        		conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
	        		conn.setUseCaches(false);

	        		// getResponseCode sends the request. The body is never read, and only the
	        		// status code is logged, at debug level.
	        		int responseCode = conn.getResponseCode();
	        		if (responseCode == 200) {
	        		    Logger.logDebug(TAG,"MainActivity call crash upload responseCode:200");
	        		} else {
	                	Logger.logDebug(TAG, "MainActivity call crash upload responseCode:"+conn.getResponseCode());
	        		}

				} catch (Exception e) {
					// Any failure, such as a malformed url or an encoding error, is printed and
					// ends the task.
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}
	}
}
