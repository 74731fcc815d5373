/*
 * Asks the server whether a newer client version exists and maps a successful reply onto a
 * VersionModel held in mVersionModel.
 */
package com.fennovel.sdk.http.protocol;

import android.app.Activity;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.entity.VersionModel;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.VersionUtils2;

public class TCheckUpdate extends TBaseProtocol {

	private String TAG = TCheckUpdate.class.getSimpleName();
	
	private Activity context;
	public VersionModel mVersionModel;

	public TCheckUpdate(Activity context) {
		// The host part comes from AppConfig.appVersion, which TRequestHost's parse fills with the
		// routed host, so the URL depends on that value being set before construction.
		mUrl = "http://" + AppConfig.getInstance().appVersion + "/clientApi/checkVersion2.action";
		ptype = "check_update";
		this.context = context;
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();

		putUrlSubjoin("ptype", ptype);
		putUrlSubjoin("pin", AppConfig.getInstance().userId);
		putUrlSubjoin("clientVersion", VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
		putUrlSubjoin("clientType", "jimi_sdk_apk");
		putUrlSubjoin("requestType", "mannual");
	}

	@Override
	public void parseData(JSONObjectProxy jsonproxy) {

		Logger.logInfo(TAG, "check_update------>data:" + jsonproxy.toString());
		// Reached only on a zero op code. A mapping failure is swallowed by the base parse and
		// leaves mVersionModel unchanged.
		mVersionModel = JavaBeanFactory.parseJSON2Object(jsonproxy, VersionModel.class);
	}
}
