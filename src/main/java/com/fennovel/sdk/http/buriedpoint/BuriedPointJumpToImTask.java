/*
 * Reports a switch to manual service with a caller-supplied changeType and the AppConfig platform,
 * and records the reply's code and message. doBuriedPointJumpToImRequest sets the URL, cookie and
 * changeType and then calls execute(). putUrlSubjoins adds the two parameters after the inherited
 * ones, and parse fills resultCode and resultMsg. reset returns resultCode to -1 and returnState
 * to false without clearing resultMsg.
 */
package com.fennovel.sdk.http.buriedpoint;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.protocol.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转人工埋点请求与结果解析
 */
public class BuriedPointJumpToImTask extends TBaseProtocol {
	private final String TAG = BuriedPointJumpToImTask.class.getSimpleName();
	private String changeType;
	String statisfiedType;
	public String resultMsg;
	public Boolean returnState = false;
	public int resultCode = -1;
	
	public BuriedPointJumpToImTask() {
		Logger.logDebug(TAG, " BuriedPointJumpToImTask() ------>");
		this.ptype = "buried_point_to_im";
	}
	
	public void doBuriedPointJumpToImRequest(String changeType) {
		Logger.logDebug(TAG, "doBuriedPointJumpToImRequest() ------>");
		this.mUrl = "https://stats.example/statistic/changeToManual?";
		this.mCookie = AppConfig.getInstance().cookie;
		this.changeType = changeType;

		execute();
	}
	
	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("changeType", changeType);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
	}

	@Override
	public void reset() {
		super.reset();
		resultCode = -1;
		returnState = false;
	}

	@Override
	public void parse(String data) throws JSONException {
		Logger.logInfo(TAG, "buried_point_to_im" + "------response data: " + data);

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				// An empty object such as {} sets nothing, so resultCode stays -1 after a reset. A
				// malformed body is caught by the outer handler, which only clears returnState and
				// logs.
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
