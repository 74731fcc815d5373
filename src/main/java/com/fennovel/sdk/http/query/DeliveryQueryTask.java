/*
 * Fetches delivery-region data over HTTP and turns the JSON reply into one of three response
 * objects. Each doQuery overload picks an endpoint, stores the session cookie and the region ids
 * in fields, then calls execute(). putUrlSubjoins reads those same id fields to build the query,
 * so they must be set before execute(). parse dispatches on the reply's resultType to one of three
 * parser methods and stores the result in rpObj, setting returnState only when a known type
 * matched. Callers check responseSuccess and then read rpObj, casting it by the kind of query they
 * issued.
 */
package com.fennovel.sdk.http.query;

import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.json.JSONArrayPoxy;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.query.delivery.BaseDeliveryResponse;
import com.fennovel.sdk.query.delivery.DeliveryInitResponse;
import com.fennovel.sdk.query.delivery.DeliveryNextResponse;
import com.fennovel.sdk.query.delivery.DeliverySearchResponse;
import com.fennovel.sdk.utils.Log;

import java.util.ArrayList;

import org.json.JSONException;

public class DeliveryQueryTask extends HttpTaskRunner {
	private final String TAG = DeliveryQueryTask.class.getSimpleName();
	/**
	 * Result of the last parse: null after reset, otherwise a DeliveryInitResponse,
	 * DeliveryNextResponse or DeliverySearchResponse chosen by the reply's resultType.
	 */
	public BaseDeliveryResponse rpObj;
	/**
	 * True only after parse recognised the resultType and its parser returned; responseSuccess
	 * combines it with mOpCode.
	 */
	public Boolean returnState = false;

	public final int DELIVERY_INIT = 0;
	public final int DELIVERY_NEXT = 1;
	public final int DELIVERY_SEARCH = 2;
	/**
	 * Set to one of the three constants by whichever doQuery overload ran last, and stays -1 until
	 * one runs.
	 */
	int searchType = -1;
	private String provinceId;
	private String cityId;
	private String areaId;
	private String fouthId;

	public DeliveryQueryTask() {
		Log.d(TAG, " JimiDeliveryQueryTask() ------>");
	}
	
	/**
	 * 获取配送到Id
	 */
	public void doQuery() {
		Log.d(TAG, " doQuery() ------>");
		mUrl = "http://shop-assistant.example/delivery/deliveryInitAddress.action";
		mCookie = BaseApplication.getInstance().mCookie;
		// All four ids are nulled so that putUrlSubjoins does not resend ids left over from an
		// earlier call on the same task.
		searchType = DELIVERY_INIT;
		this.provinceId = null;
		this.cityId = null;
		this.areaId = null;
		this.fouthId = null;
		execute();
	}
	
	/**
	 * 获取配送到（市、区、街道）
	 * @param id
	 * 			ID
	 */
	public void doQuery(String id) {
		Log.d(TAG, " doQuery() ------>, id: "+id);
		mUrl = "http://shop-assistant.example/delivery/getNextArea.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		searchType = DELIVERY_NEXT;
		// The single id is sent under the areaId parameter name, whatever level it belongs to, and
		// the other three ids are cleared.
		this.areaId = id;
		this.provinceId = null;
		this.cityId = null;
		this.fouthId = null;
		execute();
	}
	
	/**
	 * 获取商品可配送方式
	 * @param privance
	 * 			省ID
	 * @param city
	 * 			市ID
	 * @param district
	 * 			区ID
	 * @param street
	 * 			街道ID
	 */
	public void doQuery(String privance,String city,String district,String street) {
		Log.d(TAG, " doQuery() ------>, privance:"+privance+", city:"+city+",district:"+district+",street:"+street);
		mUrl = "http://shop-assistant.example/delivery/delivery.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		searchType = DELIVERY_SEARCH;
		// Unlike the other overloads, this one sends all four ids, in the order provinceId,
		// cityId, areaId, fouthId.
		this.provinceId = privance;
		this.cityId = city;
		this.areaId = district;
		this.fouthId = street;
		execute();
	}

	@Override
	public void reset() {
		// Clearing rpObj and returnState keeps a reused task from reporting the previous reply's
		// result before its new reply is parsed.
		super.reset();
		rpObj = null;
		returnState = false;
	}

	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName() + mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: " + mOpCode + " returnState: " + returnState);
		// Both conditions must hold, so a reply with an unknown resultType fails even when mOpCode
		// is 0.
		return mOpCode == 0 && returnState;
	}

	@Override
	public void putUrlSubjoins() {
		// The base parameters come first, then the four ids (null for those the last doQuery did
		// not use) and the application's source value.
		super.putUrlSubjoins();
		putUrlSubjoin("provinceId", provinceId);
		putUrlSubjoin("cityId", cityId);
		putUrlSubjoin("areaId", areaId);
		putUrlSubjoin("fouthId", fouthId);
		putUrlSubjoin("source", BaseApplication.getInstance().source);
	}

	@Override
	public void parse(String responseContent) {
		Log.d(TAG, "parse() --->, content: " + responseContent);
		// Empty or null content is skipped entirely, leaving rpObj and returnState as they were.
		if (!TextUtils.isEmpty(responseContent)) {
			try {
				JSONObjectProxy jsonObj = new JSONObjectProxy(responseContent);
				
				try {
					// This object is used only to choose a parser; each parser re-reads the whole
					// responseContent string itself.
					String resultType = jsonObj.getStringOrNull("resultType");
					if("deliveryInit".equals(resultType)){
						rpObj = parseDeliveryInitMessage(responseContent);
						// returnState is set after the parser returns, so if a parser throws, the
						// inner catch runs before this line and it is not set to true.
						returnState = true;
					}else if("deliveryNext".equals(resultType)){
						rpObj = parseDeliveryNextMessage(responseContent);
						returnState = true;
					}else if("deliverySearch".equals(resultType)){
						rpObj = parSearchMessage(responseContent);
						returnState =true;
					}
				} catch (Exception e) {
	            	Log.e(TAG, "操作异常: "+e);
				}
		        
				// If this line throws, the outer catch sets returnState back to false even after a
				// matched branch set it to true.
				Log.d(TAG, "parse() --->, rpObj: " + rpObj.toString());
			} catch (Exception e) {
				returnState = false;
				Log.e(TAG, "操作异常: ",e);
			}
		}

	}
	
	
	/**
	 * 是否可配送到指定地区
	 * 
	 * @param responseContent
	 */
	public DeliverySearchResponse parSearchMessage(String responseContent) {
		Log.d(TAG, " parSearchMessage() ------>, responseContent:"+responseContent);
		// Every field is read in its own try, so a missing or malformed field leaves only that
		// field unset and the rest are still filled.
		DeliverySearchResponse deliverySearchMessage = new DeliverySearchResponse();
		try {
			JSONObjectProxy obj = new JSONObjectProxy(responseContent);
			
			try {
				deliverySearchMessage.resultType = obj.getStringOrNull("resultType");
			} catch (Exception e) {
            	Log.e(TAG, "操作异常: "+e);
			}
			
			try {
				deliverySearchMessage.state = obj.getBooleanOrNull("state");
			} catch (Exception e) {
            	Log.e(TAG, "操作异常: "+e);
			}
			
			try {
				deliverySearchMessage.answer = obj.getStringOrNull("answer");
			} catch (Exception e) {
            	Log.e(TAG, "操作异常: "+e);
			}
			
			try {
				JSONArrayPoxy array = obj.getJSONArrayOrNull("data");
				// data stays null when the reply has no array and becomes an empty list for an
				// array of length zero, so callers can tell the two apart.
				if(array != null){
					deliverySearchMessage.data = new ArrayList<DeliverySearchResponse.Item>();
					for (int i = 0; i < array.length(); i++) {
						DeliverySearchResponse.Item data = new DeliverySearchResponse.Item();
						// Each field calls getJSONObject(i) again and fails separately; the item
						// is added even when all three reads fail, keeping list positions aligned
						// with the array.
						try {
							data.deliveryServiceDetailURL = array.getJSONObject(i).getStringOrNull("deliveryServiceDetailURL");
						} catch (Exception e) {
		                	Log.e(TAG, "操作异常: "+e);
						}
						
						try {
							data.deliveryServiceName = array.getJSONObject(i).getStringOrNull("deliveryServiceName");
						} catch (Exception e) {
		                	Log.e(TAG, "操作异常: "+e);
						}
						
						try {
							data.deliveryServiceExplain = array.getJSONObject(i).getStringOrNull("deliveryServiceExplain");
						} catch (Exception e) {
		                	Log.e(TAG, "操作异常: "+e);
						}

						deliverySearchMessage.data.add(data);
					}
				}
			} catch (Exception e) {
            	Log.e(TAG, "操作异常: "+e);
			}
			
			Log.d(TAG, "parse() --->, deliverySearchMessage: "+deliverySearchMessage.toString());
		} catch (Exception e) {
			returnState = false;
			Log.e(TAG, "操作异常: ",e);
		}
        
		return deliverySearchMessage;
	}
	
	/**
	 * 发货到某地址
	 * 
	 * @param jsonObject
	 */
	public DeliveryInitResponse parseDeliveryInitMessage(String jsonObject) {
		DeliveryInitResponse message = new DeliveryInitResponse();
		JSONObjectProxy jsonTran = new JSONObjectProxy(jsonObject);
        // Unlike the other fields, resultType is read outside any try, so an exception here leaves
        // this method and is caught in parse.
        message.resultType = jsonTran.getStringOrNull("resultType");
        
		try {
			message.state = jsonTran.getBooleanOrNull("state");
		} catch (Exception e) {
        	Log.e(TAG, "操作异常: "+e);
		}
		
		try {
			JSONObjectProxy obj = jsonTran.getJSONObjectOrNull("data");
			// data is created even when the reply has no data object; if obj is null, each section
			// below throws inside its own try and area, city and province stay null.
			message.data = new DeliveryInitResponse.Data();
			
			try {
				JSONObjectProxy area = obj.getJSONObjectOrNull("area");
				if(area != null){
					JSONArrayPoxy allArea;
					message.data.area = new DeliveryInitResponse.Data.Area();
					
					try {
						// The getJSONObject form is used here rather than an OrNull form; its
						// JSONException is caught, so a failed selected read still lets the all
						// list be read.
						JSONObjectProxy selected = area.getJSONObject("selected");
						if(selected != null){
							message.data.area.selected = new DeliveryInitResponse.Data.All();
							message.data.area.selected.id = selected.getIntOrNull("id");
							message.data.area.selected.name = selected.getStringOrNull("name");
						}
					} catch (JSONException e) {
			        	Log.e(TAG, "操作异常: "+e);
					}
					
					try {
						allArea = area.getJSONArrayOrNull("all");
						// The area list is created before the null check, so a missing all array
						// yields an empty list, while city and province leave their all list null
						// in that case.
						message.data.area.all = new ArrayList<DeliveryInitResponse.Data.All>();
						if(allArea != null){
							for (int i = 0; i < allArea.length(); i++) {
								DeliveryInitResponse.Data.All all = new DeliveryInitResponse.Data.All();
								try {
									all.id = allArea.getJSONObject(i).getIntOrNull("id");
								} catch (JSONException e) {
						        	Log.e(TAG, "操作异常: "+e);
								}
								
								try {
									all.name = allArea.getJSONObject(i).getStringOrNull("name");
								} catch (JSONException e) {
						        	Log.e(TAG, "操作异常: "+e);
								}
								
								// Items are added even when id or name failed to parse, so an
								// entry may carry null fields.
								message.data.area.all.add(all);
							}
						}
					} catch (Exception e) {
			        	Log.e(TAG, "操作异常: "+e);
					}
					
				}
			} catch (Exception e) {
	        	Log.e(TAG, "操作异常: "+e);
			}
			
			try {
				JSONObjectProxy city = obj.getJSONObjectOrNull("city");
				if(city != null){
					JSONArrayPoxy allCity;
					
					message.data.city = new DeliveryInitResponse.Data.City();
					
					try {
						JSONObjectProxy selected = city.getJSONObject("selected");
						if(selected != null){
							message.data.city.selected = new DeliveryInitResponse.Data.All();
							message.data.city.selected.id = selected.getIntOrNull("id");
							message.data.city.selected.name = selected.getStringOrNull("name");
						}
					} catch (JSONException e) {
			        	Log.e(TAG, "操作异常: "+e);
					}
					
					// This lookup and the loop sit outside an inner try, so a failure here ends
					// the city section through the outer catch, keeping whatever was filled so
					// far.
					allCity = city.getJSONArrayOrNull("all");
					if(allCity != null){
						message.data.city.all = new ArrayList<DeliveryInitResponse.Data.All>();
						for (int i = 0; i < allCity.length(); i++) {
							DeliveryInitResponse.Data.All all = new DeliveryInitResponse.Data.All();
							try {
								all.id = allCity.getJSONObject(i).getIntOrNull("id");
							} catch (JSONException e) {
					        	Log.e(TAG, "操作异常: "+e);
							}
							
							try {
								all.name = allCity.getJSONObject(i).getStringOrNull("name");
							} catch (JSONException e) {
				        		Log.e(TAG, "操作异常: "+e);
							}
							
							message.data.city.all.add(all);
						}
					}
					
				}
			} catch (Exception e) {
        		Log.e(TAG, "操作异常: "+e);
			}
			
			try {
				JSONObjectProxy province = obj.getJSONObjectOrNull("province");
				if(province != null){
					JSONArrayPoxy allArry;
					
					message.data.province = new DeliveryInitResponse.Data.Province();
					try {
						JSONObjectProxy selected = province.getJSONObject("selected");
						if(selected != null){
							message.data.province.selected = new DeliveryInitResponse.Data.All();
							message.data.province.selected.id = selected.getIntOrNull("id");
							message.data.province.selected.name = selected.getStringOrNull("name");
						}
					} catch (JSONException e) {
			        	Log.e(TAG, "操作异常: "+e);
					}
					
					// This follows the same structure as city: a missing all array leaves
					// province.all null rather than empty.
					allArry = province.getJSONArrayOrNull("all");
					if(allArry != null){
						message.data.province.all = new ArrayList<DeliveryInitResponse.Data.All>();
						
						for (int i = 0; i < allArry.length(); i++) {
							DeliveryInitResponse.Data.All all = new DeliveryInitResponse.Data.All();
							try {
								all.id = allArry.getJSONObject(i).getIntOrNull("id");
							} catch (JSONException e) {
				        		Log.e(TAG, "操作异常: "+e);
							}
							
							try {
								all.name = allArry.getJSONObject(i).getStringOrNull("name");
							} catch (JSONException e) {
				        		Log.e(TAG, "操作异常: "+e);
							}
							
							message.data.province.all.add(all);
						}
					}
					
				}
			} catch (Exception e) {
	        	Log.e(TAG, "操作异常: "+e);
			}
			
			
		} catch (Exception e) {
        	Log.e(TAG, "操作异常: "+e);
		}
		
		return message;
	}

	
	/**
	 * 发货到下级地址
	 * 
	 * @param jsonObject
	 */
	public DeliveryNextResponse parseDeliveryNextMessage(String jsonObject) {
		DeliveryNextResponse message = new DeliveryNextResponse();

		// Construction sits outside any try, so unparseable content throws out of this method and
		// parse does not set returnState to true.
		JSONObjectProxy jsonTran = new JSONObjectProxy(jsonObject);
		try {
			message.resultType = jsonTran.getStringOrNull("resultType");
		} catch (Exception e) {
        	Log.e(TAG, "操作异常: "+e);
		}
		
		try {
			message.state = jsonTran.getBooleanOrNull("state");
		} catch (Exception e) {
        	Log.e(TAG, "操作异常: "+e);
		}
		
		try {
			message.answer = jsonTran.getStringOrNull("answer");
		} catch (Exception e) {
        	Log.e(TAG, "操作异常: "+e);
		}
		
		try {
			// The children of the chosen region come back as a flat list of id and name pairs that
			// reuses the init response's All type; data stays null when the array is absent.
			JSONArrayPoxy data = jsonTran.getJSONArrayOrNull("data");
			if(data != null){
				message.data = new ArrayList<DeliveryInitResponse.Data.All>();
				
				for (int i = 0; i < data.length(); i++) {
					DeliveryInitResponse.Data.All all = new DeliveryInitResponse.Data.All();
					try {
						// Per-field failures here print a stack trace instead of logging, and the
						// item is still added with that field unset.
						all.id = data.getJSONObject(i).getIntOrNull("id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						all.name = data.getJSONObject(i).getStringOrNull("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					message.data.add(all);
				}
			}
		} catch (Exception e) {
        	Log.e(TAG, "操作异常: "+e);
		}
		
		return message;
	}

}
