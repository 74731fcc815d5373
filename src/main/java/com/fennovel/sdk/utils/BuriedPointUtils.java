/*
 * Sends two kinds of telemetry. recordClick builds a click-record request and hands it to the
 * shared HTTP task executor with a listener that logs the outcome. reportMonitorError puts client,
 * device and user fields into a map and sends them as a GET to a fixed report URL. The monitor
 * report also fills an empty session pageUrl with an MD5 of the app signature, and later reports
 * send that value as dumpurl.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestClickRecord;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 埋点的工具类
 */
public final class BuriedPointUtils {

    /**
     * 记录点击埋点
     */
    public static void recordClick(String clickType, String sku) {
        Logger.info("BuriedPointUtils", "------ requestClickRecord()------>");
        Logger.info("BuriedPointUtils", "------ requestClickRecord()------,clickType=" + clickType);
        // An empty or null click type returns before any request is built. sku is passed on as
        // given and may be null.
        if (TextUtils.isEmpty(clickType)) {
            Logger.error("BuriedPointUtils", "<------ requestClickRecord(),clickType is null;");
            return;
        }

        // The EntityBase type from the token is passed to the request as its element type, and
        // ClickRecordListener casts the result to EntityBase.
        Type mElementType = new EntityTypeToken().getType();
        RequestClickRecord sendStatus = new RequestClickRecord(mElementType);
        sendStatus.setArgs(clickType, sku);
        sendStatus.setOnEventListener(new ClickRecordListener());
        HttpTaskExecutor.getInstance().execute(sendStatus);
        Logger.info("BuriedPointUtils", "<------ requestClickRecord() ------");
    }

    /**
     * 监控出现的错误
     *
     * @param screeName 页面
     * @param detail    出错的详情
     */
    public static void reportMonitorError(Context context, String screeName, String detail) {
        Logger.info("BuriedPointUtils", "------ BuriedPointUtils:moniterBuriedPoint() ------>");
        // Everything after the first log line runs inside a try whose catch is empty, so any
        // failure while building or sending the report is dropped.
        try {
            if (context == null) {
                Logger.info("BuriedPointUtils", "------ BuriedPointUtils:moniterBuriedPoint():context is null");
                return;
            }
            // With no network the report is dropped, and nothing is kept for later.
            if (!AppConfig.isNetworkAvailable(context.getApplicationContext())) {
                return;
            }
            Map<String, String> mParams = new HashMap<>();
            mParams.put("clienttype", "jimi_android" + "6.0.0");
            String version = "6.0.0";
            Logger.info("BuriedPointUtils", "buriedPoint()" + "--putUrlSubjoins--,get version:null, use default version: 6.0.0");
            mParams.put("version", version);
            // When pageUrl is empty, this call computes it from the MD5 of the app signature but
            // adds no dumpurl. Only reports made after pageUrl is set carry it.
            if (TextUtils.isEmpty(JimiSession.getInstance().pageUrl)) {
                Logger.error("BuriedPointUtils", "------ buriedPoint()" + "--putUrlSubjoins--," + "JimiGlobalSetting.getInst().sigSignatureInfo is null");
                try {
                    String signatureInfo = DeviceInfo.getAppSignature(context);
                    if (!TextUtils.isEmpty(signatureInfo)) {
                        String signatureInfoMD5 = Md5Util.md5(signatureInfo);
                        if (!TextUtils.isEmpty(signatureInfoMD5)) {
                            JimiSession.getInstance().pageUrl = signatureInfoMD5;
                        }
                    }
                } catch (Exception e) {
                    Logger.error("BuriedPointUtils", "putSignatureInfoMD5" + "--->" + e.toString());
                }
            } else {
                Logger.info("BuriedPointUtils", "------ buriedPoint()" + "--putUrlSubjoins--," + "signature:" + JimiSession.getInstance().pageUrl);
                mParams.put("dumpurl", JimiSession.getInstance().pageUrl);
            }
            mParams.put("pin", JimiSession.getInstance().pin);
            mParams.put("device", android.os.Build.MODEL);
            mParams.put("os", "android" + Build.VERSION.RELEASE);
            mParams.put("reason", "---" + detail + "---" + screeName);

            HttpSender.getInstance().sendGet("https://report.example/client/clientlog/bug.action", mParams);

            Logger.info("BuriedPointUtils", "<------ BuriedPointUtils:moniterBuriedPoint() ------");
        } catch (Exception e) {
        }
    }
}
