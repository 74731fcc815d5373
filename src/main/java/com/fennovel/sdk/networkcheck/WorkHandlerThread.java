/*
 * Polls network availability on a background thread about once a second and posts each result to
 * the Handler given at construction: what is 10 with an English note in obj when the network is
 * available, otherwise 11 with a Chinese error text. WorkHandler and its setter are stored apart
 * and take no part in the polling loop.
 */
package com.fennovel.sdk.networkcheck;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fennovel.sdk.utils.NetworkUtils;
import com.fennovel.sdk.utils.Log;

/**
 * 后台线程，每秒检测网络状态并通知主线程Handler
 */
@SuppressLint("HandlerLeak")
public class WorkHandlerThread extends HandlerThread {

    public WorkHandler workHandler;

    private Handler mainThreadHandler;
    private String TAG =  "WorkHandlerThread";

    /**
     * 构造方法
     *
     * @param name    线程名
     * @param handler 主线程Handler
     */
    public WorkHandlerThread(String name, Handler handler) {
        super(name);
        // Each result is handled on the thread that owns this handler's Looper.
        mainThreadHandler = handler;
    }

    @Override
    public void run() {

        Log.d(TAG, "WorkHandlerThread(), run()------>");

        // The interrupt flag is checked only once, before polling starts.
        if (!Thread.currentThread().isInterrupted()) {
            while (isAlive()) {
                // A new Message is built each round because sendMessage queues the instance for
                // the receiver.
                Message message = new Message();

                if (NetworkUtils.isNetworkAvailable()) {
                    //网络可用
                    message.what = 10;
                    message.obj = "network is ok!";
                } else {
                    //网络不可用
                    message.what = 11;
                    message.obj = "网络请求失败,请检查您的网络";
                }

                //发送给主线程Handler处理
                mainThreadHandler.sendMessage(message);

                try {
                    // An interruption here is only printed, and polling continues.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        Log.d(TAG, "WorkHandlerThread(), run()<------");
    }

    /**
     * 设置工作线程Handler
     *
     * @param workHandler WorkHandler
     */
    public void setWorkHandler(WorkHandler workHandler) {
        this.workHandler = workHandler;
    }

    public class WorkHandler extends Handler {
        /**
         * 构造方法
         *
         * @param looper 所在线程的Looper
         */
        @SuppressLint("HandlerLeak")
        public WorkHandler(Looper looper) {
            super(looper);
            Log.d(TAG, "WorkHandler()------>");
        }

        @Override
        public void handleMessage(Message msg) {
            // Adds nothing beyond the base Handler behaviour.
            super.handleMessage(msg);
        }
    }


}
