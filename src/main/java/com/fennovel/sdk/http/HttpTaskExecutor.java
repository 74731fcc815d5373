/*
 * Runs submitted tasks one at a time on a single-thread executor, created on first use and shared
 * through a process-wide singleton. clearInstance stops that executor and drops the singleton, so
 * the next getInstance builds a new one.
 */
package com.fennovel.sdk.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class HttpTaskExecutor {

	private static HttpTaskExecutor mInstance = null;
	private ExecutorService mExecThreadTool; // 线程池对象
	public static int FIX_THREAD_POOL_COUNT = 3;

	/**
	 * 获取对象，采用单例模式
	 */
	public static synchronized HttpTaskExecutor getInstance() {
		if (null == mInstance) {
			mInstance = new HttpTaskExecutor();
		}

		return mInstance;
	}

	/**
	 * 清除单例引用，释放资源
	 */
	public void clearInstance() {
		if (null != this.mExecThreadTool) {
			// shutdownNow interrupts the running task and discards any queued tasks.
			this.mExecThreadTool.shutdownNow();
		}

		this.mExecThreadTool = null;
		HttpTaskExecutor.mInstance = null;
	}

	/**
	 * 执行任务，用一个单线程池来管理
	 */
	public void execute(Runnable r) {
		if (r == null) {
			throw new NullPointerException();
		}

		// The executor is created lazily here, both on first use and after a shutdown has set it
		// to null.
		if (null == this.mExecThreadTool) {
			this.mExecThreadTool = Executors.newSingleThreadExecutor();
		}

		try {
			this.mExecThreadTool.execute(r);
		} catch (RejectedExecutionException e) {
			// A rejection, such as after the executor was shut down, replaces it with a new
			// executor and retries once; a second rejection is passed on to the caller.
			this.mExecThreadTool = null;

			this.mExecThreadTool = Executors.newSingleThreadExecutor();
			try {
				this.mExecThreadTool.execute(r);
			} catch (RejectedExecutionException e1) {
				throw e1;
			}
		}
	}

}
