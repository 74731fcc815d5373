/*
 * Sends a question to the robot, or asks for the answer to a chosen related question, and turns
 * the JSON reply into a BaseCommonResponse. doCommonQuery and doSelectRequest each set the
 * endpoint and the application cookie, fill their own fields and call execute(). putUrlSubjoins
 * always adds all six fields plus the application source. parse hands the reply to
 * parseJsonObject, which chooses a sub-parser by "resultType", and the sub-parser sets returnState
 * from the reply's "state". responseSuccess needs both mOpCode 0 and that state to be true.
 */
package com.fennovel.sdk.http.query;

import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.json.JSONArrayPoxy;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.query.common.BaseCommonResponse;
import com.fennovel.sdk.query.common.CommonQueryGetResponse;
import com.fennovel.sdk.query.common.ProductRecommendResponse;
import com.fennovel.sdk.utils.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:JIMI机器人问答接口HTTP REQUEST TASK
 */
public class CommonQueryTask extends HttpTaskRunner {
	private final String TAG = CommonQueryTask.class.getSimpleName();
	
	private String mobileKind;
	private String requestText;
	private String id;
	private String question;
	private String sceneNo;
	private String commandNo;
	
	/**
	 * Set only by the sub-parsers from the "state" value; it stays false after reset when "state"
	 * is missing or the resultType is not recognised.
	 */
	public Boolean returnState = false;  // 解析json和判断是否成功？
	/**
	 * Stays null after reset when the reply is empty, is not JSON, or has an unrecognised or
	 * missing resultType.
	 */
	public BaseCommonResponse rpObj;

	public CommonQueryTask() {
		Log.d(TAG, " JimiCommonQueryTask() ------>");
	}

	/**
	 * 发起一个通用请求端请求
	 * @param question 文本内容
	 */
	public void doCommonQuery(String question) {
		Log.d(TAG, "doCommonQuery() ------>");
		mUrl = "https://robot.example/ask/ask.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		// Only mobileKind and requestText are set here; id, question, sceneNo and commandNo keep
		// whatever doSelectRequest stored earlier on this instance, or null.
		this.mobileKind = "android";
		this.requestText = question;

		execute();
	}

	/**
	 * 选择相关问题的请求端请求
	 */
	public void doSelectRequest(String id, String quest, String sceneNo, String commandNo) {
		Log.d(TAG, "doSelectRequest() ------>");
		mUrl = "https://robot.example/faqAsk/getFaqAnswerByFaqId.action?";
		mCookie = BaseApplication.getInstance().mCookie;
		
		// These four fields are not cleared by reset or by doCommonQuery, so a later doCommonQuery
		// on the same instance still sends them.
		this.id = id;
		this.question = quest;
		this.sceneNo = sceneNo;
		this.commandNo = commandNo;

		execute();
	}

	@Override
	public void reset() {
		super.reset();

		rpObj = null;
		returnState = false;
	}

	public boolean responseSuccess() {
		Log.d(TAG, getClass().getCanonicalName() + mFactRequestUrl);
		Log.d(TAG, "responseSuccess() --->, mOpCode: " + mOpCode + " returnState: " + returnState);
		// Unlike the other query tasks, this also requires returnState, so a reply with "state":
		// false counts as failure even when mOpCode is 0.
		return mOpCode == 0 && returnState;
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();

		// Both request modes share this method, so each request sends every field, including those
		// the other mode set.
		putUrlSubjoin("mobileKind", this.mobileKind);
		putUrlSubjoin("requestText", this.requestText);
		
		putUrlSubjoin("id", this.id);
		putUrlSubjoin("question", this.question);
		putUrlSubjoin("sceneNo", this.sceneNo);
		putUrlSubjoin("commandNo", this.commandNo);
		
		putUrlSubjoin("source", BaseApplication.getInstance().source);
	}

	@Override
	public void parse(String content) throws JSONException {
		Log.d(TAG, "parse() --->, content: " + content);
		if(!TextUtils.isEmpty(content)) {
			try {
				// parseJsonObject also writes rpObj itself; assigning its return value here stores
				// the same object again.
				rpObj = parseJsonObject(content);
			} catch (Exception e) {
				returnState = false;
				Log.e(TAG, "parse()操作异常: ", e);
			}
		}
	}

	/**
	 * 解析JSONObject转化出来BaseCommonResponse
	 * @param content
	 * @return 解析结果，可能为null
	 */
	private BaseCommonResponse parseJsonObject(String content) {
		Log.i(TAG, "parseJsonObject() ---> , " + content);
		if(!TextUtils.isEmpty(content)) {
			JSONObject object;
			try {
				object = new JSONObject(content);
				if (null != object && object.length() > 0) {
					Log.i(TAG, "object: " + object.toString());
					// Stays null when "resultType" is missing, so none of the branches below match
					// and rpObj is not changed.
					String resultType = null;
					try {
						try {
							resultType = object.getString("resultType");
						} catch (JSONException e) {
							Log.e(TAG, "异常: ", e);
						}
						// Seven chat result types all go through the plain answer parser and are
						// marked with responseType 1.
						if ("common".equals(resultType) || "chatNoAnswer".equals(resultType)
								|| "baiduAnswer".equals(resultType) || "chatAccurate".equals(resultType)
								|| "chatNormal".equals(resultType) || "chatTeach".equals(resultType)
								|| "chatSensitive".equals(resultType)) {
							rpObj = parseJimiCommonQueryGetResponse(object);
							rpObj.resultType = resultType;
							if (null != rpObj) {
								rpObj.responseType = 1; // 普通问答
							}
						} else if ("productRecommendList".equals(resultType)) {
							rpObj = parseJimiProductRecommendResponse(object);
							if (null != rpObj) {
								rpObj.responseType = 6; // 商品推荐
								rpObj.resultType = resultType;
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "解析JIMI返回内容出错: ", e);
					}
				} else {
					Log.e(TAG, "null == object");
				}
			} catch (Exception e) {
				Log.e(TAG, "parseJsonObject(),解析出错: ", e);
			}
		}

		// Returns the field, not a local value, so an unrecognised resultType gives back whatever
		// rpObj held before.
		return rpObj;
	}

	/**
	 * 解析JIMI机器人返回的响应值
	 * @param object
	 * @return CommonQueryGetResponse
	 */
	private CommonQueryGetResponse parseJimiCommonQueryGetResponse(JSONObject object) {
		Log.d(TAG, "parseJimiCommonQueryGetResponse() ------>");
		CommonQueryGetResponse commonQueryGetResponse = new CommonQueryGetResponse();
		commonQueryGetResponse.responseType = 1;
		try {
			commonQueryGetResponse.state = object.getBoolean("state");
			// returnState follows the reply's boolean "state"; if it is missing or not a boolean,
			// the exception is logged and returnState keeps its earlier value.
			returnState = commonQueryGetResponse.state;
		} catch (JSONException e) {
			Log.e(TAG, "异常: ", e);
		}
		try {
			commonQueryGetResponse.answer = object.getString("answer");
		} catch (JSONException e) {
			Log.e(TAG, "异常: ", e);
		}
		try {
			commonQueryGetResponse.conjStr = object.getString("conjStr");
		} catch (JSONException e) {
			Log.e(TAG, "异常: ", e);
		}
		try {
			commonQueryGetResponse.data = object.getString("data");
		} catch (JSONException e) {
			Log.e(TAG, "异常: ", e);
		}

		// Each optional field above is read in its own try block, so one missing key does not stop
		// the others from being read.
		JSONArrayPoxy item_info_object_list = null;
		try {
			item_info_object_list = new JSONArrayPoxy(object.getJSONArray("relevantQuestionList"));
		} catch (JSONException e) {
			Log.e(TAG, "异常: ", e);
		}
		// A missing or empty "relevantQuestionList" leaves the list null rather than empty, so
		// readers must check for null.
		if (null != item_info_object_list && item_info_object_list.length() > 0) {
			commonQueryGetResponse.relevantQuestionList = new ArrayList<CommonQueryGetResponse.RelevantQuestion>();
			for (int i = 0; i < item_info_object_list.length(); i++) {
				CommonQueryGetResponse.RelevantQuestion relevantQuestion = new CommonQueryGetResponse.RelevantQuestion();
				JSONObjectProxy relevantQuestionObject = item_info_object_list.getJSONObjectOrNull(i);
				// Each entry is read with getStringOrNull, so an entry that lacks a key gives null
				// for that key and is still added.
				relevantQuestion.commandNo = relevantQuestionObject.getStringOrNull("commandNo");
				try {
					relevantQuestion.id = relevantQuestionObject.getStringOrNull("id");
				} catch (Exception e) {
					Log.e(TAG, "解析id出错: ", e);
				}
				try {
					relevantQuestion.question = relevantQuestionObject.getStringOrNull("question");
				} catch (Exception e) {
					Log.e(TAG, "异常: ", e);
				}
				try {
					relevantQuestion.sceneNo = relevantQuestionObject.getStringOrNull("sceneNo");
				} catch (Exception e) {
					Log.e(TAG, "异常: ", e);
				}
				commonQueryGetResponse.relevantQuestionList.add(relevantQuestion);
			}
		} else {
			commonQueryGetResponse.relevantQuestionList = null;
			Log.e(TAG, "null == item_info_object_list");
		}

		return commonQueryGetResponse;
	}
	
	/**
	 * 解析JIMI机器人返回的商品推荐响应值
	 * @param object
	 * @return ProductRecommendResponse
	 */
	private ProductRecommendResponse parseJimiProductRecommendResponse(JSONObject object) {
		Log.d(TAG, "parseJimiProductRecommendResponse() ------>");
		
		ProductRecommendResponse productRecommendResponse = new ProductRecommendResponse();
		// Set to 1 here, then overwritten with 6 by parseJsonObject when the parse succeeds.
		productRecommendResponse.responseType = 1;
		
		try {
			productRecommendResponse.state = object.getBoolean("state");
			// As in the plain answer parser, this "state" value becomes the task's returnState,
			// which responseSuccess checks.
			returnState = productRecommendResponse.state;
		} catch (Exception e) {
			Log.e(TAG, "异常: ", e);
		}
		JSONArrayPoxy item_info_object_list = null;
		try {
			// For product replies "data" is a JSON array; in the plain answer parser the same key
			// is read as a string.
			item_info_object_list = new JSONArrayPoxy(object.getJSONArray("data"));
		} catch (Exception e) {
			Log.e(TAG, "异常: ", e);
		}
		if (null != item_info_object_list && item_info_object_list.length() > 0) {
			productRecommendResponse.data = new ArrayList<ProductRecommendResponse.ProductRecommend>();
			for (int i = 0; i < item_info_object_list.length(); i++) {
				ProductRecommendResponse.ProductRecommend productRecommend = new ProductRecommendResponse.ProductRecommend();
				JSONObjectProxy productRecommendObject = item_info_object_list.getJSONObjectOrNull(i);
				try {
					productRecommend.id = productRecommendObject.getStringOrNull("id");
				} catch (Exception e) {
					Log.e(TAG, "解析id出错: ", e);
				}
				try {
					productRecommend.wname = productRecommendObject.getStringOrNull("wname");
				} catch (Exception e) {
					Log.e(TAG, "异常: ", e);
				}
				try {
					productRecommend.wmeprice = productRecommendObject.getStringOrNull("wmeprice");
				} catch (Exception e) {
					Log.e(TAG, "异常: ", e);
				}
				try {
					productRecommend.imageurl = productRecommendObject.getStringOrNull("imageurl");
				} catch (Exception e) {
					Log.e(TAG, "异常: ", e);
				}
				// Entries are added in reply order, so index i in data matches index i in the JSON
				// array.
				productRecommendResponse.data.add(productRecommend);
			}
		} else {
			// A missing or empty product array leaves data null, not an empty list.
			productRecommendResponse.data = null;
			Log.e(TAG, "null == item_info_object_list");
		}

		return productRecommendResponse;
	}

}
