/*
 * Sends a chat message to the assistant's ask endpoint and sorts the reply into one of four result
 * beans. doRequestText stores the text, the current cookie and the encrypted AppConfig user id,
 * then calls execute(). putUrlSubjoins adds the text plus device, channel and client values.
 * parseData chooses the bean from a "tag" value, found either at the top level or inside a nested
 * "data" object, and records the choice in mRequestResultType.
 */
package com.fennovel.sdk.http.protocol;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.entities.IepRequestTextResult;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag1;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag2;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag3;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.lowjson.JavaBeanFactory;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

import org.json.JSONException;

/** @description 聊天协议 */
public class TRequestText extends TBaseProtocol {

    private final String TAG = TRequestText.class.getSimpleName();
    public IepRequestTextResultTag1 mIepRequestTextResultTag1;
    public IepRequestTextResultTag2 mIepRequestTextResultTag2;
    public IepRequestTextResultTag3 mIepRequestTextResultTag3;
    public IepRequestTextResult mIepRequestTextResult;
    /**
     * Holds "1", "2" or "3" for the tagged beans and "" for the plain IepRequestTextResult. It
     * stays unchanged when a tag has some other value.
     */
    public String mRequestResultType;
    public Boolean returnState = false;
    private String requestText;

    public TRequestText() {

        Logger.logDebug(TAG, " TRequestText() ------>");
        this.ptype = "iep_request_text";
    }

    public void doRequestText(String requestText) {
        Logger.logDebug(TAG, "doRequestText() ------>");
        mUrl = "https://assistant-api.example/jimi/askNew?";
        mCookie = AppConfig.getInstance().cookie;
        // The pin cookie comes from AppConfig's user id, not from a caller argument as in the
        // other assistant requests.
        mPinCookie = PinEncryptor.encryptPin(AppConfig.getInstance().userId);
        this.requestText = requestText;
        execute();
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("requestText", requestText);
        putUrlSubjoin("source", AppConfig.getInstance().appChannel);
        putUrlSubjoin("mobileKind", AppConfig.getInstance().platform);
        putUrlSubjoin("productId", AppConfig.getInstance().deviceModel);
        putUrlSubjoin("venderID", AppConfig.getInstance().networkType); //联网类型
        putUrlSubjoin("orderID", AppConfig.getInstance().appKey); //Key
        putUrlSubjoin("waiterID", AppConfig.getInstance().clientId); //clientID
        // server_version is always sent as the fixed string "3".
        putUrlSubjoin("server_version", "3"); //服务器版本
    }

    @Override
    public void parseData(JSONObjectProxy jsonObjectProxy) throws JSONException {
        Logger.logInfo(TAG, "iep_request_text------>data:" + jsonObjectProxy.toString());

        // Earlier results are not cleared here, so only the field of the branch taken is
        // overwritten and the other beans keep values from previous parses.
        String tagPresent = null;
        try {
            // A missing "tag" throws; it is caught so tagPresent stays null and the nested "data"
            // path is tried.
            tagPresent = jsonObjectProxy.getString("tag");
        }
        catch (JSONException e) {
            Logger.logVerbose(TAG, "异常: " + e);
        }
        // Example: {"tag":"2",...} sets the type to "2" and maps the whole top-level object onto
        // IepRequestTextResultTag2.
        if (!TextUtils.isEmpty(tagPresent)) {
            if ("1".equals(tagPresent)) {

                this.mRequestResultType = "1";
                mIepRequestTextResultTag1 = JavaBeanFactory.parseJSON2Object(jsonObjectProxy, IepRequestTextResultTag1.class);

            }
            else if ("2".equals(tagPresent)) {

                this.mRequestResultType = "2";
                mIepRequestTextResultTag2 = JavaBeanFactory.parseJSON2Object(jsonObjectProxy, IepRequestTextResultTag2.class);

            }
            else if ("3".equals(tagPresent)) {
                this.mRequestResultType = "3";
                mIepRequestTextResultTag3 = JavaBeanFactory.parseJSON2Object(jsonObjectProxy, IepRequestTextResultTag3.class);

            }
        }
        else {

            // With no top-level tag, "data" is read as a string and reparsed as its own JSON
            // object.
            String data = null;
            try {
                data = jsonObjectProxy.getString("data"); // 返回的结果
            }
            catch (JSONException e) {
                Logger.logInfo(TAG, "异常: ", e);
            }
            JSONObjectProxy data_jsonObjectProxy = new JSONObjectProxy(data);
            // Example: a "data" string holding {"tag":"1",...} gives type "1" with
            // IepRequestTextResultTag1 built from that nested object, while an empty nested object
            // leads to the plain-result branch below.
            if (data_jsonObjectProxy.length() > 0) {
                try {
                    tagPresent = data_jsonObjectProxy.getString("tag");
                }
                catch (JSONException e) {
                    Logger.logInfo(TAG, "异常: ", e);
                }
                // tagPresent was null or empty on entry here, so if the nested lookup fails too,
                // no branch runs and no field changes.
                if (!TextUtils.isEmpty(tagPresent)) {
                    if ("1".equals(tagPresent)) {

                        this.mRequestResultType = "1";
                        mIepRequestTextResultTag1 = JavaBeanFactory.parseJSON2Object(data_jsonObjectProxy, IepRequestTextResultTag1.class);

                    }
                    else if ("2".equals(tagPresent)) {

                        this.mRequestResultType = "2";
                        mIepRequestTextResultTag2 = JavaBeanFactory.parseJSON2Object(data_jsonObjectProxy, IepRequestTextResultTag2.class);

                    }
                    else if ("3".equals(tagPresent)) {
                        this.mRequestResultType = "3";
                        mIepRequestTextResultTag3 = JavaBeanFactory.parseJSON2Object(data_jsonObjectProxy, IepRequestTextResultTag3.class);

                    }
                }
            }
            else {

                // Here the whole top-level object, not the empty nested one, is mapped onto
                // IepRequestTextResult.
                this.mRequestResultType = "";
                mIepRequestTextResult = JavaBeanFactory.parseJSON2Object(jsonObjectProxy, IepRequestTextResult.class);
            }
        }
    }

}
