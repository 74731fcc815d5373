/*
 * Receives the outcome of a click-record request and only logs it. A parsed response's code is
 * compared with the ERROR and SUCCESS result codes, and transport or server failures are logged
 * with their details.
 */
package com.fennovel.sdk.utils;

import com.fennovel.sdk.entity.EntityBase;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;

final class ClickRecordListener implements HttpTaskRunner.OnEventListener {
    ClickRecordListener() {
    }

    @Override
    public final void onSuccess(Object pResult) {
        // The result is cast to EntityBase, matching the type token used when the request was
        // built. A result of any other type throws ClassCastException.
        EntityBase responseContent = (EntityBase) pResult;
        Logger.info("BuriedPointUtils", "------ RequestClickRecord." + "OnEventListener.onSuccess():" + responseContent.toString());
        // Codes other than ERROR and SUCCESS log nothing beyond the line above. Only the ERROR
        // branch logs errorMsg.
        if (ResultCode.ERROR.getValue() == responseContent.code) {
            Logger.info("BuriedPointUtils", "<------ RequestClickRecord." + "OnEventListener.onSuccess():" + "  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);
        } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
            Logger.info("BuriedPointUtils", "<------ RequestClickRecord." + "OnEventListener.onSuccess():" + "  responseContent.code = " + responseContent.code);
        }

    }

    @Override
    public final void onException(int responseCode, String responseContent, String description, Exception e) {
        Logger.error("BuriedPointUtils", "------ RequestClickRecord." + "OnEventListener.onException()," + "responseCode=" + responseCode + "," + "responseContent=" + responseContent + "," + "description=" + description + ",e:" + e.toString());
    }

    @Override
    public final void onServerException(int responseCode, String responseContent, String description) {
        Logger.error("BuriedPointUtils", "------ RequestClickRecord." + "OnEventListener.onServerException()," + "responseCode=" + responseCode + "," + "responseContent=" + responseContent + "," + "description=" + description);
    }
}
