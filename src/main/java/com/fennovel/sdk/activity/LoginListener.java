/*
 * Handles the login response on the main screen. On success it stores the user id, head and image
 * URLs and cookie in AppConfig and in a PrefsStore named "__COM_JD_JIMI_SDK__", then closes the
 * activity's dialog and starts the welcome request. On a response without success it reports
 * through buriedPoint and shows an OK dialog whose three listeners finish the activity. On a
 * transport failure it only reports.
 */
package com.fennovel.sdk.activity;

import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.R;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.DialogUtils;
import com.fennovel.sdk.utils.PrefsStore;

/**
 * 登陆回调
 */
final class LoginListener implements HttpTaskRunner.IEventListener {

    /**
     * The dialog listeners reach the activity through this field.
     */
    final MainActivity activity;

    LoginListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message msg) {
        try {
            if (this.activity == null) {
                this.activity.finish();
                return;
            }
            // A finishing activity stops processing here, so nothing is stored and no dialog is
            // shown.
            if (this.activity.isFinishing()) {
                this.activity.finish();
                return;
            }
        } catch (final Exception e) {
        }
        // Both failure branches report through buriedPoint.
        if (1 == msg.what && null != msg.obj) {
            // Reads mTRequestLogin on the activity, not msg.obj. The activity must keep that
            // request in the field until this callback runs.
            if (this.activity.mTRequestLogin.responseSuccess()) {
                // A success with no userId or no cookie is still reported as a data error, but
                // processing goes on to the storing step below.
                if (TextUtils.isEmpty(AppConfig.getInstance().userId) || null == this.activity.mTRequestLogin || null == this.activity.mTRequestLogin.mIepLoginResult || (TextUtils.isEmpty(this.activity.mTRequestLogin.mIepLoginResult.cookie))) {
                    //请求报异常信息
                    try {
                        String errorMsg = "登陆接口返回数据异常";
                        // When the payload is the HttpTaskRunner, its raw code and content replace
                        // the generic message, for example "responseCode:200,responseCotent{...}".
                        if (msg.obj instanceof HttpTaskRunner) {
                            HttpTaskRunner httpTask = (HttpTaskRunner) msg.obj;
                            if (!TextUtils.isEmpty(httpTask.responseContentTmp)) {
                                errorMsg = "responseCode:" + httpTask.responseCodeTmp + ",responseCotent" + httpTask.responseContentTmp;
                            }
                        }
                        this.activity.buriedPoint(errorMsg, "TRequestLogin");
                    } catch (Exception e) {
                    }
                }
                // 将UserID存放在SP中
                try {
                    if (!TextUtils.isEmpty(AppConfig.getInstance().userId)) {
                        final String userId = AppConfig.getInstance().userId;
                        // All keys below go into the same store. The user's own entries are
                        // suffixed with the userId, so each user gets separate values.
                        final PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.setName(userId);
                        BaseApplication.getInstance().mPin = userId;
                    }

                    String userId = AppConfig.getInstance().userId;
                    // headUrl is set from the result whether or not it is empty. An empty URL
                    // stores "" under "userHeadUrl" + userId, for example "userHeadUrlu1".
                    AppConfig.getInstance().headUrl = this.activity.mTRequestLogin.mIepLoginResult.userImageUrl;
                    if (!TextUtils.isEmpty(AppConfig.getInstance().headUrl)) {
                        userId = AppConfig.getInstance().userId;
                        AppConfig.getInstance().headUrl = this.activity.mTRequestLogin.mIepLoginResult.userImageUrl;
                        final String cookie = AppConfig.getInstance().headUrl;
                        final PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.putValue("userHeadUrl" + userId, cookie);
                    } else {
                        userId = AppConfig.getInstance().userId;
                        final PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.putValue("userHeadUrl" + userId, "");
                    }

                    userId = AppConfig.getInstance().userId;
                    // AppConfig.deviceId is overwritten with the result's jimiImageUrl and saved
                    // under "jimiImageUrl" + userId.
                    AppConfig.getInstance().deviceId = this.activity.mTRequestLogin.mIepLoginResult.jimiImageUrl;
                    if (!TextUtils.isEmpty(AppConfig.getInstance().deviceId)) {
                        userId = AppConfig.getInstance().userId;
                        AppConfig.getInstance().deviceId = this.activity.mTRequestLogin.mIepLoginResult.jimiImageUrl;
                        final String cookie = AppConfig.getInstance().deviceId;
                        final PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.putValue("jimiImageUrl" + userId, cookie);
                    } else {
                        userId = AppConfig.getInstance().userId;
                        final PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.putValue("jimiImageUrl" + userId, "");
                    }

                    AppConfig.getInstance().headUrl = this.activity.mTRequestLogin.mIepLoginResult.userImageUrl;
                    AppConfig.getInstance().deviceId = this.activity.mTRequestLogin.mIepLoginResult.jimiImageUrl;

                    //将最终数据cookie存放进SP中
                    final String userId1 = AppConfig.getInstance().userId;
                    final String cookie = this.activity.mTRequestLogin.mIepLoginResult.cookie;

                    if (!TextUtils.isEmpty(cookie)) {
                        // The cookie backup for this user runs before the new cookie is written.
                        AppConfig.getInstance().backupCookie(userId1);
                        PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.putValue("mCookie" + userId1, cookie);

                        // A new cookie resets the user's inviteViewIsShow entry to an empty
                        // string.
                        ps.putValue("inviteViewIsShow" + userId1, "");
                    } else {
                        PrefsStore ps = new PrefsStore(AppConfig.getInstance().appContext, "__COM_JD_JIMI_SDK__");
                        ps.putValue("mCookie" + userId1, "");
                    }
                    // The in-memory cookie is always replaced, even by an empty value from the
                    // result.
                    AppConfig.getInstance().cookie = cookie;
                    PrefsStore ps = new PrefsStore(this.activity.getApplicationContext(), "__COM_JD_JIMI_SDK__");
                    AppConfig.getInstance().saveSignatureMd5();
                    // Runs only if every step above succeeded. mDialog must be non-null here, or
                    // the catch below reports an error and finishes the activity.
                    activity.mDialog.dismiss();
                } catch (final Exception e) {
                    try {
                        this.activity.buriedPoint("登陆接口返回数据异常", "TRequestLogin");
                    } catch (Exception e1) {
                    }
                    // Any failure while storing ends the activity, so neither the welcome request
                    // nor commonQuery runs.
                    this.activity.finish();
                    return;
                }
                // 请求交互欢迎语
                this.activity.doWelcomeRequest();

                // The welcome request runs only if storing succeeded. commonQuery runs only when a
                // device model is set.
                if (!TextUtils.isEmpty(AppConfig.getInstance().deviceModel)) {
                    this.activity.commonQuery(AppConfig.getInstance().deviceModel);
                }
            } else {
                String errorMsg = "网络访问异常, 请稍后再试";
                // A server-supplied error message wins. Next comes the raw HTTP content, and last
                // the generic text.
                if (this.activity.mTRequestLogin != null && this.activity.mTRequestLogin.mIepLoginErrorResult != null && !TextUtils.isEmpty(this.activity.mTRequestLogin.mIepLoginErrorResult.msg)) {
                    errorMsg = this.activity.mTRequestLogin.mIepLoginErrorResult.msg;
                } else {
                    if (msg.obj instanceof HttpTaskRunner) {
                        HttpTaskRunner httpTask = (HttpTaskRunner) msg.obj;
                        if (!TextUtils.isEmpty(httpTask.responseContentTmp)) {
                            errorMsg = "responseCode:" + httpTask.responseCodeTmp + ",responseCotent" + httpTask.responseContentTmp;
                        }
                    }
                }

                try {
                    this.activity.buriedPoint(errorMsg, "TRequestLogin");
                } catch (Exception e) {
                }

                //显示登陆失败对话框
                try {
                    // All three dialog listeners share this instance so they can reach the
                    // activity's mDialog field.
                    final DialogOkClickListener okListener = new DialogOkClickListener(this);
                    final DialogCancelListener cancelListener = new DialogCancelListener(this);
                    final DialogKeyListener keyListener = new DialogKeyListener(this);
                    final Dialog dialog = DialogUtils.createDialog(this.activity, R.layout.dialog_alart_ok);
                    // A touch outside cancels the dialog, which triggers the cancel listener and
                    // finishes the activity.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(cancelListener);
                    dialog.setOnKeyListener(keyListener);
                    ((TextView) dialog.findViewById(R.id.dialog_alart_title)).setText("提示");
                    ((TextView) dialog.findViewById(R.id.dialog_alart_msg)).setText(errorMsg);
                    ((Button) dialog.findViewById(R.id.dialog_alart_ok_btn)).setOnClickListener(okListener);
                    dialog.show();
                    // Stored so the listeners can dismiss this dialog and clear the field.
                    this.activity.mDialog = dialog;
                } catch (final Exception e) {

                }
            }
        } else {
            //请求报异常信息
            String errorMsg = "网络访问异常, 请稍后再试";
            // A transport failure only reports. No dialog is shown and the activity stays open.
            if (msg.obj instanceof HttpTaskRunner) {
                HttpTaskRunner httpTask = (HttpTaskRunner) msg.obj;
                if (!TextUtils.isEmpty(httpTask.responseContentTmp)) {
                    errorMsg = "responseCode:" + httpTask.responseCodeTmp + ",responseCotent" + httpTask.responseContentTmp;
                }
            }
            try {
                this.activity.buriedPoint(errorMsg, "TRequestLogin");
            } catch (Exception e) {
            }
        }
    }
}
