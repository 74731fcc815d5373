/*
 * Asks the assistant's handle endpoint for the user's recent order list and keeps the parsed
 * reply. The constructor fixes ptype and the "order" type. doRequestOrderList sets URL, current
 * cookie and encrypted pin cookie, then calls execute(). putUrlSubjoins appends type, source and
 * mobileKind after the base parameters. parseData maps the reply onto IepOrderListResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/**
 * @description 订单列表查询协议获取当前用户近期购买商品的订单数
 */
public class TRequestOrderList extends TBaseProtocol {

	private final String TAG = TRequestOrderList.class.getSimpleName();
	public IepOrderListResult mIepOrderListResult;
	public String type;

	public TRequestOrderList() {

		Logger.logDebug(TAG, " TRequestOrderList() ------>");
		this.ptype = "iep_order_list";
		// type is public, so a caller may replace it before doRequestOrderList; putUrlSubjoins
		// adds the value it holds then.
		type = "order";
	}

	public void doRequestOrderList(String pin) {
		Logger.logDebug(TAG, " doRequestOrderList() ------>");
		mUrl = "https://assistant-api.example/jimi/handle?";
		mCookie = AppConfig.getInstance().cookie;
		mPinCookie = PinEncryptor.encryptPin(pin);
		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("type", type);
		putUrlSubjoin("source", AppConfig.getInstance().appChannel);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);

	}

	@Override
	public void parseData(JSONObjectProxy data) {
		Logger.logInfo(TAG, "iep_order_list------>data:" + data.toString());
		mIepOrderListResult = JavaBeanFactory.parseJSON2Object(data, IepOrderListResult.class);
	}

}
