/*
 * Runs background work on two lazily created thread pools held by one shared instance: a fixed
 * pool for concurrent tasks and a single-thread executor for tasks that must run one after another
 * in submission order. getInstance builds the instance on its first call, and clearInstance stops
 * both pools and drops the instance, so the next getInstance starts fresh.
 */
package com.fennovel.sdk.http.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 
 * 线程调度器
 */
public class HttpTaskExecutor
{
	/**
	 * Pool size is twice the core count, so 4 cores give 8 threads; it is read only when a pool is
	 * created.
	 */
	public static int FIX_THREAD_POOL_COUNT = Runtime.getRuntime().availableProcessors() * 2;
	private static HttpTaskExecutor mInstance = null;

	public static synchronized HttpTaskExecutor getInstance()
	{
		if (mInstance == null)
			mInstance = new HttpTaskExecutor();
		return mInstance;
	}

	/**
	 * 清除所有线程池,并销毁相应的{@link HttpTaskExecutor} 实例
	 */
	public void clearInstance()
	{
		// shutdownNow interrupts running tasks and discards queued ones.
		if (mExecThreadTool != null)
			mExecThreadTool.shutdownNow();
		mExecThreadTool = null;
		if (mSingleExecThreadTool != null)
			mSingleExecThreadTool.shutdownNow();
		mSingleExecThreadTool = null;
		mInstance = null;
	}

	private ExecutorService mExecThreadTool;
	private ExecutorService mSingleExecThreadTool;

	public void execute(Runnable command)
	{
		if (command == null)
			throw new NullPointerException();
		if (mExecThreadTool == null)
			mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT);
		try
		{
			mExecThreadTool.execute(command);
		} catch (RejectedExecutionException e)
		{
			// A rejected task gets one retry on a brand-new pool; a second rejection propagates to
			// the caller.
			mExecThreadTool = null;
			mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT);
			try
			{
				mExecThreadTool.execute(command);
			} catch (RejectedExecutionException e2)
			{
				throw e2;
			}
		}
	}

	public void executeSingleThread(Runnable command)
	{
		if (command == null)
		{
			throw new NullPointerException();
		}
		if (mSingleExecThreadTool == null)
		{
			mSingleExecThreadTool = Executors.newSingleThreadExecutor();
		}
		try
		{
			mSingleExecThreadTool.execute(command);
		} catch (RejectedExecutionException e)
		{
			mSingleExecThreadTool = null;
			mSingleExecThreadTool = Executors.newSingleThreadExecutor();
			try
			{
				mSingleExecThreadTool.execute(command);
			} catch (RejectedExecutionException e2)
			{
				throw e2;
			}
		}
	}
}
