/*
 * Static helpers for a chat screen: launching the IM screen through an implicit intent, sending
 * typed text, building the rating dialog, and turning finished network tasks into Handler
 * messages. Several result handlers send HANDLER_REMOVE_REQUEST_DIALOG_MSG before a second message
 * that carries the task. Both go to the same handler queue in send order, so the loading dialog is
 * removed before the result is processed. The rating is shared through the static
 * DialogUtils.rating, which showCommentDialog resets and CommentOkListener reads on submit.
 * handleHostResult stores the tracker host and then queues the jump to IM, followed by the update
 * check.
 */
package com.fennovel.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.config.SdkConfig;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.buriedpoint.BuriedPointJumpToImTask;
import com.fennovel.sdk.http.buriedpoint.BuriedPointLoginTask;
import com.fennovel.sdk.http.buriedpoint.BuriedPointSatisfied;
import com.fennovel.sdk.http.entities.IepAddressDeliverySearchResult;
import com.fennovel.sdk.http.protocol.TCheckUpdate;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.http.protocol.TRequestHost;
import com.fennovel.sdk.http.protocol.TRequestOrderList;
import com.fennovel.sdk.http.protocol.TRequestText;
import com.fennovel.sdk.message.ChatListAdapter;
import com.fennovel.sdk.monitor.ActivityDebugMonitor;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;

import java.util.List;

public class ChatUtils {
    private static String tag = ChatUtils.class.getSimpleName();

    /**
     * 跳转客服页面
     */
    public static void startImActivity(Activity activity, int fromjimi) {
        // The jump is recorded before the try, so it is sent even when the IM screen cannot be
        // started.
        new BuriedPointJumpToImTask().doBuriedPointJumpToImRequest("1");
        try {
            String pin = AppConfig.getInstance().userId;
            // The target is chosen by action string alone; if nothing handles it, startActivity
            // throws ActivityNotFoundException and control moves to the catch below.
            Intent intent = new Intent("android.intent.action.aura.im");
            intent.putExtra("action", "com.jd.start.jd.im.dd.ask");
            intent.putExtra("pin", pin);
            intent.putExtra("fromjimi", fromjimi);
            activity.startActivity(intent);
            Logger.logDebug(tag, "StartImActivity, action: " + "com.jd.start.jd.im.dd.ask");
            Logger.logDebug(tag, "StartImActivity, pin: " + pin);
            Logger.logDebug(tag, "StartImActivity, fromjimi: " + fromjimi);

            // The extras are read back from the same intent after starting, for the debug log
            // only; -1 is the fallback the log would show if the int extra were missing.
            Logger.logDebug(tag, "StartImActivity, intent: " + intent.toString());
            Logger.logDebug(tag, "StartImActivity, get action: " + intent.getStringExtra("action"));
            Logger.logDebug(tag, "StartImActivity, get pin: " + intent.getStringExtra("pin"));
            Logger.logDebug(tag, "StartImActivity, get fromjimi: " + intent.getIntExtra("fromjimi", -1));
            // The calling activity is finished only after startActivity returned without throwing;
            // on failure it is finished in the fallback instead.
            activity.finish();
        } catch (Exception e) {
            Logger.logError(tag, "ACTION_IM_START_ASK 异常: ", e);
            try {
                //通知应用安装服务安装IM
                Intent intent = new Intent("com.jd.IM_JIMI_SEND_INSTALL_IM");
                // The fallback broadcasts a request to install the IM app and then finishes the
                // activity; if sendBroadcast itself throws, the error is only logged and the
                // activity stays open.
                activity.sendBroadcast(intent);
                activity.finish();
            } catch (Exception e1) {
                Logger.logError(tag, "ACTION_INSTALL_IM 异常: ", e1);
            }
        }
    }

    /**
     * 发送消息
     */
    public static void sendChatText(Activity activity, Handler handler, TRequestText textRequest, EditTextWithPastSmiley smiley,
                                    ChatListAdapter chatListAdapter, List<ChatMessageEntity> chatMessageEntities, ListView mListViewChat) {
        // An empty or blank draft only shows a toast, and the text field is left as it is.
        if (TextUtils.isEmpty(smiley.getText()) || StringUtils.isBlank(smiley.getText().toString())) {
            Toast.makeText(activity, "主人，您啥也没说.....", Toast.LENGTH_SHORT).show();
            return;
        }
        String msgStr = smiley.getText().toString();
        // Typing exactly SdkConfig.debugCommand opens the debug monitor instead of sending; the
        // text is neither cleared nor added to the list.
        if (SdkConfig.debugCommand.equals(msgStr)) {
            Intent monitor = new Intent(activity, ActivityDebugMonitor.class);
            activity.startActivity(monitor);
            return;
        }
        if (TextUtils.isEmpty(smiley.getText().toString())) {
            return;
        }

        // The local row is built from the field's current text with isComMsg false and status 0,
        // before any network work.
        ChatMessageEntity msgEntity = new ChatMessageEntity();
        msgEntity.isComMsg = false;
        msgEntity.status = 0;
        msgEntity.content = smiley.getText().toString();

        // When offline, the row is still added but with enabled false, and the handler gets
        // message 11 with the error text as obj. When online, the text goes to textRequest, and
        // the reply is handled elsewhere.
        boolean netTmp = NetworkUtils.isNetworkAvailable();
        if (!netTmp) {
            msgEntity.enabled = false;
            Message requestHostMsg = new Message();
            requestHostMsg.what = 11;
            requestHostMsg.obj = "网络请求失败,请检查您的网络";
            handler.sendMessage(requestHostMsg);
        } else {
            msgEntity.enabled = true;
            // 请求text数据
            textRequest.doRequestText(smiley.getText().toString());
        }

        // The field is cleared only after its text has been copied into the entity and the
        // request.
        smiley.setText("");
        chatListAdapter.addItem(msgEntity);
        // The selection index comes from chatMessageEntities, so it lands on the new row only if
        // this is the list that addItem appends to. For example, after a fifth message the size is
        // 5 and row 4 is selected.
        mListViewChat.setSelection(chatMessageEntities.size() - 1);
    }

    /**
     * 满意度评价
     */
    public static Dialog showCommentDialog(final Activity activity, final Handler handler, final BuriedPointSatisfied task) {
        // Submit, cancel and the back key each post message 4 to the handler. Touching outside the
        // dialog cancels it, and the cancel listener does nothing.
        View.OnClickListener ok = new CommentOkListener(task, handler);
        View.OnClickListener cancel = new CommentCancelListener(handler);
        DialogInterface.OnCancelListener cancelListener = new DialogCancelListener();
        DialogInterface.OnKeyListener keyListener = new DialogKeyListener(handler);
        Dialog dialog = DialogUtils.createDialog(activity, R.layout.dialog_comments_ok_cancel);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnKeyListener(keyListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView title = (TextView) dialog.findViewById(R.id.dialog_comments_title);
        title.setText("满意度评价");
        Button ok_btn = (Button) dialog.findViewById(R.id.dialog_comments_ok_btn);
        ok_btn.setText("提交");
        Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_comments_cancel_btn);
        cancel_btn.setText("取消");
        ok_btn.setOnClickListener(ok);
        cancel_btn.setOnClickListener(cancel);
        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.comments_rg);
        RadioButton good_rb = (RadioButton) dialog.findViewById(R.id.comments_good_rb);
        // Good is preselected and DialogUtils.rating is set to "1" to match, so submitting without
        // touching the radios sends "1". This also clears any value left over from an earlier
        // dialog.
        good_rb.setChecked(true);//默认
        DialogUtils.rating = "1";
        RadioButton bad_rb = (RadioButton) dialog.findViewById(R.id.comments_bad_rb);
        bad_rb.setChecked(false);
        // The listener gets both buttons so it can update the rating whenever the checked radio
        // changes.
        RadioGroup.OnCheckedChangeListener listener = new RatingCheckedListener(good_rb, bad_rb);
        rg.setOnCheckedChangeListener(listener);
        dialog.show();
        // The dialog is returned already shown, so the caller can dismiss it later.
        return dialog;
    }

    public static void handleTextResult(Handler handler, TRequestText textRequest) {
        // The removal message goes first, then the finished request as obj, so the loading dialog
        // is gone before the text result is handled.
        handler.sendEmptyMessage(MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG);
        Message textMsg = new Message();
        textMsg.what = MainActivity.HANDLER_REQUEST_TEXT_RESULT_MSG;
        textMsg.obj = textRequest;
        handler.sendMessage(textMsg);
    }

    /**
     * This uses the same two-message order as handleTextResult, with the order-list request as
     * obj.
     */
    public static void handleOrderListResult(Handler handler, TRequestOrderList request) {
        handler.sendEmptyMessage(MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG);
        Message msg = new Message();
        msg.what = MainActivity.HANDLER_REQUEST_ORDER_LIST_MSG;
        msg.obj = request;
        handler.sendMessage(msg);
    }

    public static void handleAddressDeliveryResult(Activity activity, Handler handler, TRequestAddressDelivery addressDeliveryRequest) {
        IepAddressDeliverySearchResult tem = addressDeliveryRequest.mIepAddressDeliverySearchResult;
        // An empty or missing result only adds a toast; it does not return, so the request is
        // still forwarded below.
        if ((tem == null) || (tem.data == null) || (tem.data.isEmpty()) || tem.data.size() <= 0) {
            Toast.makeText(activity, "未查询到配送服务!", Toast.LENGTH_SHORT).show();
        }
        handler.sendEmptyMessage(MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG);
        Message ADMesage = new Message();
        ADMesage.what = MainActivity.HANDLER_REQUEST_ADDRESS_DELIVERY_MSG;
        ADMesage.obj = addressDeliveryRequest;
        handler.sendMessage(ADMesage);
    }

    public static void handleLoginTrackResult(Message msg) {
        // Only messages with what == 1 and a BuriedPointLoginTask as obj are examined, and the
        // outcome is only logged.
        if (msg.what == 1) {
            if (msg.obj != null && msg.obj instanceof BuriedPointLoginTask) {
                BuriedPointLoginTask trackTask = (BuriedPointLoginTask) msg.obj;
                if (trackTask != null && trackTask.responseSuccess()) {
                    Logger.logInfo(tag, "登录埋点成功");
                } else {
                    Logger.logInfo(tag, "登录埋点失败");
                }
            }
        }
    }

    public static void handleHostResult(Activity activity, Handler handler, TRequestHost requestHost, Message msg) {
        // The method acts only when what is 1 and obj is a TRequestHost. The host and port are
        // then read from the requestHost argument, not from msg.obj.
        if (1 == msg.what && msg.obj != null && msg.obj instanceof TRequestHost) {
            String host;
            int port;
            if (requestHost.responseSuccess()) {
                try {
                    host = requestHost.mgHost;
                    // A missing or non-numeric mgPort makes valueOf throw. The fixed fallback host
                    // and port then replace both values, even if mgHost was already read.
                    port = Integer.valueOf(requestHost.mgPort).intValue();
                } catch (Exception e) {
                    host = "chat10.example";
                    port = 6180;
                    try {
                        String errInfo = "网络访问异常, 请稍后再试:转换mgPort异常";
                        // errInfo is replaced by the raw response code and content when obj is an
                        // HttpTaskRunner with non-empty content. Any exception while reporting is
                        // swallowed, so the fallback host is still used.
                        if (msg.obj instanceof HttpTaskRunner) {
                            HttpTaskRunner runner = (HttpTaskRunner) msg.obj;
                            if (!android.text.TextUtils.isEmpty(runner.responseContentTmp)) {
                                errInfo = "responseCode:" + runner.responseCodeTmp + ",responseCotent" + runner.responseContentTmp;
                            }
                        }
                        // The error is reported only when the activity is a MainActivity; other
                        // activities get the fallback host silently.
                        if ((null != activity) && (activity instanceof MainActivity)) {
                            ((MainActivity) activity).buriedPoint(errInfo, "JimiTrackerIm");
                        }
                    } catch (Exception e1) {
                    }
                }
            } else {
                // An unsuccessful response takes the same fallback host and port and is reported
                // the same way, with a shorter default message.
                host = "chat10.example";
                port = 6180;
                try {
                    String errInfo = "网络访问异常, 请稍后再试";
                    if (msg.obj instanceof HttpTaskRunner) {
                        HttpTaskRunner runner = (HttpTaskRunner) msg.obj;
                        if (!android.text.TextUtils.isEmpty(runner.responseContentTmp)) {
                            errInfo = "responseCode:" + runner.responseCodeTmp + ",responseCotent" + runner.responseContentTmp;
                        }
                    }
                    if ((null != activity) && (activity instanceof MainActivity)) {
                        ((MainActivity) activity).buriedPoint(errInfo, "JimiTrackerIm");
                    }
                } catch (Exception e1) {
                }
            }
            Logger.logVerbose(tag, "tracker result host->" + host + "    port->" + port);
            // The host, real or fallback, is persisted under trackerip. This dereferences
            // activity, so activity must be non-null here even though the reporting branches check
            // it.
            PrefsStore ps = new PrefsStore(activity.getApplicationContext(), "__COM_JD_JIMI_SDK__");
            ps.setTrackerIp(host);
            AppConfig.getInstance().appVersion = host;
            // The jump message carries only the host, in a Bundle under "host"; the port is logged
            // but not passed on.
            Message msg2 = handler.obtainMessage();
            msg2.what = MainActivity.HANDLER_JUMP_TO_IM_MSG;
            Bundle b = new Bundle();
            b.putString("host", host);
            msg2.setData(b);
            handler.sendMessage(msg2);
            // The update check asks this tracker host, so it starts once the host is known.
            handler.sendEmptyMessage(MainActivity.HANDLER_CHECK_APP_UPDATE_MSG);
        }
    }

    public static void handleUpdateCheckResult(Activity activity, Handler handler, Message msg) {
        // Only a successful TCheckUpdate with a non-null mVersionModel goes further. The model is
        // sent in a Bundle under "update_result" with HANDLER_REQUEST_DOWNLOAD_APP_MSG.
        if (msg.what == 1) {
            if (msg.obj != null && msg.obj instanceof TCheckUpdate) {
                TCheckUpdate checkUpdate = (TCheckUpdate) msg.obj;
                if (checkUpdate != null && checkUpdate.responseSuccess() && checkUpdate.mVersionModel != null) {
                    Toast.makeText(activity, "检测更新返回成功", Toast.LENGTH_SHORT);
                    Message msg2 = handler.obtainMessage();
                    msg2.what = MainActivity.HANDLER_REQUEST_DOWNLOAD_APP_MSG;
                    Bundle b = new Bundle();
                    b.putSerializable("update_result", checkUpdate.mVersionModel);
                    msg2.setData(b);
                    handler.sendMessage(msg2);
                } else {
                    Toast.makeText(activity, "检测更新返回失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Removes the loading dialog, then asks the handler to show the rating invitation.
     */
    public static void sendSatisfiedMessage(Handler handler) {
        handler.sendEmptyMessage(MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG);
        Message commentMsg = new Message();
        commentMsg.what = MainActivity.HANDLER_SHOW_INVITE_COMMENT;
        handler.sendMessage(commentMsg);
    }

    public static void handleSatisfiedResult(Message msg, Handler handler) {
        // Either outcome removes the loading dialog and then sends the success or error result
        // message; other what values or obj types are ignored.
        if (msg.what == 1) {
            if (msg.obj != null && msg.obj instanceof BuriedPointSatisfied) {
                BuriedPointSatisfied satisfied = (BuriedPointSatisfied) msg.obj;
                if (satisfied != null && satisfied.responseSuccess()) {
                    handler.sendEmptyMessage(MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG);
                    Message commentMsg = new Message();
                    commentMsg.what = MainActivity.HANDLER_SHOW_INVITE_COMMENT_RESULT;
                    handler.sendMessage(commentMsg);
                } else {
                    handler.sendEmptyMessage(MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG);
                    Message commentMsg = new Message();
                    commentMsg.what = MainActivity.HANDLER_SHOW_INVITE_COMMENT_ERROR_RESULT;
                    handler.sendMessage(commentMsg);
                }
            }
        }
    }

}
