/*
 * Sends a request for the login page from a caller-supplied source, with mobileKind fixed to
 * "android", and reads a code and message from the JSON reply. putParameters sets the endpoint and
 * the application cookie, stores source, and then calls execute(). putUrlSubjoins adds both query
 * values, and parse writes resultCode and resultMsg. reset returns resultCode to -1 and
 * returnState to false but leaves resultMsg untouched.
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
 * Description:跳转到登录界面接口请求类
 */
public class BuriedPointLoginTask extends HttpTaskRunner {
	private final String TAG = BuriedPointLoginTask.class.getSimpleName();
	
	private String source;
	public String resultMsg; // 返回信息
	public int resultCode = -1; // 返回码
	public Boolean returnState = false;  // 解析json和判断是否成功？

	public BuriedPointLoginTask() {
		Log.d(TAG, " BuriedPointJumpToImTask() ------>");
	}

	/**
	 * 发起一个登录界面请求
	 * @param source 来源
	 */
	public void putParameters(String source) {
		Log.d(TAG, "putParameters() ------>");
		mUrl = "https://robot.example/mobileIndex.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		// putUrlSubjoins reads source from this field, so it is set before execute().
		this.source = source;

		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();

		putUrlSubjoin("source", this.source);
		putUrlSubjoin("mobileKind", "android");

	}

	@Override
	public void reset() {
		super.reset();

		resultCode = -1;
		returnState = false;
	}

	/**
	 * Returns true when mOpCode is 0, whatever the server's resultCode is.
	 */
	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName() + mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: " + mOpCode + " returnState: " + returnState);
		return mOpCode == 0;
	}

	@Override
	public void parse(String content) throws JSONException {
		Log.d(TAG, "parse() --->, content: " + content);
		// An empty or null reply leaves every result field unchanged.
		if(!TextUtils.isEmpty(content)) {
			JSONObject object;
			try {
				object = new JSONObject(content);
				if (null != object && object.length() > 0) {
					Log.i(TAG, "object: " + object.toString());
					try {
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
