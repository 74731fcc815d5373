/*
 * Requests the assistant's start-up welcome message and keeps the parsed reply. doRequestWelcome
 * sets the welcome URL and the current AppConfig cookie before execute(). putUrlSubjoins adds only
 * source and mobileKind after the base parameters, with no type value. parseData maps the reply
 * onto IepWelcomeResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepWelcomeResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;

/** @description 开机欢迎词协议 */
public class TRequestWelcome extends TBaseProtocol {

	private final String TAG = TRequestWelcome.class.getSimpleName();
	public IepWelcomeResult mIepWelcomeResult;

	public TRequestWelcome() {
		Logger.logDebug(TAG, " TRequestWelcome() ------>");
		this.ptype = "iep_welcome";
	}

	public void doRequestWelcome(String pin) {
		mUrl = "https://assistant-api.example/jimi/welcome";
		// Only the shared cookie is set. Unlike the hint and chat requests, no pin cookie is
		// assigned here.
		mCookie = AppConfig.getInstance().cookie;
		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("source", AppConfig.getInstance().appChannel);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
	}

	@Override
	public void parseData(JSONObjectProxy data) {
		Logger.logInfo(TAG, "iep_welcome------>response data:" + data.toString());
		mIepWelcomeResult = JavaBeanFactory.parseJSON2Object(data, IepWelcomeResult.class);
	}
}
