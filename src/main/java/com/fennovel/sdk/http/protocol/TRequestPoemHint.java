/*
 * Asks the assistant's handle endpoint for poem hint text and keeps the parsed reply. The
 * constructor fixes ptype and the "poemHint" type. doRequestPoemHint sets URL, current cookie and
 * encrypted pin cookie before execute(). putUrlSubjoins appends type, source and mobileKind after
 * the base parameters, and parseData maps the reply onto IepRequestPoemHintResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepRequestPoemHintResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/** @description 讲诗提示语协议 */
public class TRequestPoemHint extends TBaseProtocol {

	private final String TAG = TRequestPoemHint.class.getSimpleName();
	public IepRequestPoemHintResult mIepRequestPoemHintResult;
	public String type;

	public TRequestPoemHint() {

		Logger.logDebug(TAG, " TRequestPoemHint() ------>");
		this.ptype = "iep_poem_hint";
		type = "poemHint";
	}

	public void doRequestPoemHint(String pin) {
		Logger.logDebug(TAG, " doRequestPoemHint() ------>");
		mUrl = "https://assistant-api.example/jimi/handle?";
		// The cookie is taken from AppConfig on each call rather than in the constructor, so a
		// later cookie change applies to the next request.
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
		Logger.logInfo(TAG, "poemHint------>data:" + data.toString());
		mIepRequestPoemHintResult = JavaBeanFactory.parseJSON2Object(data, IepRequestPoemHintResult.class);
	}

}
