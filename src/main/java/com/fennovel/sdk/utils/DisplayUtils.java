package com.fennovel.sdk.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public final class DisplayUtils {

	/**
	 * dp in pixels of the context's screen, rounded, e.g. 20 dp at density 3 is 60.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
