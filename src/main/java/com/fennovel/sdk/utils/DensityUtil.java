package com.fennovel.sdk.utils;

import android.content.Context;

/**
 * Density helper.
 */
public final class DensityUtil {

	/**
	 * One dip in pixels of the context's screen, rounded.
	 */
	public static int dipToPx(Context context) {
		return DisplayUtils.dpToPx(context, 1);
	}
}
