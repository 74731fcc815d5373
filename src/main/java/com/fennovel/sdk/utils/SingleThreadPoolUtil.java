/*
 * Runs submitted Runnables one at a time on a single-thread executor that is created on first use,
 * and keeps the Future of the latest submission. isThreadEnd and cancelTask act only on that
 * Future; cancelTask also shuts the executor down and drops it, so the next execute creates a
 * fresh one.
 */
package com.fennovel.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SingleThreadPoolUtil {

	private static ExecutorService executor = null;
	/**
	 * Replaced on every submit, so earlier tasks can no longer be checked or cancelled through it.
	 */
	public static Future<?> feature = null;

	public static final int THREAD_SLEEP_TIME = 1000;

	/**
	 * 执行单线程任务
	 * 
	 * @param runnable
	 */
	public static void execute(Runnable runnable) {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		if (runnable != null) {
			feature = executor.submit(runnable);
		}
	}

	/**
	 * 查询任务是否结束
	 * 
	 * @return true　:	已经结束
	 */
	public static boolean isThreadEnd() {
		// If nothing has ever been submitted, the thread counts as ended.
		if (feature == null) {
			return true;
		}
		return feature.isDone();
	}

	/**
	 * 简单地等待一段时间
	 */
	public static void waitThreadEnd() {
		try {
			Thread.sleep(THREAD_SLEEP_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销毁线程（同时取下所有的任务）
	 */
	public static void cancelTask(boolean mayInterruptIfRunning) {
		// 取消　feature 中处理的线程
		if (feature != null) {
			feature.cancel(mayInterruptIfRunning);
		}
		// 取消线程池中等待的线程
		if (executor != null) {
			executor.shutdown();
			if (!executor.isShutdown()) {
				executor.shutdownNow();
			}
		}
		executor = null;
	}

}
