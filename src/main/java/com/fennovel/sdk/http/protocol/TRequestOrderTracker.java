/*
 * Requests tracking details for one order from the assistant's handle endpoint and keeps the
 * parsed reply. The constructor fixes ptype and the "orderTrack" type. doRequestOrderTracker
 * stores the URL, current cookie, encrypted pin cookie and order id, then calls execute().
 * putUrlSubjoins appends type, orderId, source and mobileKind after the base parameters. parseData
 * maps the reply onto IepOrderTrackerResult.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepOrderTrackerResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

/**
 * 订单详情,物流追踪
 */
public class TRequestOrderTracker extends TBaseProtocol {
    private final String TAG = TRequestOrderTracker.class.getSimpleName();
    public IepOrderTrackerResult mIepOrderTrackerResult;
    public Boolean returnState = false;
    /**
     * orderId and type are package-private, so other protocol classes in this package can read or
     * set them.
     */
    String orderId;
    String type;

    public TRequestOrderTracker() {
        Logger.logDebug(TAG, " TRequestOrderTracker() ------>");
        this.ptype = "iep_request_order_tracker";
        type = "orderTrack";
    }

    /**
     * 请求订单物流
     */
    public void doRequestOrderTracker(String pin, String orderId) {
        Logger.logDebug(TAG, " doRequestOrderTracker() ------>");
        mUrl = "https://assistant-api.example/jimi/handle?";
        mCookie = AppConfig.getInstance().cookie;
        mPinCookie = PinEncryptor.encryptPin(pin);
        // orderId is only assigned here, so it stays null until this method runs; it is stored
        // before execute() is called, and putUrlSubjoins adds it as the orderId parameter.
        this.orderId = orderId;
        execute();
    }

    @Override
    public void parseData(JSONObjectProxy data) {
        Logger.logInfo(TAG, "iep_request_order_tracker------>data:" + data.toString());
        mIepOrderTrackerResult = JavaBeanFactory.parseJSON2Object(data, IepOrderTrackerResult.class);
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("type", type);
        putUrlSubjoin("orderId", orderId);
        putUrlSubjoin("source", AppConfig.getInstance().appChannel);
        putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
    }

}
