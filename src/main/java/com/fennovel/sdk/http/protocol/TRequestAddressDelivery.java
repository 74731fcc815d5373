/*
 * Queries delivery address data in three modes: an initial request, the next level below a given
 * area id, and a delivery search for a full address. Each entry point sets the URL, cookies, mode
 * and type, prepares addressEntit and then calls execute. putUrlSubjoins turns that state into
 * parameters, and parseData picks the result class from the response's resultType.
 */
package com.fennovel.sdk.http.protocol;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.entity.AddressEntity;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult;
import com.fennovel.sdk.http.entities.IepAddressDeliveryNextResult;
import com.fennovel.sdk.http.entities.IepAddressDeliverySearchResult;
import com.fennovel.sdk.http.entities.IepBaseAddressDeliveryResult;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

public class TRequestAddressDelivery extends TBaseProtocol {
	private final String TAG = TRequestAddressDelivery.class.getSimpleName();

	public Boolean returnState = false;

	public IepAddressDeliveryInitResult mIepAddressDeliveryInitResult;
	public IepAddressDeliveryNextResult mIepAddressDeliveryNextResult;
	public IepAddressDeliverySearchResult mIepAddressDeliverySearchResult;
	public IepBaseAddressDeliveryResult mIepAddressDeliveryResult;
	public AddressEntity addressEntit;
	private String type;

	/**
	 * These values are stored in searchType, which is -1 before any request.
	 */
	public final int DELIVERY_INIT = 0;
	public final int DELIVERY_NEXT = 1;
	public final int DELIVERY_SEARCH = 2;
	int searchType = -1;

	public TRequestAddressDelivery() {
		super();
		Logger.logDebug(TAG, " TRequestAddressDelivery() ------>");
		ptype = "iep_delivery_address";
	}

	public void doAddressInitRequest() {
		Logger.logDebug(TAG, " doQuery() ------>");
		mUrl = "http://robot.example/jimi/handle?";

		mCookie = AppConfig.getInstance().cookie;
		// The next-level request does not set this pin cookie.
		mPinCookie = PinEncryptor.encryptPin(AppConfig.getInstance().userId);
		searchType = DELIVERY_INIT;
		type = "addressInit";
		// The held entity is cleared but kept, so the ids sent are whatever clear leaves in it.
		if ( null != addressEntit ){
			addressEntit.clear();
		}
		execute();
	}

	public void doDeliveryNextRequest(String address){ // id, 是下一层的id
		Logger.logDebug(TAG, " doQuery() ------>, id: " + address);
		mUrl = "http://robot.example/jimi/nextArea?";
		mCookie = AppConfig.getInstance().cookie;
		// type is not set here, so the parameter keeps the value from an earlier request on this
		// object, or null on a fresh one.
		searchType = DELIVERY_NEXT;

		if(null != addressEntit){
			addressEntit.clear();
		}else {
			addressEntit = new AddressEntity();
		}
		// Only areaId is filled in; the other ids keep what clear or the constructor gave them.
		addressEntit.areaId = address;
		execute();
	}

	public void doDeliverySearch(AddressEntity addressEntitQuery) {
		Logger.logDebug(TAG, " doDeliverySearch() ------>, privance:" + addressEntitQuery.toString());
		mUrl = "http://robot.example/jimi/handle?";
		mCookie = AppConfig.getInstance().cookie;
		mPinCookie = PinEncryptor.encryptPin(AppConfig.getInstance().userId);
		searchType = DELIVERY_SEARCH;
		type = "delivery";
		// The previous entity is cleared before the caller's object replaces it, so the caller
		// must pass a different object from the one already held.
		if ( null != addressEntit ){
			addressEntit.clear();
		}
		addressEntit = addressEntitQuery;

		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("type", type);
		// Address ids are sent only when an entity is held, while source and mobileKind are always
		// sent.
		if(null != addressEntit){
			putUrlSubjoin("provinceId", addressEntit.provinceId);
			putUrlSubjoin("cityId", addressEntit.cityId);
			putUrlSubjoin("areaId", addressEntit.areaId);
			putUrlSubjoin("fouthId", addressEntit.fourthId);
		}
		putUrlSubjoin("source",AppConfig.getInstance().appChannel);
		putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
	}

	@Override
	public void parseData(JSONObjectProxy jsonproxy) {
		Logger.logInfo(TAG, "iep_delivery_address delivery addressInit------>data:" + jsonproxy.toString());

			try {
				String resultType =  jsonproxy.getStringOrNull("resultType");//deliveryInit deliveryNext deliverySearch
				// Each known resultType also sets mIepAddressDeliveryResult to the same object, so
				// callers can read a single field. An unknown or missing type leaves every result
				// field as the previous response set it.
				if( "deliveryInit".equals(resultType) ) {
					mIepAddressDeliveryInitResult = JavaBeanFactory.parseJSON2Object(jsonproxy, IepAddressDeliveryInitResult.class);
					mIepAddressDeliveryResult = mIepAddressDeliveryInitResult;
				}
				else  if("deliveryNext".equals(resultType)){
					mIepAddressDeliveryNextResult = JavaBeanFactory.parseJSON2Object(jsonproxy, IepAddressDeliveryNextResult.class);
					mIepAddressDeliveryResult = mIepAddressDeliveryNextResult;
				}
				else if("deliverySearch".equals(resultType)) {
					mIepAddressDeliverySearchResult = JavaBeanFactory.parseJSON2Object(jsonproxy, IepAddressDeliverySearchResult.class);
					mIepAddressDeliveryResult = mIepAddressDeliverySearchResult;
					}
			}
			catch (Exception e){
				Logger.logError(TAG, "操作异常: " + e );
			}
	}
}
