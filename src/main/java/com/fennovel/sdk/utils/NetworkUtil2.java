package com.fennovel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Connection details used by ActivityBase to notice a change of network.
 */
public final class NetworkUtil2 {
	private static final String TAG = NetworkUtil2.class.getSimpleName();

	/**
	 * The kind of the active connection: 1 Wi-Fi, 2 mobile, 0 none or another kind.
	 */
	public static final class ConnectionInfo {
		public int type;
	}

	public static ConnectionInfo getConnectionInfo(Context context) {
		ConnectionInfo info = new ConnectionInfo();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			if (network.getType() == ConnectivityManager.TYPE_WIFI) {
				info.type = 1;
			} else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
				info.type = 2;
			}
		}
		return info;
	}

	/**
	 * The first IPv4 address of a network interface that is not the loopback, or null.
	 */
	public static String getMobileIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, e.toString());
		}
		return null;
	}

	/**
	 * WifiInfo.getIpAddress() holds the first byte lowest, e.g. 0x0101A8C0 is "192.168.1.1".
	 */
	public static String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	public static void reportNetworkChange() {
		Logger.logInfo(TAG, "network changed");
	}
}
