/*
 * Sends a statistics request built from a ptype and classify pair plus the AppConfig platform,
 * then reads the reply's code and message into public fields. A caller invokes
 * doDataUploadRequest, which stores the URL, cookie and both parameters before calling execute().
 * putUrlSubjoins adds those parameters after the inherited ones, and parse fills the result
 * fields. reset puts the code back to -1 and returnState to false, but leaves the message as it
 * was.
 */
package com.fennovel.sdk.http.buriedpoint;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.protocol.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点数据上报请求与结果解析
 */
public class BuriedPointDataTask extends TBaseProtocol {
	private final String TAG = BuriedPointDataTask.class.getSimpleName();
	
	/**
	 * Declared in this class and given a default by the constructor; doDataUploadRequest
	 * overwrites it, and parse uses it as the log prefix.
	 */
	String ptype;
	String classify;
	public String buriedPointDataUploadResultMsg;
	public Boolean returnState = false;
	public int buriedPointDataUploadResultCode = -1;
	
	public BuriedPointDataTask() {
		Logger.logDebug(TAG, " BuriedPointDataTask() ------>");
		this.ptype = "buried_point_data";
	}
	
	public void doDataUploadRequest(String ptype, String classify) {
		Logger.logDebug(TAG, "doDataUploadRequest() ------>");
		this.mUrl = "https://stats.example/statistic/count?";
		this.mCookie = AppConfig.getInstance().cookie;
		this.ptype = ptype;
		this.classify = classify;
		
		execute();
	}
	
	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("ptype", ptype);
		putUrlSubjoin("classify", classify);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
	}

	@Override
	public void reset() {
		super.reset();

		buriedPointDataUploadResultCode = -1;
		returnState = false;
	}

	@Override
	public void parse(String data) throws JSONException {
		Logger.logInfo(TAG, ptype + "----respose data: " + data);

		// Empty or null data leaves every result field unchanged. Text that is not a JSON object
		// is caught below, so the declared JSONException does not leave this method.
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				if (object.length() > 0) {
					Logger.logInfo(TAG, "object: " + object.toString());

					// For {"code":0,"message":"ok"} this sets the code to 0 and the message to
					// "ok". If code parses but message is absent, the new code is kept while the
					// message keeps its previous value.
					try {
						buriedPointDataUploadResultCode = object.getInt("code");
						buriedPointDataUploadResultMsg = object.getString("message");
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
