/*
 * Reports a user click. The constructor sets the host and cookie from the session or SharedPrefs.
 * setArgs takes a click type and optional content, and putUrlSubjoins sends both with the session
 * source. The nested RecordType enum pairs named click kinds with lower-case strings held in its
 * type field.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestClickRecord extends TBaseProtocol {
    public String clickType;
    public String content;


    public RequestClickRecord(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestClickRecord() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/clickRecord";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/clickRecord";
        }

        mCookie = "";
        // When the session pin is empty, the cookie stays "" and only an error is logged.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestClickRecord() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestClickRecord(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestClickRecord() ------");
    }

    /**
     * Each constant stores its string in the public, non-final type field.
     */
    public static enum RecordType {
        VOICE_START("voice_start"),
        VOICE_TRANSLATE("voice_start"),
        VOICE_EDIT("voice_edit"),
        VOICE_SEND("voice_send"),
        PREFIX_SELECT("prefix_select"),
        ANSWER_FEEDBACK("answer_feedback"),
        ANSWER_IMAGE("answer_image");

        public String type;

        RecordType(String type) {
            this.type = type;
        }

        @Override
        public final String toString() {
            // toString returns a wrapped form such as RecordType{type='voice_edit'}, not the bare
            // string, so read .type when the plain value is needed.
            return "RecordType{" +
                    "type='" + type + '\'' +
                    '}';
        }
    }

    @Override
    public void setArgs(Object... args) {
        if (args != null && args.length > 0) {
            // clickType comes from args[0] and content from args[1]. With a single argument,
            // content stays null. Both casts need String values.
            clickType = (String) args[0];
            if (args.length > 1) {
                content = (String) args[1];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("clickType", clickType);
        // content is added even when null, unlike RequestAsk, which skips empty optional values.
        putUrlSubjoin("content", content);
    }
}
