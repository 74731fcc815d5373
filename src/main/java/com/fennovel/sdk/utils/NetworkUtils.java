/*
 * Reports network state in two ways, each reading ConnectivityManager through a different context.
 * isNetworkAvailable uses the SDK-wide application context to check whether any network is
 * connected. getNetworkType2 uses the given context to rank the active network. The rank is 0 for
 * no connection or a type other than Wi-Fi or mobile, 1 for mobile with a proxy host set, 2 or 3
 * for slow or fast mobile radio without a proxy, and 4 for Wi-Fi.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;

public final class NetworkUtils {

	/**
	 * 网络是否可用
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		// AppConfig's appContext must be set before the first call.
		ConnectivityManager cm = (ConnectivityManager) AppConfig.getInstance().appContext.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] nis = cm.getAllNetworkInfo();
			if (nis != null) {
				for (int i = 0; i < nis.length; i++) {
					// Returns true at the first entry that is CONNECTED, whatever its type and
					// even if it is not the active network.
					if (nis[i].getState() == NetworkInfo.State.CONNECTED) {
						Logger.logVerbose("TAG", "network is available and name is ->" + nis[i].getTypeName());
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * To check the Network Type.
	 * 
	 */
	public static int getNetworkType2(Context context) {
		ConnectivityManager conn_Mgr = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conn_Mgr.getActiveNetworkInfo();
		// A missing or disconnected active network gives 0.
		if (network != null && network.isConnected()) {
			String typeName = network.getTypeName();
			if (typeName.equalsIgnoreCase("WIFI")) {
				return 4;
			} else if (typeName.equalsIgnoreCase("MOBILE")) {
				String APNName = Proxy.getDefaultHost();
				// A non-empty default proxy host skips the radio check and returns 1.
				if (TextUtils.isEmpty(APNName)) {

					TelephonyManager tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					boolean isFastMoblieNetwork = false;
					// Fast: EVDO 0, A and B, HSDPA, HSPA, HSUPA, HSPAP, UMTS, EHRPD and LTE. Slow:
					// 1xRTT, CDMA, EDGE, GPRS, iDEN, unknown, and any type not listed, 5G NR
					// included. Example: LTE with no proxy gives 3, and EDGE gives 2.
					switch (tm.getNetworkType()) {
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						isFastMoblieNetwork = false;
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						isFastMoblieNetwork = false;
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						isFastMoblieNetwork = false;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
						isFastMoblieNetwork = false;
						break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
						isFastMoblieNetwork = true;
						break;

					case TelephonyManager.NETWORK_TYPE_EHRPD:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_IDEN:
						isFastMoblieNetwork = false;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						isFastMoblieNetwork = true;
						break;
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						isFastMoblieNetwork = false;
						break;
					default:
						isFastMoblieNetwork = false;

					}
					if (isFastMoblieNetwork) {
						return 3;
					} else {
						return 2;
					}

				}
				return 1;
			}
		} else {
			return 0;
		}

		// Reached when the active network is connected but is neither Wi-Fi nor mobile, for
		// example Ethernet.
		return 0;
	}
}
