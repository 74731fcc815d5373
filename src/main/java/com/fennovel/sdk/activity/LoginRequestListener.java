/*
 * Handles the result of the login request started by ActivityShadow. onSuccess checks the parsed
 * EntityLogin, copies session fields into the JimiSession singleton and SharedPrefs, then routes
 * by entryWay to native chat (SDK), a web page (M) or ActivityWebJs (WEBSJ). A missing required
 * field shows the failure tip, reports a monitor error and finishes the activity. onException and
 * onServerException dismiss the loading state and show a tip. A failure that still carries HTTP
 * 200 is passed to shadow.mHandler as message 1 instead of finishing the activity.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityLauncher;
import com.fennovel.sdk.entity.EntityLogin;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;
import com.fennovel.sdk.utils.SharedPrefs;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

final class LoginRequestListener implements HttpTaskRunner.OnEventListener {
    /**
     * Uses the same tag as ActivityShadow, so these logs group with the activity's own.
     */
    private static final String TAG = "ActivityShadow";

    /**
     * Every callback checks that this is non-null and not finishing before it touches UI or prefs.
     */
    final ActivityShadow shadow;


    LoginRequestListener(ActivityShadow shadow){
        this.shadow = shadow;
    }

    @Override
    public final  void onSuccess(Object result){
        // The cast throws ClassCastException if the runner delivers anything other than an
        // EntityLogin; a null result passes the cast and is handled below.
        EntityLogin login = (EntityLogin)result;
        // When the activity is gone or finishing, the result is dropped and only logged at the
        // else branch.
        if (shadow != null && !shadow.isFinishing()) {
            // Dismissed first, so every branch below, including the early returns, leaves no
            // loading indicator.
            shadow.dismissLoading();
            Logger.info(TAG,"------ RequestLogin OnEventListener.onSuccess()------->");
            if (login == null) {
                Logger.error(TAG,"<------ RequestLogin OnEventListener.onSuccess(), responseContent is null-------,finish()");
                shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                if (shadow != null && !shadow.isFinishing()) {
                    Logger.error(TAG,"------ toLogin(),responseContent is null ------");
                    BuriedPointUtils.reportMonitorError(shadow, "------ toLogin().onSuccess(),responseContent is null ------", "RequestLogin()");
                }

                // The null-response path ends the activity here; the non-null path ends it at the
                // shared finish() at the bottom.
                shadow.finish();
            } else {
                Logger.info(TAG,"------ RequestLogin OnEventListener.onSuccess() -------responseContent:" + login.toString());
                // Three outcomes: SUCCESS routes by entryWay, ERROR shows the tip, and any other
                // code is reported as unknown; all of them reach the final finish().
                if (ResultCode.SUCCESS.getValue() == login.code) {
                    // Without data there is no entryWay to route on, so this fails early and
                    // returns, skipping the shared finish() below.
                    if (login.data == null) {
                        Logger.error(TAG,"<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data is null,finish()");
                        shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                        if (shadow != null && !shadow.isFinishing()) {
                            BuriedPointUtils.reportMonitorError(shadow, "------ toLogin().onSuccess(),responseContent.data is null ------", "RequestLogin()");
                        }

                        shadow.finish();
                        return;
                    }

                    Logger.info(TAG,"------ RequestLogin OnEventListener.onSuccess():  responseContent.code = " + login.code + "  responseContent.data=" + login.data.toString());
                    // The cookie is set from the encrypted pin before branching, so every entry
                    // way, including later failures, leaves it updated.
                    JimiSession.getInstance().cookie = PinEncryptor.encryptPin(JimiSession.getInstance().pin);
                    JimiSession.getInstance().entryWay = login.data.entryWay;
                    // SDK entry way: needs sessionKey and domainName, fills the session and prefs,
                    // then opens the native chat.
                    if (EntityLogin.EntryType.SDK.val == login.data.entryWay) {
                        Logger.info(TAG,"------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.entryWay 分流至SDK");
                        // The session key is required here because the chat cookie string below is
                        // built from it.
                        if (TextUtils.isEmpty(login.data.sessionKey)) {
                            Logger.error(TAG,"<------RequestLogin OnEventListener.onSuccess() -------responseContent.data.sessionKey is null,finish()");
                            shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                            if (shadow != null && !shadow.isFinishing()) {
                                BuriedPointUtils.reportMonitorError(shadow, "------ toLogin().onSuccess(),responseContent.data.sessionKey is null -------", "RequestLogin()");
                            }

                            shadow.finish();
                            return;
                        }

                        // Per-user keys end with pin.hashCode(), so pin must be non-null here and
                        // two pins with equal hash codes share entries.
                        SharedPrefs.put("session_" + JimiSession.getInstance().pin.hashCode(), login.data.sessionKey);
                        String sessionPart = "sessionKey=" + login.data.sessionKey;
                        String userPart = "userKey=" + PinEncryptor.encryptPin(JimiSession.getInstance().pin);
                        // Format is "sessionKey=<key>;userKey=<encrypted pin>", the same
                        // cookie-style pair the WEBSJ branch builds.
                        JimiSession.getInstance().domain = sessionPart + ";" + userPart;
                        // Only a non-empty previous cookie is copied to the old-mCookie key, so
                        // exactly one earlier value is kept and an empty one never overwrites it.
                        if (!TextUtils.isEmpty(SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), ""))) {
                            String oldCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
                            SharedPrefs.put("old-mCookie" + JimiSession.getInstance().pin.hashCode(), oldCookie);
                        }

                        // The new cookie is saved before the domainName check, so a failure there
                        // still leaves this value stored.
                        SharedPrefs.put("cookie" + JimiSession.getInstance().pin.hashCode(), JimiSession.getInstance().domain);
                        if (TextUtils.isEmpty(login.data.domainName)) {
                            Logger.error(TAG,"<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.domainName is null,finish()");
                            shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                            if (shadow != null && !shadow.isFinishing()) {
                                BuriedPointUtils.reportMonitorError(shadow, "------ toLogin().onSuccess(),responseContent.data.domainName is null ------", "RequestLogin()");
                            }

                            shadow.finish();
                            return;
                        }

                        Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.domainName=" + login.data.domainName);
                        JimiSession.getInstance().domainName = login.data.domainName;
                        // Stored under a key without the pin suffix, so it is shared by all users
                        // on the device.
                        SharedPrefs.put("domain_name", JimiSession.getInstance().domainName);
                        // The list is saved as its Arrays.toString form, e.g. {"a","b"} becomes
                        // "[a, b]"; a null or empty list clears both the session field and the
                        // pref.
                        if (login.data.componentList != null && login.data.componentList.length > 0) {
                            Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.componentList=" + Arrays.toString(login.data.componentList));
                            JimiSession.getInstance().componentList = login.data.componentList;
                            Logger.info(TAG,  "------ savePersistentData() component, tmpArr: ------" + JimiSession.getInstance().componentList);
                            Logger.info(TAG,  "------ savePersistentData() component:: ------" + Arrays.toString(JimiSession.getInstance().componentList));
                            SharedPrefs.put("component_list", Arrays.toString(JimiSession.getInstance().componentList));
                        } else {
                            JimiSession.getInstance().componentList = null;
                            SharedPrefs.put("component_list", "");
                            Logger.info(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.componentList is null");
                        }

                        // An empty style falls back to "A", so the session value is never empty
                        // after this step.
                        if (!TextUtils.isEmpty(login.data.satisfyStyle)) {
                            Logger.info(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.satisfyStyle is:" + login.data.satisfyStyle);
                            JimiSession.getInstance().satisfyStyle = login.data.satisfyStyle;
                        } else {
                            JimiSession.getInstance().satisfyStyle = "A";
                            Logger.info(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.satisfyStyle is null");
                        }

                        SharedPrefs.put("satisfy_style" + JimiSession.getInstance().pin.hashCode(), JimiSession.getInstance().satisfyStyle);
                        // Non-positive limits use the default, e.g. 0 gives 3 and 5 stays 5.
                        if (login.data.prefixWordLimitA > 0) {
                            JimiSession.getInstance().prefixWordLimit = login.data.prefixWordLimitA;
                        } else {
                            JimiSession.getInstance().prefixWordLimit = 3;
                        }

                        SharedPrefs.put("prefix_word_limit_A", JimiSession.getInstance().prefixWordLimit);
                        // prefixWordLimitB goes into bottomStyle with a default of 2 for
                        // non-positive values; this is separate from defaultBottomStyle, which
                        // comes from inputType below.
                        if (login.data.prefixWordLimitB > 0) {
                            JimiSession.getInstance().bottomStyle = login.data.prefixWordLimitB;
                        } else {
                            JimiSession.getInstance().bottomStyle = 2;
                        }

                        SharedPrefs.put("prefix_word_limit_B", JimiSession.getInstance().bottomStyle);
                        JimiSession.getInstance().showPrefix = login.data.showPrefix;
                        // An empty avatar URL clears both the session value and the stored pref,
                        // so an earlier user image is not reused.
                        if (!TextUtils.isEmpty(login.data.userImageUrl)) {
                            JimiSession.getInstance().userHeadUrl = login.data.userImageUrl;
                            SharedPrefs.put("user_head_url" + JimiSession.getInstance().pin.hashCode(), login.data.userImageUrl);
                        } else {
                            JimiSession.getInstance().userHeadUrl = "";
                            SharedPrefs.put("user_head_url" + JimiSession.getInstance().pin.hashCode(), "");
                            Logger.info(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.userImageUrl is null");
                        }

                        // Unlike the avatar, an empty jimi image URL leaves the previous session
                        // value and pref unchanged.
                        if (!TextUtils.isEmpty(login.data.jimiImageUrl)) {
                            JimiSession.getInstance().jimiImageUrl = login.data.jimiImageUrl;
                            SharedPrefs.put("jimi_image_url" + JimiSession.getInstance().pin.hashCode(), login.data.jimiImageUrl);
                        } else {
                            Logger.info(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.jimiImageUrl is null");
                        }

                        JimiSession.getInstance().defaultBottomStyle = login.data.inputType;
                        // Saved under a key without the pin suffix, as is show_voice below.
                        SharedPrefs.put("bottom_style", login.data.inputType);
                        JimiSession.getInstance().showVoice = login.data.showVoice;
                        SharedPrefs.put("show_voice", JimiSession.getInstance().showVoice);
                        // The prefix and message count are reset so the chat opened next starts
                        // from an empty state.
                        JimiSession.getInstance().prefix = "";
                        JimiSession.getInstance().messageCount = 0;
                        // After launching, control falls through to the shared finish() at the
                        // bottom, so this activity does not stay on the back stack.
                        ActivityLauncher.showJimiChat2(shadow);
                    } else if (EntityLogin.EntryType.M.val == login.data.entryWay) {
                        Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.entryWay 分流至M页");
                        // As in the other branches, an empty domainName shows the failure tip,
                        // reports and finishes the activity.
                        if (TextUtils.isEmpty(login.data.domainName)) {
                            Logger.error(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.domainName is null,finish()");
                            shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                            if (shadow != null && !shadow.isFinishing()) {
                                BuriedPointUtils.reportMonitorError(shadow, "------ toLogin().onSuccess(),responseContent.data.domainName is null ------", "RequestLogin()");
                            }

                            shadow.finish();
                            return;
                        }

                        // With an empty mSource the default "m_app" applies, so the source check
                        // below always passes and the sku can be appended with "&".
                        String source = login.data.mSource;
                        if (TextUtils.isEmpty(source)) {
                            source = "m_app";
                        }

                        String parameter = "?";
                        if (!TextUtils.isEmpty(source)) {
                            parameter = parameter + "source=" + source;
                            Logger.info(TAG,  "------RequestLogin OnEventListener.onSuccess()-------分流M页, parameter:" + parameter);
                        }

                        // Example: with mSource empty and sku 42 the query becomes
                        // "?source=m_app&productId=42"; with no sku it stays "?source=m_app".
                        if (!TextUtils.isEmpty(JimiSession.getInstance().sku)) {
                            parameter = parameter + "&productId=" + JimiSession.getInstance().sku;
                            Logger.info(TAG,  "------RequestLogin OnEventListener.onSuccess()-------分流M页, parameter:" + parameter);
                        }

                        String url = "https://" + login.data.domainName + parameter;
                        Logger.info(TAG,  "------RequestLogin OnEventListener.onSuccess()-------分流M页, url:" + url);
                        // Falls through to the shared finish() after the web page starts.
                        ActivityLauncher.showJdAppActivityWeb2(shadow,url);
                    } else {
                        // Any entryWay other than SDK, M or WEBSJ counts as unknown and ends with
                        // the failure tip, a report and finish().
                        if (EntityLogin.EntryType.WEBSJ.val != login.data.entryWay) {
                            Logger.error(TAG,"------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.entryWay：" + login.data.entryWay + ",未知的分流参数，finish()");
                            shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                            if (shadow != null && !shadow.isFinishing()) {
                                String monitorMessage = "------ toLogin().onSuccess(), responseContent.data.entryWay：" + login.data.entryWay + ",未知的分流参数";
                                BuriedPointUtils.reportMonitorError(shadow, monitorMessage, "RequestLogin()");
                            }

                            shadow.finish();
                            return;
                        }

                        Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.entryWay 分流WEBSJ页");
                        if (TextUtils.isEmpty(login.data.domainName)) {
                            Logger.error(TAG,  "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.domainName is null,finish()");
                            shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                            if (shadow != null && !shadow.isFinishing()) {
                                BuriedPointUtils.reportMonitorError(shadow, "------ toLogin().onSuccess(),responseContent.data.domainName is null ------", "RequestLogin()");
                            }

                            shadow.finish();
                            return;
                        }

                        Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------分流WEBSJ页,responseContent.data.domainName=" + login.data.domainName);
                        // Unlike the M branch, WEBSJ stores domainName in the session and prefs.
                        JimiSession.getInstance().domainName = login.data.domainName;
                        SharedPrefs.put("domain_name", JimiSession.getInstance().domainName);
                        String source = login.data.mSource;
                        if (TextUtils.isEmpty(source)) {
                            // The WEBSJ default source is "m_sdk", which differs from the M branch
                            // default.
                            source = "m_sdk";
                        }

                        // The session key is optional here; when present, the same cookie string
                        // as the SDK branch is stored, but the earlier cookie is not copied to
                        // old-mCookie first.
                        if (!TextUtils.isEmpty(login.data.sessionKey)) {
                            Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------分流WEBSJ页,responseContent.data.sessionKey is not empty");
                            SharedPrefs.put("session_" + JimiSession.getInstance().pin.hashCode(), login.data.sessionKey);
                            String sessionPart = "sessionKey=" + login.data.sessionKey;
                            String userPart = "userKey=" + PinEncryptor.encryptPin(JimiSession.getInstance().pin);
                            JimiSession.getInstance().domain = sessionPart + ";" + userPart;
                            SharedPrefs.put("cookie" + JimiSession.getInstance().pin.hashCode(), JimiSession.getInstance().domain);
                        } else {
                            Logger.info(TAG,  "------ RequestLogin OnEventListener.onSuccess() -------分流WEBSJ页,responseContent.data.sessionKey is null");
                        }

                        String parameter = "?";
                        if (!TextUtils.isEmpty(source)) {
                            parameter = parameter + "source=" + source;
                            Logger.info(TAG,  "------RequestLogin OnEventListener.onSuccess()-------分流WEBSJ页, parameter:" + parameter);
                        }

                        if (!TextUtils.isEmpty(JimiSession.getInstance().sku)) {
                            parameter = parameter + "&productId=" + JimiSession.getInstance().sku;
                            Logger.info(TAG,  "------RequestLogin OnEventListener.onSuccess()-------分流WEBSJ页, parameter:" + parameter);
                        }

                        String url = "https://" + login.data.domainName + parameter;
                        Logger.info(TAG,  "------RequestLogin OnEventListener.onSuccess()-------分流WEBSJ页, url:" + url);
                        // ActivityWebJs gets the built address under the "url" extra; this
                        // activity is then finished by the shared finish() below.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        Intent intent = new Intent(shadow, ActivityWebJs.class);
                        intent.putExtras(bundle);
                        shadow.startActivity(intent);
                    }
                } else if (ResultCode.ERROR.getValue() == login.code) {
                    if (!TextUtils.isEmpty(login.errorMsg)) {
                        Logger.info(TAG,"------ RequestLogin OnEventListener.onSuccess(): responseContent.code = 0,errorMsg=" + login.errorMsg);
                    }

                    shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                    if (shadow != null && !shadow.isFinishing()) {
                        String monitorMessage = "------ toLogin().onSuccess(),responseContent.code = 0,errorMsg=" + login.errorMsg + " ------";
                        BuriedPointUtils.reportMonitorError(shadow, monitorMessage, "RequestLogin()");
                    }

                    Logger.info(TAG,  "<------ RequestLogin OnEventListener.onSuccess(): responseContent.code = 0,finish()");
                } else {
                    Logger.info(TAG,"<------ RequestLogin OnEventListener.onSuccess(): responseContent.code:" + login.code + ",未知的code参数，finish()");
                    shadow.showMessage(shadow.getResources().getString(R.string.login_fail_tip));
                    if (shadow != null && !shadow.isFinishing()) {
                        String monitorMessage = "------ toLogin().onSuccess(),responseContent.code:" + login.code + ",未知的code参数";
                        BuriedPointUtils.reportMonitorError(shadow, monitorMessage, "RequestLogin()");
                    }
                }

                // This one finish() serves every path that does not return early: all three
                // successful routes, the ERROR code and unknown codes.
                shadow.finish();
            }
        } else {
            Logger.error(TAG,  "<------ RequestLogin OnEventListener.onSuccess(),ActivityShadow.this is null ,finish()");
        }
    }

    @Override
    public final  void onException(int responseCode, String responseContent, String description, Exception exception){
        Logger.error(TAG,  "------ RequestLogin(),OnEventListener.onException() ----->");
        Logger.error(TAG,  "------ RequestLogin(),OnEventListener.onException(),responseCode="
                + responseCode + ",responseContent=" + responseContent + ",description="
                + description + ",e:" + String.valueOf(exception));
        // With a live activity the handling splits on responseCode; otherwise only the entry and
        // exit logs are written.
        if (shadow != null && !shadow.isFinishing()) {
            Logger.error(TAG, "------RequestLogin:setOnTimeOutOrRedirectListener():onTimeout() ------");
            shadow.dismissLoading();
            shadow.showMessage(shadow.getString(R.string.login_fail_tip));
            // The stack trace is rendered to a string for the report or the handler bundle; a null
            // exception gives an empty string.
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            if (exception != null) exception.printStackTrace(printWriter);
            String stackTrace = writer.toString();
            // Non-200 failures are reported and end the activity here. A 200 failure is passed to
            // the activity's handler as message 1, and finishing is left to that handler.
            if (responseCode != 200) {
                String monitorMessage = "------ toLogin().onException() ---responseCode="
                        + responseCode + "---description=" + description
                        + "---responseContent=" + responseContent
                        + "---Exception=" + stackTrace;
                BuriedPointUtils.reportMonitorError(shadow, monitorMessage, "RequestLogin()");
                shadow.finish();
            } else {
                Message message = shadow.mHandler.obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("type", "toLogin().onException()");
                bundle.putString("responseCode", String.valueOf(responseCode));
                bundle.putString("description", description);
                bundle.putString("responseContent", responseContent);
                // These bundle keys, including the "excetpionStr" spelling, are the same ones
                // RedirectListener sends with message 1.
                bundle.putString("excetpionStr", stackTrace);
                message.setData(bundle);
                shadow.mHandler.sendMessage(message);
            }
            Logger.exception(TAG,  "<------ RequestLogin(),OnEventListener.onException() ------", exception);
        }

        Logger.error(TAG,  "<------ RequestLogin(),OnEventListener.onException() -----");
    }

    @Override
    public final void onServerException(int responseCode, String responseContent, String description) {
        Logger.error(TAG,  "------ RequestLogin(),OnEventListener.onServerException() ----->");
        Logger.error(TAG,  "------ RequestLogin(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
        if (shadow != null && !shadow.isFinishing()) {
            shadow.dismissLoading();
            shadow.showMessage(shadow.getString(R.string.no_service_tips));
            String monitorMessage = "------ toLogin().onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description;
            BuriedPointUtils.reportMonitorError(shadow, monitorMessage, "RequestLogin()");
            Logger.error(TAG,  "<------ RequestLogin(),OnEventListener.onServerException() -----");
            shadow.finish();
        } else {
            Logger.error(TAG,  "<------ RequestLogin(),OnEventListener.onServerException()");
        }

    }
}
