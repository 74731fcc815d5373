package com.fennovel.sdk.utils;

/**
 * The older logging facade of the BaseApplication line, handing on to {@link Logger}.
 */
public final class Log {

	/** Console logging on or off; BaseApplication sets it from Constants.DEBUG_ENABLED. */
	public static boolean LOG = false;

	public static void setNeedPrintToFile(boolean needPrint, String logPath, boolean clean) {
		Logger.enabled = LOG;
		Logger.init(needPrint, logPath);
	}

	public static void v(String tag, String msg) {
		Logger.verbose(tag, msg);
	}

	public static void d(String tag, String msg) {
		Logger.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Logger.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Logger.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Logger.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Logger.e(tag, msg, tr);
	}
}
