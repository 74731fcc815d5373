/*
 * Static logger that writes to Logcat and can also append formatted entries to a per-day file
 * under a configured folder. Everything is gated by the public enabled flag, which is off by
 * default. File output also needs init with enableFile true, and a level at or below the method's
 * rank (verbose 1 through error 5). Short aliases such as d, i, w and e forward to the longer
 * methods, and the warn and error Throwable variants print frames through the nested LogPrinter.
 * File writes are serialized by one lock, and each write opens, appends to and closes that day's
 * file.
 */
package com.fennovel.sdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class Logger {
    
    /**
     * Master switch checked by every log method and by LogPrinter; while it is false, nothing
     * reaches Logcat or the file.
     */
    public static boolean enabled = false;
    private static boolean fileEnabled = false;         // 文件Log开关
    /**
     * Null until init; file output stays off until then as well, because fileEnabled is also set
     * only by init.
     */
    private static String  logDir = null;               // 日志目录

    /**
     * Compared against the fixed ranks 1 to 5, not against the Log constants. The default
     * Log.VERBOSE equals 2, so the file gets debug and above but not verbose. Setting Log.INFO (4)
     * keeps only warn and error.
     */
    public static int level = Log.VERBOSE;
    private static Lock fileLock = new ReentrantLock();

    /**
     * Must run before any file logging. It deletes the whole log folder through a shell rm -rf, so
     * each init starts without earlier files. exec starts the command and does not wait for it to
     * finish.
     */
    public static void init(boolean enableFile, String logPath) {
        fileEnabled = enableFile;
        // Example: logPath "/sdcard/app" gives "/sdcard/app/log/".
        logDir = logPath + "/log/";
        try {
            Runtime.getRuntime().exec("rm -rf " + logDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (enabled) {
            // Rank 1 for verbose; the file entry is written before the Logcat call.
            if (fileEnabled && (level <= 1)) {
                writeToFile(formatEntry("V", tag, msg, null));
            }
            if (enabled) {
                Log.v(tag, msg);
            }
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            if (fileEnabled && (level <= 2)) {
                writeToFile(formatEntry("D", tag, msg, null));
            }
            if (enabled) {
                Log.d(tag, msg);
            }
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            if (fileEnabled && (level <= 3)) {
                writeToFile(formatEntry("I", tag, msg, null));
            }
            if (enabled) {
                Log.i(tag, msg);
            }
        }
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        if (enabled) {
            if (fileEnabled && (level <= 3)) {
                writeToFile(formatEntry("I", tag, msg, tr));
            }
            // The wrapper's toString is "java.lang.Exception: " followed by tr's own toString, or
            // just "java.lang.Exception" when tr is null. Only this one line is logged, with no
            // stack frames, unlike the warn and error variants.
            Exception exc = new Exception(tr);
            if (enabled) {
                Log.i(tag, exc.toString() + ":  [" + msg + "]");
            }
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            if (fileEnabled && (level <= 4)) {
                writeToFile(formatEntry("W", tag, msg, null));
            }
            if (enabled) {
                Log.w(tag, msg);
            }
        }
    }

    public static void logWarn(String tag, String msg, Throwable tr) {
        if (enabled) {
            if (fileEnabled && (level <= 4)) {
                writeToFile(formatEntry("W", tag, msg, tr));
            }
            // The wrapper's frames are those captured here at the logging call, not tr's, so
            // Logcat shows where logWarn was called while the file entry holds tr's own frames.
            LogPrinter.logWarn(tag, msg, new Exception(tr));
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            if (fileEnabled && (level <= 5)) {
                writeToFile(formatEntry("E", tag, msg, null));
            }
            if (enabled) {
                Log.e(tag, msg);
            }
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (enabled) {
            if (fileEnabled && (level <= 5)) {
                writeToFile(formatEntry("E", tag, msg, tr));
            }
            // As in logWarn, Logcat gets the frames of this call site while the file gets tr's
            // frames.
            LogPrinter.logError(tag, msg, new Exception(tr));
        }
    }

    public static void verbose(String tag, String msg) {
        logVerbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        // Log.getStackTraceString adds tr's full trace, causes included, to the message, which
        // then takes the plain debug path.
        logDebug(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        logInfo(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    /**
     * Example: a debug entry from tag "Net" on thread 12 reads "MM-dd HH:mm:ss.SSS:
     * D/Net(12):hello". With a throwable, the entry first has tr's toString, a colon, the message
     * and a newline, then one frame per line.
     */
    private static String formatEntry(String type, String tag, String msg, Throwable tr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ");
        Date date = new Date(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        sb.append(sdf.format(date)).append(type).append('/').append(tag).append("(").append(Thread.currentThread().getId()).append("):");
        if (tr != null) {
            sb.append(tr).append(":").append(msg).append("\n");
            sb.append(stackTraceToString(tr));
        } else {
            sb.append(msg);
        }
        // The entry ends in a newline and writeToFile adds another, so entries in the file are
        // separated by a blank line.
        sb.append("\n");
        return sb.toString();
    }

    // 把log内容写入到文件
    private static void writeToFile(String entity) {
        // The lock covers folder creation and the append, so threads write whole entries one after
        // another.
        fileLock.lock();
        File parent = new File(logDir);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        
        FileWriter writer = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The name changes with the local day: log-jimisdk-, then the yyyy-MM-dd date, then .log.
        String logFileName =  String.format("log-jimisdk-%s.log", formatter.format(new Date()));
        File logFile = new File(parent, logFileName);
        try {
            if (!logFile.exists()) {
                // The result is ignored; FileWriter in append mode would create the file anyway,
                // and errors from either call are printed and the entry is lost.
                logFile.createNewFile();
            }
            writer = new FileWriter(logFile, true);
            writer.append(entity + "\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }        
            fileLock.unlock();
        }
    }

    // 把异常堆栈信息转换为字符串
    private static StringBuilder stackTraceToString(final Throwable e) {
        // Only this throwable's own frames, each written as class.method(line); causes and file
        // names are left out, and unknown or native lines show as negative numbers.
        StringBuilder sb = new StringBuilder();
        if (e != null) {
            for (StackTraceElement element : e.getStackTrace()) {
                sb.append(element.getClassName()).append(".").append(element.getMethodName()).append("(")
                        .append(element.getLineNumber()).append(")");
                sb.append("\n");
            }
        }
        return sb;
    }

    /**
     * Logs an exception line, then one indented "at" line per frame, at error or warn level; it
     * checks Logger.enabled itself, so callers outside Logger are gated too.
     */
    public static final class LogPrinter {
        /**
         * Send an {@link android.util.Log#ERROR} log message if enabled of {@link Logger#enabled}.
         * @param tag   Used to identify the source of a log message.  It usually identifies
         *              the class or activity where the log call occurs.
         * @param msg   The message you would like logged.
         * @param exc   The exception to log.
         */
        public static void logError(String tag, String msg, Exception exc) {
            if (enabled) {
                Log.e(tag, exc.toString() + ":  [" + msg + "]");
                StackTraceElement[] stack = exc.getStackTrace();
                for (StackTraceElement e : stack) {
                    Log.e(tag, "        at\t " + e.toString());
                }
            }
        }

        /**
         * Send an {@link android.util.Log#WARN} log message if enabled of {@link Logger#enabled}.
         * @param tag   Used to identify the source of a log message.  It usually identifies
         *              the class or activity where the log call occurs.
         * @param msg   The message you would like logged.
         * @param exc   The exception to log.
         */
        public static void logWarn(String tag, String msg, Exception exc) {
            if (enabled) {
                Log.w(tag, exc.toString() + ":  [" + msg + "]");
                StackTraceElement[] stack = exc.getStackTrace();
                for (StackTraceElement e : stack) {
                    Log.w(tag, "        at\t " + e.toString());
                }
            }
        }
    }
}
