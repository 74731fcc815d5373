package com.fennovel.sdk.utils;

/**
 * Short logging calls of the chat screen's classes, handing on to {@link Logger}.
 */
public final class LogUtils {

	public static void debug(String tag, String msg) {
		Logger.debug(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Logger.warn(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Logger.error(tag, msg, tr);
	}
}
