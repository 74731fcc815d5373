/*
 * Application subclass that holds the process-wide instance, the login fields and the context, and
 * stores the user name, encrypted password and avatar URL in one shared-preferences store under a
 * fixed name. onCreate must run first, because it sets context, which every storage method passes
 * to SharePreferenceUtil; it also switches logging and installs the crash handler. The get methods
 * read the store and overwrite the matching field, so each field holds the value of the last read
 * or write.
 */
package com.fennovel.sdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.fennovel.sdk.constant.Constants;
import com.fennovel.sdk.utils.JdToolkit;
import com.fennovel.sdk.utils.Log;
import com.fennovel.sdk.utils.SharePreferenceUtil;

public class BaseApplication extends Application {

	private static final String TAG = BaseApplication.class.getSimpleName();
	public String token;
	public String userHeadUrl;
	public Context context;
	public String source;
	private static BaseApplication instance = null;
	private static final Object syncObject = new Object();
	public String mCookie;

	public String mMainSiteCookie;
	public String mPin;
	public String userPwd;
	public String mUrl;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Set here so getInstance returns this framework-created object; getInstance only
		// constructs a new one while this is still null.
		instance = this;

		/**
		 * 打印日志.
		 */
		if (Constants.DEBUG_ENABLED) {
			Log.LOG = true;
			// Debug builds also write log output to a file under the external storage directory;
			// release builds turn both off but pass the same path.
			Log.setNeedPrintToFile(true, Environment.getExternalStorageDirectory().getAbsolutePath(), true);

		} else {
			Log.LOG = false;
			Log.setNeedPrintToFile(false, Environment.getExternalStorageDirectory().getAbsolutePath(), true);
		}

		/**
		 * 设置Catch 自定义Handler.
		 */
		Thread.setDefaultUncaughtExceptionHandler(new JdUncaughtExceptionHandler(this));

	}

	public Context getContext() {
		return context;
	}

	/** 返回BaseApplication的 单例 */
	public static BaseApplication getInstance() {
		synchronized (syncObject) {
			if (instance == null) {
				instance = new BaseApplication();
			}
		}
		return instance;
	}

	/** 退出应用 */
	public void JdJimiExit() {
		Log.e(TAG, "JdJimiExit() --->");
		// The instance and login fields are cleared before System.exit(0) ends the process with
		// status 0.
		instance = null;
		clear();
		/** 系统退出. */
		System.exit(0);
	}

	/**
	 * 清除登录信息.
	 */
	public void clear() {
		mCookie = null;
		userPwd = null;
		mPin = null;
	}

	/**
	 * Decrypts the stored value for un with JdToolkit.decryptTeaJimi and caches it in userPwd;
	 * when un is empty or nothing is stored, the previously cached userPwd, possibly null, is
	 * returned unchanged.
	 */
	public String getUserPwd(String un) {
		if (!TextUtils.isEmpty(un)) {
			SharePreferenceUtil sp = new SharePreferenceUtil(context,
					"__COM_JD_JIMI_SDK__");
			String pwData = sp.getUserPwd(un);
			if (!TextUtils.isEmpty(pwData)) {
				userPwd = JdToolkit.decryptTeaJimi(pwData);
			}
		}
		return userPwd;
	}

	/**
	 * 
	 * @Description 加密后保存用户密码.
	 */
	public boolean putUserPwd(String un, String pw) {
		if (TextUtils.isEmpty(un)) {
			SharePreferenceUtil sp = new SharePreferenceUtil(context,
					"__COM_JD_JIMI_SDK__");
			sp.remove("pwd" + un);
			return true;
		} else {
			// The value is written under the user name only when encryption gives a non-empty
			// result; an empty result returns false and leaves the store untouched.
			String pwData = JdToolkit.encryptTeaJimi(pw);
			if (!TextUtils.isEmpty(pwData)) {
				SharePreferenceUtil sp = new SharePreferenceUtil(context,
						"__COM_JD_JIMI_SDK__");
				sp.setUserPwd(un, pwData);
				return true;
			} else {
				return false;
			}
		}
	}

	public String getUserName() {
		SharePreferenceUtil sp = new SharePreferenceUtil(context,
				"__COM_JD_JIMI_SDK__");
		String pin = sp.getUserName();
		mPin = pin;
		return mPin;
	}

	/**
	 * 
	 * @Description 保存用户名。
	 */
	public boolean putUserName(String un) {
		// mPin is updated even for an empty name, but only a non-empty name is stored and reports
		// true.
		mPin = un;
		if (!TextUtils.isEmpty(un)) {
			SharePreferenceUtil sp = new SharePreferenceUtil(context,
					"__COM_JD_JIMI_SDK__");
			sp.setUserName(un);
			return true;
		}
		return false;
	}

	/**
	 * 保存用户头像地址
	 */
	public boolean putUserHeadUrl(String headUrl) {
		userHeadUrl = headUrl;
		// Both null and empty input store an empty string, so this method always returns true.
		if (!TextUtils.isEmpty(headUrl)) {
			SharePreferenceUtil sp = new SharePreferenceUtil(context,
					"__COM_JD_JIMI_SDK__");
			sp.putString("userHeadUrl", headUrl);
		} else {
			SharePreferenceUtil sp = new SharePreferenceUtil(context,
					"__COM_JD_JIMI_SDK__");
			sp.putString("userHeadUrl", "");
		}
		return true;
	}

	/**
	 * 获取用户头像地址
	 */

	public String getUserHeadUrl() {
		SharePreferenceUtil sp = new SharePreferenceUtil(context,
				"__COM_JD_JIMI_SDK__");
		String headUrl = sp.getString("userHeadUrl");
		userHeadUrl = headUrl;
		return userHeadUrl;
	}

	/**
	 * 
	 * @Description 检查网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network listed by getAllNetworkInfo is in the CONNECTED
		// state, and logs its type name; a missing ConnectivityManager or a null list gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Log.v("JDIM", "network is available and name is ->"
								+ info[i].getTypeName());
						return true;
					}
				}
			}
		}
		return false;
	}
}
