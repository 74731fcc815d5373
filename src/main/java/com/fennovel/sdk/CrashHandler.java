/*
 * Acts as the process's default uncaught-exception handler: it turns a crash into a short text
 * report, starts ErrorActivity in a new task with the report as EXTRA_TEXT, then kills the
 * process. The report is crashLog's content followed by the exception and its causes, each reduced
 * to selected stack frames, and the whole is kept under 2048 characters. The handler that was the
 * default at construction is used only when handleException declines, which happens only for a
 * null throwable.
 */
package com.fennovel.sdk;

import android.content.Context;
import android.content.Intent;

import com.fennovel.sdk.activity.ErrorActivity;
import com.fennovel.sdk.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 捕获全局未捕获的异常，并打开错误页面
 */
public class CrashHandler implements UncaughtExceptionHandler {
	
	// 系统默认的UncaughtException处理类
	private UncaughtExceptionHandler defaultHandler;
	// 程序的Context对象
	private Context context = null;
	/**
	 * The number of leading frames always written for an exception before the search for SDK
	 * frames.
	 */
	private static int maxStackDepth = 3;
	/**
	 * A frame whose class name contains this text counts as the SDK's own code.
	 */
	private static String packagePrefix = "com.fennovel.sdk";
	/**
	 * Copied at the start of every report; it is static, so all instances share it.
	 */
	private static StringBuffer crashLog = new StringBuffer();
	private static String TAG = CrashHandler.class.getSimpleName();

	/**
	 * 构造函数.
	 * 
	 * @param ctx
	 *            The context to attach to
	 */
	public CrashHandler(Context ctx) {
		// Must be built before it is installed as the default, otherwise defaultHandler would
		// point back to this object.
		Logger.logError(TAG, "JdUncaughtExceptionHandler() ------>," + ctx);
		context = ctx;
		// 获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Show the error page for the exception, or pass it to the default handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		Logger.logError(TAG, "uncaughtException() ------>," + ex.toString());
		// handleException returns false only for a null throwable; in every other case it has
		// already ended the process.
		if (!handleException(ex)) {
			if (defaultHandler != null) {
				// 如果用户没有处理则让系统默认的异常处理器来处理
				defaultHandler.uncaughtException(thread, ex);
			} else {
				
				try {
					Thread.sleep(3000); // 没有默认处理器时等待3秒再退出
				} catch (InterruptedException ie) {
					Logger.logInfo(TAG, "uncaughtException->Error : ", ie);
				}
				
				exitProcess();
			}
		}
	}

	/**
	 * Handle the exceptions to be logged.
	 * 
	 * @param ex
	 *            analyzed exception
	 * @return true if the exception was handled
	 */
	private boolean handleException(final Throwable ex) {
		Logger.logError(TAG, "handleException  -----> ex: " + ex);
		// A null throwable is declined, so uncaughtException falls back to the saved default
		// handler.
		if (ex == null) {
			return false;
		}
		final String crashReport = buildCrashReport(ex);
		Logger.logError(TAG, crashReport);
		
		 Logger.logError(TAG, "handleException  -----> ErrorActivity.class ");
		 Intent intent = new Intent(context, ErrorActivity.class);
		 intent.putExtra(Intent.EXTRA_TEXT, crashReport);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// flag必须设置，否则报错
		 context.startActivity(intent);
		 // Ends the process straight after asking for ErrorActivity, so the return below is
		 // reached only if the process survives.
		 exitProcess();
		return true;
	}

	/**
	 * Exit the application.
	 */
	private static void exitProcess() {
		Logger.logError(TAG, "exit()  ----->");
		// Close the application
		android.os.Process.killProcess(android.os.Process.myPid());
		// Runs only if killProcess has not already ended the process, and exits with status 10.
		System.exit(10);
	}

	/**
	 * Build a crash report for the exception.
	 * 
	 * @param exception
	 * @return
	 */
	private static String buildCrashReport(final Throwable exception) {
		
		Logger.logError(TAG, "JdUncaughtExceptionHandler->The original Exception: " + exception.toString());
		
		try {
			// Report = crashLog + the exception chain; if building it throws, the stack trace of
			// that new exception is returned instead.
			StringBuffer crashReport = new StringBuffer();
			crashReport.append(crashLog.toString());
			appendException(exception, crashReport, true);
			Logger.logError(TAG, "JdUncaughtExceptionHandler->size = " + crashReport.length());
			Logger.logError(TAG, crashReport.toString());
			return crashReport.toString();
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String s = sw.toString();
			return s;
		}
	}

	/**
	 * Append an exception to the current crash report. This method recurses
	 * into the causes.
	 * 
	 * @param exception
	 *            The current exception
	 * @param crashReport
	 *            The crash report
	 * @param isOrigin
	 *            true if this is the original exception
	 */
	private static void appendException(Throwable exception, StringBuffer crashReport, boolean isOrigin) {
		if (exception == null) {
			return;
		}

		// This level is built in tempReport first and then appended only as far as the
		// 2048-character budget allows.
		StringBuffer tempReport = new StringBuffer();
		// always fill the first part
		if (isOrigin || exception.getCause() == null) {
			/* 添加出错文件的一些基本信息 */
			tempReport.append(exception.toString());
			tempReport.append("-");
			StackTraceElement[] elements = exception.getStackTrace();
			int iFirstOfApk = -1;
			// Example with maxStackDepth 3 and no cause, for frames [android, android, android,
			// java, sdk, other]: frames 0 to 2 are always written, the first SDK frame found at 4
			// is written and sets iFirstOfApk to 4, then 5 is written because 5 >= 4; an SDK frame
			// among the first three sets iFirstOfApk to 3, so every later frame is written; with a
			// cause, scanning stops after frame 2.
			for (int i = 0; i < elements.length; i++) {
				if (i < maxStackDepth) {
					// always log the first stackDepth stack entries
					appendStackLine(i, elements, tempReport);
					if (elements[i].getClassName().contains(packagePrefix)) {
						iFirstOfApk = maxStackDepth;
					}
				} else {
					// then log from the first entry of this package onwards
					if (exception.getCause() == null) {
						if (iFirstOfApk == -1) {
							if (elements[i].getClassName().contains(packagePrefix)) {
								appendStackLine(i, elements, tempReport);
								iFirstOfApk = i;
							}
						} else {
							if (exception.getCause() == null && i >= iFirstOfApk) {
								appendStackLine(i, elements, tempReport);
							}
						}
					} else {
						// the cause is appended below
						break;
					}
				}
			}

			// Causes are written inside this level's tempReport, so the deepest cause is appended
			// before its wrapper's text is copied out.
			if (exception.getCause() != null) {
				// cause
				appendException(exception.getCause(), tempReport, false);
			} else if (iFirstOfApk == -1) {
				// we did not find a single entry from this package
				Logger.logVerbose(TAG, "JdUncaughtExceptionHandler->recordLine == -1recordLine == -1");
				for (int i = maxStackDepth - 1; i < elements.length; i++) {
					appendStackLine(i, elements, tempReport);
				}
			}
		} else {
			// only the cause is appended
			appendException(exception.getCause(), tempReport, false);
		}

		// are we over the limit (2048 chars)
		int lenTemp = 2048 - crashReport.length() - 1;
		if (lenTemp > 0) {
			// there is enough to copy
			if (tempReport.length() > lenTemp) {
				// cant cat the whole thing
				crashReport.append(tempReport.substring(tempReport.length() - lenTemp, tempReport.length() - 1));
			} else {
				// cat the whole thing
				crashReport.append(tempReport);
			}
		}
	}

	/**
	 * Append one stack entry.
	 * 
	 * @param line
	 *            the index of the stack entry
	 * @param elements
	 *            the stack trace
	 * @param crashReport
	 *            the current crash report
	 */
	private static void appendStackLine(int line, StackTraceElement[] elements, StringBuffer crashReport) {
		// Each frame becomes "Class.method(line)" followed by a newline.
		crashReport.append(elements[line].getClassName() + "." + elements[line].getMethodName() + "(" + elements[line].getLineNumber() + ")\n");
	}
}
