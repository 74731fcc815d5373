package com.fennovel.sdk.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Opens HttpURLConnections and reads the cookie a server sets on one.
 */
public class JHttpConnectUtils {

	/**
	 * Opens a connection to the url with HttpTaskRunner.TIME_OUT_DEALY as connect and read
	 * timeout. Nothing is sent yet; null when the url cannot be opened.
	 */
	public static HttpURLConnection getConncetion(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(HttpTaskRunner.TIME_OUT_DEALY);
			conn.setReadTimeout(HttpTaskRunner.TIME_OUT_DEALY);
			return conn;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The name=value part of every Set-Cookie header of the response, joined with ";", or null
	 * when the response sets none.
	 */
	public static String getHttpCookie(HttpURLConnection conn) {
		StringBuilder sb = new StringBuilder();
		// The header name's case depends on the server and the connection class, e.g. "Set-cookie".
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for (String cookie : header.getValue()) {
					if (sb.length() > 0) {
						sb.append(";");
					}
					int end = cookie.indexOf(';');
					sb.append(end < 0 ? cookie : cookie.substring(0, end));
				}
			}
		}
		return sb.length() == 0 ? null : sb.toString();
	}
}
