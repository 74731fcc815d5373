/*
 * Sends one statistics upload carrying a ptype and a classify value, and reads a numeric code and
 * message back from the JSON reply. doDataUploadRequest stores the endpoint, the cookie held by
 * BaseApplication and both values, then calls execute(). putUrlSubjoins adds the two values to the
 * query, and parse fills the public result fields. reset sets the code back to -1 and returnState
 * back to false, but leaves the previous message in place.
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
 * Description:机器人数据上传接口HTTP REQUEST TASK
 */
public class BuriedPointDataTask extends HttpTaskRunner {
	private final String TAG = BuriedPointDataTask.class.getSimpleName();
	
	String ptype;
	String classify;
	
	public String buriedPointDataUploadResultMsg; // 返回信息
	/**
	 * -1 means no code has been read; it stays -1 when the reply is empty, is not JSON, or has no
	 * integer "code".
	 */
	public int buriedPointDataUploadResultCode = -1; // 返回码
	public Boolean returnState = false;  // 解析json和判断是否成功？

	public BuriedPointDataTask() {
		Log.d(TAG, " BuriedPointDataTask() ------>");
	}

	/**
	 * 发起一个数据上传请求
	 * @param ptype 类型
	 * @param classify 分类
	 */
	public void doDataUploadRequest(String ptype, String classify) {
		Log.d(TAG, "doDataUploadRequest() ------>");
		mUrl = "https://robot.example/mobilestatistic/count.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		// These are stored before execute() because putUrlSubjoins reads them from the fields, not
		// from the arguments.
		this.ptype = ptype;
		this.classify = classify;

		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();

		putUrlSubjoin("ptype", this.ptype);
		putUrlSubjoin("classify", this.classify);

	}

	@Override
	public void reset() {
		super.reset();

		buriedPointDataUploadResultCode = -1;
		returnState = false;
	}

	/**
	 * The result depends only on mOpCode; the parsed code and returnState are only logged.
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
						// For {"code":0} with no "message", the code becomes 0, getString throws,
						// and the message keeps its earlier value.
						buriedPointDataUploadResultCode = object.getInt("code");
						buriedPointDataUploadResultMsg = object.getString("message");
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
