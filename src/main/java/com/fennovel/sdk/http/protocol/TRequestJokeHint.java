/*
 * Asks the assistant's handle endpoint for joke hint text and keeps the parsed reply. The
 * constructor fixes ptype and the "jokeHint" type. doRequestJokeHint fills in URL, cookie and
 * encrypted pin cookie before execute(). putUrlSubjoins appends type, source and mobileKind after
 * the base parameters, and parseData maps the reply onto IepRequestJokeHintResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepRequestJokeHintResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/** @description 说笑话提示语协议 */
public class TRequestJokeHint extends TBaseProtocol {

	private final String TAG = TRequestJokeHint.class.getSimpleName();
	public IepRequestJokeHintResult mIepRequestJokeHintResult;
	public String type;

	public TRequestJokeHint() {
		Logger.logDebug(TAG, " TRequestJokeHint() ------>");
		this.ptype = "iep_joke_hint";
		type = "jokeHint";
	}

	public void doRequestJokeHint(String pin) {
		Logger.logDebug(TAG, " doRequestJokeHint() ------>");
		mUrl = "https://assistant-api.example/jimi/handle?";
		// The cookie is read from AppConfig on every call, so a cookie refreshed after
		// construction is still the one used.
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
		Logger.logInfo(TAG, "jokeHint------>data:" + data.toString());
		mIepRequestJokeHintResult = JavaBeanFactory.parseJSON2Object(data, IepRequestJokeHintResult.class);
	}
}
