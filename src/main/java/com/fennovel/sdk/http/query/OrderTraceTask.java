/*
 * Requests the delivery trace of a single order over HTTP and turns the JSON reply into an
 * OrderTraceQueryGetResponse holding a list of entries, each with a time and a message. doQuery
 * stores the order id and a millisecond timestamp, sets the address and cookie, then calls
 * execute(). putUrlSubjoins sends these two values, together with the source, as the t, orderId
 * and source parameters. parse passes the body to parseJsonObject, which fills rpObj and
 * returnState. responseSuccess needs both a zero mOpCode and a true returnState.
 */
package com.fennovel.sdk.http.query;

import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.json.JSONArrayPoxy;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.query.ordertrace.OrderTraceQueryGetResponse;
import com.fennovel.sdk.query.ordertrace.OrderTraceQueryGetResponse.OrderTrace;
import com.fennovel.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取物流信息
 *
 */
public class OrderTraceTask extends HttpTaskRunner {
	private final String TAG = OrderTraceTask.class.getSimpleName();
	
	String timestamp;
	String orderId;
	
	public OrderTraceQueryGetResponse rpObj;
	public Boolean returnState = false;
	public List<OrderTrace> orderTraces;

	public OrderTraceTask() {
		Log.d(TAG, " JimiOrderTraceTask() ------>");
	}
	
	public void doQuery(String orderId) {
		Log.d(TAG, " doQuery() ------>");
		
		mUrl = "https://jimi.jd.com/orderTrace/orderTrace.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		
		// putUrlSubjoins reads both fields, so they must be set before execute() runs. The
		// timestamp is taken fresh on each call, so every request carries a different t value.
		timestamp = "" + System.currentTimeMillis();
		this.orderId = orderId;
		
		execute();
	}

	@Override
	public void reset() {
		super.reset();
		rpObj = null;
		returnState = false;
	}

	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName()+mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: "+mOpCode+" returnState: "+returnState);
		// A reply whose state field is false, or could not be read, counts as failure even when
		// mOpCode is 0.
		return mOpCode == 0 && returnState;
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("t", timestamp);
		putUrlSubjoin("orderId", orderId);
		putUrlSubjoin("source", BaseApplication.getInstance().source);
	}

	@Override
	public void parse(String content) throws JSONException {
		Log.d(TAG, "parse() --->, content: "+content);

		if (!TextUtils.isEmpty(content)) {
			try {
				rpObj = parseJsonObject(content);

				// orderTraces keeps its earlier list when the reply has no data; only a non-null
				// data list replaces it.
				if(null != rpObj){
					if(null != rpObj.data){
						orderTraces = rpObj.data;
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
	
	private OrderTraceQueryGetResponse parseJsonObject(String content) {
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
				rpObj = new OrderTraceQueryGetResponse();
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
					// With a missing or empty data array, rpObj.data stays null while resultType
					// and returnState still reflect the reply.
					if(null == item_info_object_list || item_info_object_list.length() <= 0){
						Log.e(TAG,"null == item_info_object_list");
						return rpObj;
					}else{
						rpObj.data = new ArrayList<OrderTraceQueryGetResponse.OrderTrace>();
						for(int i=0; i<item_info_object_list.length(); i++){
							OrderTrace item = new OrderTrace();
							// If entry i is not an object, both field reads below throw and are
							// logged, and the trace is still added with null msgTime and content.
							JSONObjectProxy job_item = item_info_object_list.getJSONObjectOrNull(i);
							
							try {
								item.msgTime = job_item.getStringOrNull("msgTime");
							} catch (Exception e1) {
								Log.e(TAG,"解析出错: ", e1);
							}
							
							try {
								item.content = job_item.getStringOrNull("content");
							} catch (Exception e) {
								Log.e(TAG,"解析出错: ", e);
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
