/*
 * Reports which entry point led to login, sending a source value and the AppConfig platform, and
 * keeps the reply's code and message. putParameters stores the URL, cookie and source and then
 * calls execute(), so it also starts the request. Parsing follows the same steps as the other
 * statistics tasks, and reset restores resultCode to -1 and returnState to false.
 */
package com.fennovel.sdk.http.buriedpoint;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.protocol.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录入口来源埋点请求与结果解析
 */
public class BuriedPointLoginTask extends TBaseProtocol {
	private final String TAG = BuriedPointLoginTask.class.getSimpleName();
	private String source;
	public String resultMsg;
	public Boolean returnState = false;
	public int resultCode = -1;
	
	public BuriedPointLoginTask() {
		Logger.logDebug(TAG, " BuriedPointJumpToImTask() ------>");
		this.ptype = "buried_point_login";
	}

	public void putParameters(String source) {
		Logger.logDebug(TAG, "putParameters() ------>");
		this.mUrl = "https://stats.example/mobileIndex.action?";
		this.mCookie = AppConfig.getInstance().cookie;
		this.source = source;
		execute();
	}
	
	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("source", source);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
	}

	@Override
	public void reset() {
		super.reset();
		resultCode = -1;
		returnState = false;
	}

	@Override
	public boolean responseSuccess() {
		Logger.logDebug(TAG, "responseSuccess() --->, mOpCode: " + mOpCode + " returnState: " + returnState);
		return (mOpCode == 0);
	}

	@Override
	public void parse(String data) throws JSONException {
		Logger.logInfo(TAG, "buried_point_login" + "------response data: " + data);

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				if (object.length() > 0) {
					Logger.logInfo(TAG, "object: " + object.toString());

					try {
						// getInt also accepts a numeric string, so "code":"3" yields 3. A missing
						// or non-numeric code is logged and leaves resultCode and resultMsg as
						// they were.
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
