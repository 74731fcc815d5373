/*
 * Builds the login request that asks the assistant's cookie endpoint to generate a cookie for a
 * pin. All setup happens in the constructor: it rejects an empty pin, takes any backup cookie
 * stored for that pin, encrypts the pin and keeps the entrance. putUrlSubjoins adds device,
 * entrance and AppConfig values. parseData fills mIepLoginResult from a normal reply, and
 * parseErrorData fills mIepLoginErrorResult from an error reply.
 */
package com.fennovel.sdk.http.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepLoginErrorResult;
import com.fennovel.sdk.http.entities.IepLoginResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

import org.json.JSONException;

/** @description 聊天登陆协议 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class TRequestLogin extends TBaseProtocol {

	public final String TAG = TRequestLogin.class.getSimpleName();

	public IepLoginResult mIepLoginResult;
	public IepLoginErrorResult mIepLoginErrorResult;
	private String entrance;
	private String mobileKind = "android";// 移动端设备类型

	public TRequestLogin(Context context, String pin, String entrance) {
		Logger.logDebug(TAG, "TRequestLogin() --->, un:" + pin);
		mUrl = "https://assistant-api.example/cookie/generateCookieNew?";
		// TextUtils.isEmpty is true for both null and "", so either case throws before anything
		// but mUrl is set.
		if (TextUtils.isEmpty(pin))
			throw new NullPointerException();

		try {
			// If reading the backup cookie throws, the failure is only logged and mCookie keeps
			// its previous value.
			mCookie = AppConfig.getInstance().getBackupCookie(pin);
		}
		catch (Exception e) {
			Logger.logInfo(TAG, "TRequestLogin() --->,获取oldCookie为空");
		}
		mPinCookie = PinEncryptor.encryptPin(pin);
		this.entrance = entrance;
		this.ptype = "iep_login";
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("productId", AppConfig.getInstance().deviceModel); // 下发产品
		putUrlSubjoin("mobileKind", mobileKind); // 移动端设备类型
		putUrlSubjoin("entrance", entrance); // 当前入口
		// The wire names venderID, orderID and waiterID carry the network type, app key and client
		// id.
		putUrlSubjoin("venderID", AppConfig.getInstance().networkType);
		putUrlSubjoin("orderID", AppConfig.getInstance().appKey);
		putUrlSubjoin("waiterID", AppConfig.getInstance().clientId);
	}

	@Override
	public void parseData(JSONObjectProxy data) throws JSONException {
		Logger.logInfo(TAG, "iep_login------>data:" + data.toString());
		mIepLoginResult = JavaBeanFactory.parseJSON2Object(data, IepLoginResult.class);
	}

	@Override
	public void parseErrorData(JSONObjectProxy data) throws JSONException {
		mIepLoginErrorResult = JavaBeanFactory.parseJSON2Object(data, IepLoginErrorResult.class);
	}
}
