package com.fennovel.sdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennovel.sdk.utils.NetworkUtils;

import java.net.HttpURLConnection;

/**
 * Connections and network type checks for the http tasks.
 */
public class NetUtils {

	/**
	 * A connection to the url with connect and read timeouts set, or null when it cannot be
	 * opened (see JHttpConnectUtils.getConncetion).
	 */
	public static HttpURLConnection getConncetion(Context context, String url) {
		return JHttpConnectUtils.getConncetion(url);
	}

	/**
	 * True when the active network is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		return NetworkUtils.getNetworkType2(context) == 4;
	}

	/**
	 * "ACCESS_TYPE_" and the type name of the active connected network, e.g. "ACCESS_TYPE_WIFI"
	 * or "ACCESS_TYPE_MOBILE"; null when none is connected.
	 */
	public static String getNetworkClass(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return null;
		}
		return "ACCESS_TYPE_" + network.getTypeName();
	}
}
