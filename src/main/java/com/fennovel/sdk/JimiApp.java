/*
 * Application subclass that initialises the AppConfig singleton when the process starts.
 */
package com.fennovel.sdk;

import android.app.Application;

public class JimiApp extends Application {
	@Override
    public void onCreate() {
		super.onCreate();
		// 获取单例对象并初始化
		AppConfig.getInstance().init(this);
		
	}
}
