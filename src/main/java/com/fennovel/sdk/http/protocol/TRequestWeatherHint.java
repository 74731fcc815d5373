/*
 * Asks the assistant's handle endpoint for weather hint text and keeps the parsed reply. The
 * constructor fixes ptype and the "weatherHint" type. doRequestWeatherHint sets URL, current
 * cookie and encrypted pin cookie, then calls execute(). putUrlSubjoins appends type, source and
 * mobileKind after the base parameters, and parseData maps the reply onto
 * IepRequestWeatherHintResult, held in mIepRequestWeathereHintResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepRequestWeatherHintResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/** @description 天气请求 */
public class TRequestWeatherHint extends TBaseProtocol {

	private final String TAG = TRequestWeatherHint.class.getSimpleName();
	public IepRequestWeatherHintResult mIepRequestWeathereHintResult;
	public String type;

	public TRequestWeatherHint() {
		Logger.logDebug(TAG, " TRequestWeatherHint() ------>");
		this.ptype = "iep_weather_hint";
		// type is public, so a caller can replace it before the request; putUrlSubjoins adds the
		// value it holds at that point.
		type = "weatherHint";
	}

	public void doRequestWeatherHint(String pin) {
		Logger.logDebug(TAG, " doRequestWeatherHint() ------>");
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
		Logger.logInfo(TAG, "iep_weather_hint------>response data:" + data.toString());
		mIepRequestWeathereHintResult = JavaBeanFactory.parseJSON2Object(data, IepRequestWeatherHintResult.class);

	}

}
