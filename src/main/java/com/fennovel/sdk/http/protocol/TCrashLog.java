/*
 * Reports a crash by POSTing a reason string together with device, user, version and signature
 * details to a fixed endpoint. All data travels as request parameters built in putUrlSubjoins, and
 * the reply is only logged, never parsed or cached.
 */
package com.fennovel.sdk.http.protocol;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.utils.DeviceInfo;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PrefsStore;
import com.fennovel.sdk.utils.VersionUtils2;

import org.json.JSONException;

public class TCrashLog extends TBaseProtocol {

	private String TAG = TCrashLog.class.getSimpleName();

	private String ptype;
	private String reason;
	private String clienttype;
	
	public String mResult;

	public TCrashLog(String reason) {

		ptype = "jimi_android";
		clienttype = "jimi_android";
		Logger.logDebug(TAG, "TCrashLog()---->");
		
		mUrl = "http://shop.chat.example/client/clientlog/bug.action?";
		mMethod = "POST";
		// ctype replaces ptype as the cache name prefix in the base class.
		ctype = "jimi_crash_log";
		mFixUrl = true;

		this.reason = reason;
	}

	@Override
	public void putUrlSubjoins() {

		Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,ptype: " + ptype);
		// Parameters are added in a fixed order, with code always 1 and reason last.
		putUrlSubjoin("code", "1");
		Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,os: android " + DeviceInfo.getBrand()+":"+DeviceInfo.getModel());
		putUrlSubjoin("os", "android "+DeviceInfo.getBrand()+":"+DeviceInfo.getModel());
		Logger.logDebug(TAG , "TCrashLog()--putUrlSubjoins--,mac: "+ DeviceInfo.getMacAddress(AppConfig.getInstance().appContext));
		putUrlSubjoin("mac", DeviceInfo.getMacAddress(AppConfig.getInstance().appContext));
		// The pin falls back from AppConfig to the name saved in preferences, which is written
		// back into AppConfig so later requests see it, and finally to a fixed debug value when
		// both are empty.
		if(TextUtils.isEmpty(AppConfig.getInstance().userId)) {
			AppConfig.getInstance().userId = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__").getName();
			if (TextUtils.isEmpty(AppConfig.getInstance().userId)) {
				Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,pin: null,default:test");
				putUrlSubjoin("pin", "debug_test");
			} else {
				Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,pin: " + AppConfig.getInstance().userId);
				putUrlSubjoin("pin", AppConfig.getInstance().userId);
			}
		} else {
			Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,pin: " + AppConfig.getInstance().userId);
			putUrlSubjoin("pin", AppConfig.getInstance().userId);
		}
		Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,sid: " + AppConfig.getInstance().osVersion);
		putUrlSubjoin("sid", AppConfig.getInstance().osVersion);
		Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,clienttype: " + clienttype);
		putUrlSubjoin("clienttype", clienttype);
		// An empty version name is replaced by a fixed fallback version string.
		if(TextUtils.isEmpty(VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext))) {
			Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,get version:null, use default version: 4.4.3");
			putUrlSubjoin("version", "4.4.3");
		}else {
			Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,version: " + VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
			putUrlSubjoin("version", VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
		}

		// The signature digest is computed and stored on first use, then sent in the dumpUrl
		// parameter.
		if (TextUtils.isEmpty(AppConfig.getInstance().getSignatureMd5())){
			AppConfig.getInstance().saveSignatureMd5();
		}
		Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,signature:" +AppConfig.getInstance().getSignatureMd5());
		putUrlSubjoin("dumpUrl", AppConfig.getInstance().getSignatureMd5());
		Logger.logDebug(TAG, "TCrashLog()--putUrlSubjoins--,reason: " + reason);
		putUrlSubjoin("reason", reason); // 具体信息

	}

	/**
	 * Replaces the base parse, so parseData, parseErrorData and caching never run for this
	 * request, and mResult stays null.
	 */
	@Override
	public void parse(String json) throws JSONException {

		Logger.logDebug(TAG, "TCrashLog()--parse-->: " + json);
		mResult = null;
	}
}
