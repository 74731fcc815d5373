/*
 * Fetches the orders of the most recent month over HTTP and turns the JSON reply into a
 * LastestMonthOrderQueryGetResponse holding the orders and their wares. doQuery sets the request
 * address and takes the cookie from the application singleton, then calls execute().
 * putUrlSubjoins adds the source parameter, and parse hands the body to parseJsonObject, which
 * fills rpObj and returnState. Callers read the result through responseSuccess, rpObj and
 * LastestOrderObj, and reset clears rpObj and returnState between runs.
 */
package com.fennovel.sdk.http.query;

import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.json.JSONArrayPoxy;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.query.lastestmonthorder.LastestMonthOrderQueryGetResponse;
import com.fennovel.sdk.query.lastestmonthorder.LastestMonthOrderQueryGetResponse.LastestMonthOrder;
import com.fennovel.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 最近一个月的订单查询
 */
public class LastestMonthOrderQueryTask extends HttpTaskRunner {
	private final String TAG = LastestMonthOrderQueryTask.class.getSimpleName();

	/**
	 * Holds both the parser's output and its fallback: when the body is not a non-empty JSON
	 * object, parseJsonObject returns whatever rpObj already holds.
	 */
	public LastestMonthOrderQueryGetResponse rpObj;
	public List<LastestMonthOrder> LastestOrderObj;
	public List<LastestMonthOrder.Ware> waresObj;
	/**
	 * Copied from the reply's state field; it stays false when parsing fails before that field is
	 * read.
	 */
	public Boolean returnState = false;

	public LastestMonthOrderQueryTask() {
		Log.d(TAG, " JimiLastestMonthOrderQueryTask() ------>");
	}
	
	public void doQuery() {
		Log.d(TAG, " doQuery() ------>");
		
		mUrl = "https://jimi.jd.com/lastestMonthOrder/getLatestMonthOrderList.action";
		mCookie = BaseApplication.getInstance().mCookie;
		
		execute();
	}

	@Override
	public void reset() {
		super.reset();
		rpObj = null;
		returnState = false;
	}

	/**
	 * Success here depends only on mOpCode being 0. returnState is logged but not checked, so a
	 * reply whose state is false still counts as success.
	 */
	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName()+mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: "+mOpCode+" returnState: "+returnState);
		return mOpCode == 0;
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("source", BaseApplication.getInstance().source);
	}

	@Override
	public void parse(String content) throws JSONException {
		Log.d(TAG, "parse() --->, content: "+content);

		if (!TextUtils.isEmpty(content)) {

			try {
				rpObj = parseJsonObject(content);

				// LastestOrderObj is replaced only when the new reply carries data. After a reply
				// with a missing or empty data array it keeps the list from an earlier run, and
				// reset does not clear it.
				if(null != rpObj){
					if(null != rpObj.data){
						LastestOrderObj = rpObj.data;
					}
				}
				// If parseJsonObject returned null, this toString call throws, and the catch below
				// sets returnState to false.
				Log.d(TAG, "parse() --->, rpObj: "+rpObj.toString());

			} catch (Exception e) {
				returnState = false;
				Log.e(TAG,"操作异常: ", e);
			}
		}
	}

	private LastestMonthOrderQueryGetResponse parseJsonObject(String content) {
		Log.i(TAG, "parseJsonObject() ---> , "+content);
		if(!TextUtils.isEmpty(content)){
			JSONObjectProxy job;
			try {
				job = new JSONObjectProxy(content);
				// An empty object such as {} returns the current rpObj unchanged, which is null
				// right after reset.
				if(null == job || job.length() <= 0){
					Log.e(TAG,"data is null!");
					return rpObj;
				}
				// Each top-level field is read in its own try block, so a failure on one field
				// still leaves the others set.
				rpObj = new LastestMonthOrderQueryGetResponse();
				try {
					rpObj.resultType = job.getStringOrNull("resultType");
				} catch (Exception e) {
					Log.e(TAG,"获取jimi result type异常: ", e);
				}
				try {
					rpObj.state = job.getBooleanOrNull("state");
					returnState = rpObj.state;
				} catch (Exception e) {
					Log.e(TAG,"获取jimi state异常: ", e);
				}
				JSONArrayPoxy item_info_object_list;
				try {
					item_info_object_list = job.getJSONArrayOrNull("data");
					// A missing or empty data array returns a response whose data is null and
					// whose isLastestMonthOrder flag is left unset.
					if(null == item_info_object_list || item_info_object_list.length() <= 0){
						Log.e(TAG,"null == item_info_object_list");
						return rpObj;
					}else{
						rpObj.data = new ArrayList<LastestMonthOrder>();
						rpObj.isLastestMonthOrder = true;
						for(int i=0; i<item_info_object_list.length(); i++){
							LastestMonthOrder item = new LastestMonthOrder();
							// If entry i is not an object, job_item is null. Every field read
							// below then throws and is logged, and the order is still added with
							// all its fields null.
							JSONObjectProxy job_item = item_info_object_list.getJSONObjectOrNull(i);
							
							try {
								item.consignee = job_item.getStringOrNull("consignee");
							} catch (Exception e1) {
								Log.e(TAG,"解析出错: ", e1);
							}
							
							try {
								item.orderId = job_item.getStringOrNull("orderId");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
							}
							
							try {
								item.orderPay = job_item.getStringOrNull("orderPay");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
							}
							
							try {
								item.orderType = job_item.getStringOrNull("orderType");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
							}
							
							try {
								item.stateMsg = job_item.getStringOrNull("stateMsg");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
							}
							
							try {
								item.submitDate = job_item.getStringOrNull("submitDate");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
							}
							
							try {
								item.orderDetailUrl = job_item.getStringOrNull("orderDetailUrl");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
							}
							
							try {
								JSONArrayPoxy wares_json_arr = job_item.getJSONArrayOrNull("wares");
								// Wares are built only for a non-empty array. With three ware
								// objects, item.wares holds three entries and isWares is true.
								// With none, wares stays null and isWares stays unset.
								if(null != wares_json_arr && wares_json_arr.length() > 0){
									item.wares = new ArrayList<LastestMonthOrder.Ware>();
									item.isWares = true;
									for(int j=0; j<wares_json_arr.length(); j++){
										LastestMonthOrder.Ware ware = new LastestMonthOrder.Ware();
										try {
											// If ware_job is null, each field read throws and is
											// logged, yet the ware is still added with null
											// fields.
											JSONObjectProxy ware_job = wares_json_arr.getJSONObjectOrNull(j);
											try {
												ware.imgUrl = ware_job.getStringOrNull("imgUrl");
											} catch (Exception e) {
												Log.e(TAG,"操作异常: ", e);
											}
											try {
												ware.wareUrl = ware_job.getStringOrNull("wareUrl");
											} catch (Exception e) {
												Log.e(TAG,"操作异常: ", e);
											}
											try {
												ware.name = ware_job.getStringOrNull("name");
											} catch (Exception e) {
												Log.e(TAG,"操作异常: ", e);
											}
											item.wares.add(ware);
										} catch (Exception e) {
											Log.e(TAG,"操作异常: ", e);
										}
									}
								}
							} catch (Exception e1) {
								Log.e(TAG,"操作异常: ", e1);
							}

							rpObj.data.add(item);
						}
					}
				} catch (Exception e1) {
					Log.e(TAG,"操作异常: ", e1);
				}

			} catch (Exception e) {
				Log.e(TAG,"parseJsonObject(),解析出错: ", e);
			}
		}
		return rpObj;
	}

}
