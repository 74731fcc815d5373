/*
 * Sends a request that records a switch to the manual service, with a caller-supplied changeType
 * and a fixed mobileKind of "android", and reads a code and message from the JSON reply.
 * putParameters sets the endpoint and the application cookie, keeps changeType, and then calls
 * execute(). putUrlSubjoins adds both query values, and parse fills resultCode and resultMsg.
 * reset restores resultCode to -1 and returnState to false; resultMsg is not cleared.
 */
package com.fennovel.sdk.http.query;

import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Description:跳转到人工在线接口请求类
 */
public class BuriedPointJumpToImTask extends HttpTaskRunner {
	private final String TAG = BuriedPointJumpToImTask.class.getSimpleName();
	
	private String changeType;
	String statisfiedType;
	public String resultMsg; // 返回信息
	public int resultCode = -1; // 返回码
	public Boolean returnState = false;  // 解析json和判断是否成功？

	public BuriedPointJumpToImTask() {
		Log.d(TAG, " BuriedPointJumpToImTask() ------>");
	}

	/**
	 * 发起一个请求端请求
	 * @param changeType 转人工类型
	 */
	public void putParameters(String changeType) {
		Log.d(TAG, "putParameters() ------>");
		mUrl = "https://robot.example/feedback/chageToManual.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		// Kept in a field because putUrlSubjoins reads it after execute() has been called.
		this.changeType = changeType;

		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();

		putUrlSubjoin("changeType", this.changeType);
		putUrlSubjoin("mobileKind", "android");

	}

	@Override
	public void reset() {
		super.reset();

		resultCode = -1;
		returnState = false;
	}

	/**
	 * Only mOpCode decides success; resultCode is not checked here.
	 */
	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName() + mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: " + mOpCode + " returnState: " + returnState);
		return mOpCode == 0;
	}

	@Override
	public void parse(String content) throws JSONException {
		Log.d(TAG, "parse() --->, content: " + content);
		if(!TextUtils.isEmpty(content)) {
			JSONObject object;
			try {
				object = new JSONObject(content);
				if (null != object && object.length() > 0) {
					Log.i(TAG, "object: " + object.toString());
					try {
						// A missing or non-integer "code" throws before "message" is read, so both
						// fields keep their earlier values and the error is logged.
						resultCode = object.getInt("code");
						resultMsg = object.getString("message");
					} catch (Exception e) {
						Log.e(TAG, "解析JIMI返回内容出错: ", e);
					}
				}
			} catch (Exception e) {
				returnState = false;
				Log.e(TAG, "parse()操作异常: ", e);
			}
		}
	}
}
