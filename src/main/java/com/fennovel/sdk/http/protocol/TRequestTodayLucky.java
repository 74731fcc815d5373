package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepRequestTodayLuckResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/** @description 今日运程请求 */
public class TRequestTodayLucky extends TBaseProtocol {

	private final String TAG = TRequestTodayLucky.class.getSimpleName();
	public IepRequestTodayLuckResult mIepRequestTodayLuckResult;
	public String type;

	public TRequestTodayLucky() {

		Logger.logDebug(TAG, " TRequestTodayLucky() ------>");
		this.ptype = "iep_today_lucky";
		type = "fortune";
	}

	public void doRequestTodayLucky(String pin) {
		Logger.logDebug(TAG, " doRequestTodayLucky() ------>");
		mUrl = "https://assistant-api.example/jimi/handle?";
		mCookie = AppConfig.getInstance().cookie;
		mPinCookie = PinEncryptor.encryptPin(pin);
		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("type", type);
		putUrlSubjoin("source", AppConfig.getInstance().appChannel);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
	}

	@Override
	public void parseData(JSONObjectProxy data) {
		Logger.logInfo(TAG, "iep_today_lucky---->response data: " + data.toString());
		mIepRequestTodayLuckResult = JavaBeanFactory.parseJSON2Object(data, IepRequestTodayLuckResult.class);
	}

}
