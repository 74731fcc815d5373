/*
 * Asks the assistant's handle endpoint for a joke and keeps the parsed reply. The constructor
 * fixes ptype and type. doRequestJoke sets the URL, the current AppConfig cookie and the encrypted
 * pin cookie, then calls execute(). putUrlSubjoins adds type, source and mobileKind after the base
 * parameters, and parseData maps the reply onto IepRequestJokeResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepRequestJokeResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/** @description 说笑话协议 */
public class TRequestJoke extends TBaseProtocol {

	private final String TAG = TRequestJoke.class.getSimpleName();
	public IepRequestJokeResult mIepRequestJokeResult;
	public String type;

	public TRequestJoke() {

		Logger.logDebug(TAG, " TRequestJokeHint() ------>");
		this.ptype = "iep_joke";
		// type is public, so a caller can change it before a request; putUrlSubjoins adds whatever
		// value it holds at that time.
		type = "joke";
	}

	public void doRequestJoke(String pin) {
		Logger.logDebug(TAG, " doRequestJoke() ------>");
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
		Logger.logInfo(TAG, "joke------>data:" + data.toString());
		mIepRequestJokeResult = JavaBeanFactory.parseJSON2Object(data, IepRequestJokeResult.class);
	}
}
