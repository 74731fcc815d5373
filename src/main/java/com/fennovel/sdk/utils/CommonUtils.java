package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on other installed apps.
 */
public final class CommonUtils {

	/**
	 * True when a package of that name is installed.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
