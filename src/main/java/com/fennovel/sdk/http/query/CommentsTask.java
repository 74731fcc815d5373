/*
 * Sends a satisfaction rating for the robot session and reads a code and message from the JSON
 * reply. doComments sets the endpoint and the application cookie, keeps the rating type, and then
 * calls execute(). putUrlSubjoins sends the rating together with a fixed source "7", the
 * application's own source as entrance_source, and mobileKind "android". parse writes resultCode
 * and resultMsg, and reset returns the code to -1 and returnState to false.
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
 * Description:评价机器人接口HTTP REQUEST TASK
 */
public class CommentsTask extends HttpTaskRunner {
	private final String TAG = CommentsTask.class.getSimpleName();
	
	String statisfiedType;
	public String resultMsg; // 返回信息
	public int resultCode = -1; // 返回码
	public Boolean returnState = false;  // 解析json和判断是否成功？

	public CommentsTask() {
		Log.d(TAG, " CommentsTask() ------>");
	}

	/**
	 * 发起一个评价请求端请求
	 * @param statisfiedType 评价类型
	 */
	public void doComments(String statisfiedType) {
		Log.d(TAG, "doComments() ------>");
		mUrl = "https://robot.example/feedback/sessionStatisfiedType.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		// Stored in a field because putUrlSubjoins builds the query from it.
		this.statisfiedType = statisfiedType;

		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();

		putUrlSubjoin("statisfiedType", this.statisfiedType);
		putUrlSubjoin("source", "7");
		putUrlSubjoin("entrance_source", BaseApplication.getInstance().source);
		putUrlSubjoin("mobileKind", "android");

	}

	@Override
	public void reset() {
		super.reset();

		resultCode = -1;
		returnState = false;
	}

	/**
	 * Success is judged only by mOpCode; resultCode is ignored.
	 */
	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName() + mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: " + mOpCode + " returnState: " + returnState);
		return mOpCode == 0;
	}

	@Override
	public void parse(String content) throws JSONException {
		Log.d(TAG, "parse() --->, content: " + content);
		// A reply that is not JSON is caught in the outer block, so parse does not throw
		// JSONException here and resultCode stays -1.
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
