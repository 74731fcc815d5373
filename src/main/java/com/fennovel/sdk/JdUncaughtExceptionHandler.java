/*
 * Crash handler that turns an uncaught exception into a short, length-capped trace text, shows it
 * in ErrorActivity and kills the process. uncaughtException passes the throwable to
 * handleException, which calls resolve; resolve puts the contents of errorDataBuffer first, then
 * resolveCause walks the cause chain and cuts the stack frames down toward those whose class name
 * contains KEYWORD. The default handler in place at construction time is kept and used only when
 * handleException declines, which happens only for a null throwable.
 */
package com.fennovel.sdk;

import android.content.Context;
import android.content.Intent;

import com.fennovel.sdk.activity.ErrorActivity;
import com.fennovel.sdk.utils.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class JdUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static String TAG = JdUncaughtExceptionHandler.class.getSimpleName();
	/** 日志 最长 2K */
	private static final int MAX_LOG_LENGTH = 2048 ;
	protected final static String ERROR_MAIL = "" ;
	
	private static StringBuffer errorDataBuffer = new StringBuffer() ;

	private static int FRIST_LINE = 3 ;
	/**
	 * jd包名或者关键字
	 */
	private static String KEYWORD = "com.jd.im.person" ;

	private Context context = null ;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public JdUncaughtExceptionHandler(Context context) {
		Log.e(TAG, "JdUncaughtExceptionHandler() ------>," + context);
		this.context = context ;
		// Read before the caller installs this object as the default, so it holds the handler that
		// was in place earlier.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaughtException() ------>," + ex.toString());
		if (!handleException(ex)) {
			if (mDefaultHandler != null) {
				this.mDefaultHandler.uncaughtException(thread, ex);
			} else {
				// With no earlier handler, the thread waits 3 seconds before the process is ended.
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					Log.e(TAG, "uncaughtException->Error : ", e);
				}
				exit();
			}
		}
	}

	/**
	 * 结束当前进程.
	 */
	private void exit() {
		Log.e(TAG, "exit()  ----->");
		android.os.Process.killProcess(android.os.Process.myPid());
		// System.exit(10) follows killProcess, with exit status 10.
		System.exit(10);
	}

	private boolean handleException(Throwable ex) {

		Log.e(TAG, "handleException  -----> ex: " + ex);

		if(null == ex){
			return false;
		}
		final String error = resolve(ex);

		Log.e(TAG, error);

		Log.e(TAG, "handleException  -----> ErrorActivity.class ");
		Intent intent = new Intent(context, ErrorActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because context is the Application passed in at
		// construction, not an Activity.
		intent.putExtra(Intent.EXTRA_TEXT, error);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		exit();
		return true;
	}

	public static String resolve(Throwable e) {
		Log.e(TAG, "JdUncaughtExceptionHandler->The original Exception: " + e.toString());
		try {
			StringBuffer exceptionString = new StringBuffer();
			exceptionString.append(errorDataBuffer.toString());
			resolveCause(e, exceptionString, true);
			Log.e(TAG, "JdUncaughtExceptionHandler->size = " + exceptionString.length());
			Log.e(TAG, exceptionString.toString());
			return exceptionString.toString();
		} catch (Exception ex) {
			Writer w = new StringWriter();
			ex.printStackTrace(new PrintWriter(w));
			return w.toString();
		}
	}

	/**
	 * 解析Throwable
	 * 子方法
	 * 
	 * @param cause
	 *            : 要解析的异常
	 * @param sb
	 *            : 输出
	 * @param isFirst
	 *            : 是否最外层异常
	 */
	private static void resolveCause(Throwable cause, StringBuffer sb, boolean isFirst) {

		if (cause == null) {
			return;
		}
		StringBuffer temp = new StringBuffer();
		// Only the outermost throwable and the innermost cause, the one with getCause() == null,
		// add a header and frames; causes in the middle go to the else branch and only recurse.
		if (isFirst || cause.getCause() == null) {
			// 只取 一级错误.
			temp.append(cause.toString());
			temp.append("-");

			StackTraceElement[] stack = cause.getStackTrace();
			int recordLine = -1;
			for (int i = 0; i < stack.length; i++) {
				// The first FRIST_LINE (3) frames are always written; a KEYWORD match among them
				// sets recordLine to 3, so for an innermost cause every later frame is written
				// too.
				if (i < FRIST_LINE) {
					addExceptionString(i, stack, temp);
					if (stack[i].getClassName().contains(KEYWORD)) {
						recordLine = FRIST_LINE;
					}
					continue;
				}
				/*
				 * 如果只有一个异常则 输出path 如果有多个程序异常 则输出最后一个异常 则 找到最后一个异常开始 ,如果只有一个异常,则获取,recordLine 从
				 * FRIST_LINE第一个开始.
				 */
				if (cause.getCause() == null) {
					// Otherwise frames are skipped until the first KEYWORD match at index i, which
					// is written and becomes recordLine; every frame after it follows. Example:
					// with 10 frames and the first match at index 6, frames 0–2 and 6–9 are
					// written.
					if (recordLine == -1) {
						if (stack[i].getClassName().contains(KEYWORD)) {
							recordLine = i;
							addExceptionString(i, stack, temp);
						}
					} else if (cause.getCause() == null && i >= recordLine) {
						addExceptionString(i, stack, temp);
					}
				}
			}
			if (cause.getCause() != null) {
				// The cause's text is built into temp, so it comes after this level's frames and
				// is capped together with them below.
				resolveCause(cause.getCause(), temp, false);
			} else {
				// When no frame matches KEYWORD, frames from index FRIST_LINE - 1 onward are
				// appended.
				if (recordLine == -1) {
					Log.v(TAG, "JdUncaughtExceptionHandler->recordLine == -1recordLine == -1");
					for (int i = FRIST_LINE - 1; i < stack.length; i++) {
						addExceptionString(i, stack, temp);
					}
				}
			}

		} else {
			resolveCause(cause.getCause(), temp, false);
		}
		// Room left under MAX_LOG_LENGTH: with sb empty, maxLenth is 2047; a longer temp keeps
		// only text from its end, so the header is dropped first.
		int maxLenth = MAX_LOG_LENGTH - sb.length() - 1;
		if (maxLenth < 1) {
			return;
		}
		if (temp.length() > maxLenth) {
			sb.append(temp.substring(temp.length() - maxLenth, temp.length() - 1));
		} else {
			sb.append(temp);
		}

	}

	/**
	 * 添加异常字符串
	 * 
	 * @param index
	 *            : 堆栈下标
	 * @param stack
	 * @param sb
	 */
	private static void addExceptionString(int index, StackTraceElement[] stack, StringBuffer sb) {
		// Each frame becomes one line of the form class.method(line).
		sb.append(stack[index].getClassName() + "." + stack[index].getMethodName() + "("
				+ stack[index].getLineNumber() + ")" + "\n");
	}

}
