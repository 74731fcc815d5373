/*
 * Sends a satisfaction selection with a source code chosen at construction time, the app channel
 * and a fixed mobile kind, and stores the reply's code and message. The one-argument constructor
 * sets isInviteSatisfiedType, which putUrlSubjoins reads to choose the source value.
 * doBuriedPointSatisfiedRequest then sets the URL, cookie and selection and calls execute(). Two
 * parsers fill the same resultCode and resultMsg: parse takes raw text and parseData takes a
 * JSONObjectProxy.
 */
package com.fennovel.sdk.http.buriedpoint;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.protocol.TBaseProtocol;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满意度埋点请求与结果解析
 */
public class BuriedPointSatisfied extends TBaseProtocol {
	private final String TAG = BuriedPointSatisfied.class.getSimpleName();
	/**
	 * False unless the one-argument constructor passes true, and no method changes it afterwards.
	 */
	private boolean isInviteSatisfiedType = false;
	private String satisfiedType;
	public boolean returnState ;
	public String resultMsg;
	public int resultCode = -1;
	
	public BuriedPointSatisfied() {
		Logger.logDebug(TAG, " BuriedPointSatisfied() ------>");
		this.ptype = "buried_point_satisfied";
	}
	
	public BuriedPointSatisfied(boolean isInviteSatisfiedType) {
		Logger.logDebug(TAG, " BuriedPointSatisfied() ------>");
		this.ptype = "buried_point_satisfied";
		this.isInviteSatisfiedType = isInviteSatisfiedType;
	}

	public void doBuriedPointSatisfiedRequest(String selection) {
		Logger.logDebug(TAG, "doBuriedPointSatisfiedRequest() ------>");
		this.mUrl = "https://stats.example/statistic/satisfiedType?";
		this.mCookie = AppConfig.getInstance().cookie;
		this.satisfiedType = selection;

		execute();
	}
	
	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("satisfiedType", satisfiedType);
		// A true flag sends source "9", otherwise "7"; each number is turned into a string by
		// concatenating it with an empty string.
		if(isInviteSatisfiedType){
			putUrlSubjoin("source", 9 + "");
		}else{
			putUrlSubjoin("source", 7 + "");
		}
		
		putUrlSubjoin("entrance_source", AppConfig.getInstance().appChannel);
		// Unlike the other statistics tasks, mobileKind here is the literal "android" rather than
		// the AppConfig platform.
		putUrlSubjoin("mobileKind", "android");
	}

	@Override
	public void parseData(JSONObjectProxy json) {
		// A null or empty proxy leaves the fields unchanged. A failure reading code or message
		// clears returnState here, whereas parse clears it only when the text itself is not valid
		// JSON.
		if (json != null && json.length() > 0) {
			Logger.logInfo(TAG, "object: " + json.toString());

			try {
				resultCode = json.getInt("code");
				resultMsg = json.getString("message");
			} catch (Exception e) {
				Logger.logError(TAG, "解析JIMI返回内容出错: ", e);
				returnState = false;
			}
		}
	}
	
	@Override
	public void parse(String data) throws JSONException {
		Logger.logInfo(TAG, "buried_point_satisfied" + "------response data: " + data);

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				if (object.length() > 0) {
					Logger.logInfo(TAG, "object: " + object.toString());

					try {
						resultCode = object.getInt("code");
						resultMsg = object.getString("message");
					} catch (Exception e) {
						Logger.logError(TAG, "解析JIMI返回内容出错: ", e);
					}
				}
			} catch (Exception e) {
				returnState = false;
				Logger.logError(TAG, "parse()操作异常: ", e);
			}
		}
	}
}
