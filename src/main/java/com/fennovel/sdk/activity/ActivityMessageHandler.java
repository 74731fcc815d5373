/*
 * Turns messages posted to MainActivity's handler into UI changes on that activity, switching on
 * msg.what. Request results arrive as request objects in msg.obj and become bot rows appended to
 * mAdapter, with mListView scrolled to the new last row. Update data travels in the message Bundle
 * and download progress travels in arg1. Other codes show or dismiss the comment, request, update
 * and download dialogs, toggle the top tooltip, start the jump-to-IM request or launch the package
 * installer. The handler keeps no state of its own and reads and writes the activity's fields
 * directly, so those fields are shared with MainActivity.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.entity.AddressEntity;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.entity.VersionModel;
import com.fennovel.sdk.http.entities.IepAddressDeliverySearchResult;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.http.protocol.TRequestOrderList;
import com.fennovel.sdk.http.protocol.TRequestText;
import com.fennovel.sdk.utils.ChatUtils;
import com.fennovel.sdk.utils.DialogUtils;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PrefsStore;
import com.fennovel.sdk.utils.UpdateDialogHelper;

import java.io.File;

final class ActivityMessageHandler extends Handler {
	final MainActivity activity;

	ActivityMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle b;
		// Each case handles one what code; any code not listed reaches default and is dropped
		// without effect.
		switch (msg.what) {
		case MainActivity.HANDLER_REQUEST_TEXT_RESULT_MSG: { // 文本回复
			Logger.logDebug(activity.TAG, "---SET_JIMI_RESPONSE_COMMON_DATA--- ");
			if (msg.obj != null && msg.obj instanceof TRequestText) {
				TRequestText TRqT = (TRequestText) msg.obj;
				ChatMessageEntity ccc = new ChatMessageEntity();
				// The result type picks the row: "1", "2" and "3" copy the matching tag object and
				// use statuses 6, 8 and 9. Any other value, null included, falls through to a
				// plain text reply with status 1.
				if ("1".equals(TRqT.mRequestResultType)) {
					ccc.isComMsg = true;
					ccc.status = 6;
					ccc.iepRequestTextResultTag1 = TRqT.mIepRequestTextResultTag1;
				} else if ("2".equals(TRqT.mRequestResultType)) {
					ccc.isComMsg = true;
					ccc.status = 8;
					ccc.iepRequestTextResultTag2 = TRqT.mIepRequestTextResultTag2;
				} else if ("3".equals(TRqT.mRequestResultType)) {
					ccc.isComMsg = true;
					ccc.status = 9;
					ccc.iepRequestTextResultTag3 = TRqT.mIepRequestTextResultTag3;
				} else {
					ccc.isComMsg = true;
					ccc.status = 1;
					// Without a result object, or with empty data, the row shows a fixed
					// server-error text instead, so the reply is never blank.
					if (TRqT.mIepRequestTextResult != null && !TextUtils.isEmpty(TRqT.mIepRequestTextResult.data)) {
						ccc.content = TRqT.mIepRequestTextResult.data;
					} else {
						ccc.content = "服务端开小差了，请稍候重试";
					}
					
					// The satisfaction invite is considered only when the result sets invitingFlag
					// and AppConfig reports a changed cookie.
					if (TRqT.mIepRequestTextResult != null && TRqT.mIepRequestTextResult.invitingFlag) {
						AppConfig.getInstance();
						if (AppConfig.isCookieChanged()) {
							// 每个用户只弹出一次满意度评价
							AppConfig config = AppConfig.getInstance();
							PrefsStore prefs;
							boolean inviteShown;
							// The invite counts as already shown only when userId is non-empty and
							// the value stored under "inviteViewIsShow" plus userId is "1". For
							// user "u42" the key is "inviteViewIsShowu42", so the first flagged
							// reply sends the invite and stores "1", and later ones skip it.
							if (!TextUtils.isEmpty(AppConfig.getInstance().userId)
									&& !TextUtils.isEmpty((prefs = new PrefsStore(config.appContext,
											"__COM_JD_JIMI_SDK__")).getValue("inviteViewIsShow" + AppConfig.getInstance().userId))
									&& TextUtils.equals(prefs.getValue("inviteViewIsShow" + AppConfig.getInstance().userId), "1")) {
								inviteShown = true;
							} else {
								inviteShown = false;
							}
							if (!inviteShown) {
								// With an empty userId the check above never finds the flag, so
								// such a user gets the invite on every flagged reply that passes
								// the cookie check.
								ChatUtils.sendSatisfiedMessage(activity.handler);// 发送满意度评价
								AppConfig appConfig = AppConfig.getInstance();
								String userId = AppConfig.getInstance().userId;
								new PrefsStore(appConfig.appContext, "__COM_JD_JIMI_SDK__")
										.putValue("inviteViewIsShow" + userId, "1");
							}
						}
					}
				}
				// Appends the row and selects the last index of mListArray; with 5 rows that is
				// position 4.
				activity.mAdapter.addItem(ccc);
				activity.mListView.setSelection(activity.mListArray.size() - 1);
			}
		}
		break;
		case MainActivity.HANDLER_REQUEST_ORDER_LIST_MSG: { // 订单列表
			Logger.logDebug(activity.TAG, "---HANDLER_REQUEST_ORDER_LIST_MSG--- ");
			if (msg.obj != null && msg.obj instanceof TRequestOrderList) {
				TRequestOrderList TRqT = (TRequestOrderList) msg.obj;

				ChatMessageEntity orderChatEntit = new ChatMessageEntity();
				orderChatEntit.isComMsg = true;

				// A null result, null data or an empty list all give a status 7 row with a fixed
				// no-orders text; only a non-empty list is attached, with status 2.
				if (null == TRqT.mIepOrderListResult || null == TRqT.mIepOrderListResult.data || TRqT.mIepOrderListResult.data.size() <= 0) {
					orderChatEntit.status = 7;
					orderChatEntit.content = "主人,当前没有订单数据";
				} else {
					orderChatEntit.status = 2;
					orderChatEntit.iepOrderListResult = TRqT.mIepOrderListResult;
				}
				activity.mAdapter.addItem(orderChatEntit);
			}
		}
		break;
		case MainActivity.HANDLER_REQUEST_ADDRESS_DELIVERY_MSG: { // 配送地址查询
			Logger.logDebug(activity.TAG, "---HANDLER_REQUEST_ADDRESS_DELIVERY_MSG--- ");
			if (msg.obj != null && msg.obj instanceof TRequestAddressDelivery) {
				TRequestAddressDelivery TRqT = (TRequestAddressDelivery) msg.obj;
				IepAddressDeliverySearchResult iepAddressDeliverySearchResult = TRqT.mIepAddressDeliverySearchResult;

				ChatMessageEntity addressDeliveryChatEntit = new ChatMessageEntity();
				addressDeliveryChatEntit.isComMsg = true;
				addressDeliveryChatEntit.status = 3;

				// Copies the eight names and ids into a new AddressEntity, so the chat entry holds its
				// own instance.
				AddressEntity addressEntit = new AddressEntity();
				addressEntit.provinceName = TRqT.addressEntit.provinceName;
				addressEntit.provinceId = TRqT.addressEntit.provinceId;
				addressEntit.cityName = TRqT.addressEntit.cityName;
				addressEntit.cityId = TRqT.addressEntit.cityId;
				addressEntit.areaName = TRqT.addressEntit.areaName;
				addressEntit.areaId = TRqT.addressEntit.areaId;
				addressEntit.fourthName = TRqT.addressEntit.fourthName;
				addressEntit.fourthId = TRqT.addressEntit.fourthId;
				addressDeliveryChatEntit.addressEntity = addressEntit;
				addressDeliveryChatEntit.iepAddressDeliverySearchResult = iepAddressDeliverySearchResult;

				// A null search result skips this test and lands in the else branch; an empty
				// answer or the literal "[]" gives the no-delivery text.
				if (addressDeliveryChatEntit.iepAddressDeliverySearchResult != null && (TextUtils.isEmpty(addressDeliveryChatEntit.iepAddressDeliverySearchResult.answer)
						|| addressDeliveryChatEntit.iepAddressDeliverySearchResult.answer.equals("[]"))) {
					addressDeliveryChatEntit.content = "这个地区没有配送服务";
				} else {
					addressDeliveryChatEntit.content = "您选择的配送地址是：";
					// This reads areaName from the activity's current address, not from the copy
					// made above.
					addressDeliveryChatEntit.content += "\n" + activity.addressEntity.areaName;
					addressDeliveryChatEntit.content += "\n这个地区支持的配送服务。";
				}

				activity.mAdapter.addItem(addressDeliveryChatEntit);
				activity.mListView.setSelection(activity.mListArray.size() - 1);
			}
		}
		break;
		case MainActivity.HANDLER_REMOVE_REQUEST_DIALOG_MSG: {
			try {
				// Any exception from cancelling the request dialog is swallowed, so the handler
				// keeps running.
				activity.canceRequestResponseDialog();
			} catch (Exception e) {
			}
		}
		break;
		case MainActivity.HANDLER_REMOVE_COMMENTS_DIALOG_MSG: { // 关闭评论框
			try {
				if (null != activity.dialogComments) {
					activity.dialogComments.dismiss();
				}
			} catch (Exception e) {
			}
		}
		break;
		case MainActivity.HANDLER_CHECK_APP_UPDATE_MSG: { // 检查更新
			activity.checkAppUpdate();
		}
		break;
		case MainActivity.HANDLER_REQUEST_DOWNLOAD_APP_MSG: { // 显示更新对话框
			if (msg != null && msg.getData() != null) {
				b = msg.getData();
				// The sender must put a VersionModel under "update_result"; if that entry is
				// missing the result is null and nothing is shown.
				VersionModel update_result = (VersionModel) b.getSerializable("update_result");
				if (null != update_result) {
					try {

						// Both dialogs are created once and kept on the activity, so later update
						// messages reuse them. download_progress is bound only when the download
						// dialog is first built.
						if (activity.downloadDialog == null) {
							activity.downloadDialog = DialogUtils.createDialog(activity, R.layout.dialog_update_progress_cancel);
							activity.downloadDialog.setCanceledOnTouchOutside(false);
							activity.download_progress = (TextView) activity.downloadDialog.findViewById(R.id.download_dialog_message_tv);
						}

						if (null == activity.updateTipDialog) {
							activity.updateTipDialog = DialogUtils.createDialog(activity, R.layout.dialog_update_ok_cancel);
							activity.updateTipDialog.setCanceledOnTouchOutside(true);
						}

						// The helper lives in a static field and is created on first use, then
						// shared by later update messages.
						if (null == UpdateDialogHelper.instance) {
							UpdateDialogHelper.instance = new UpdateDialogHelper();
						}

						UpdateDialogHelper.instance.showUpdateDialog(activity, activity.handler, activity.updateTipDialog, activity.downloadDialog, update_result);

					} catch (Exception e) {
					}
				}
			}
		}
		break;
		case MainActivity.HANDLER_FLASH_DOWNLOAD_PROGRESS_MSG: // 下载进度
			try {
				if (null != msg) {

					// arg1 carries the percentage; a value of 42 becomes the text "42%".
					final int progress = msg.arg1;
					// The label is updated only once the download dialog exists, which is also
					// when download_progress was looked up.
					if (null != activity.downloadDialog) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								activity.download_progress.setText("" + progress + "%");
							}
						});
					}
				}
			} catch (Exception e) {
			}
			break;
		case MainActivity.HANDLER_UPDATE_TIP_DIALOG_DISMISS_MSG: { // 关闭更新提示框
			try {
				if (null != activity.updateTipDialog) {
					activity.updateTipDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		break;
		case MainActivity.HANDLER_FINISH_DOWNLOAD_CANCEL_MSG: { // 关闭下载框
			try {
				if (null != activity.downloadDialog) {
					activity.downloadDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		break;
		case MainActivity.HANDLER_JUMP_TO_IM_MSG: { // 跳转到IM
			Logger.logError(activity.TAG, "case HANDLER_JUMP_TO_IM_MSG:   ");
			// Dropping the other queued jump messages means a burst of them triggers a single
			// request.
			activity.handler.removeMessages(MainActivity.HANDLER_JUMP_TO_IM_MSG);
			if (null != msg && null != msg.getData()) {
				// The target host comes from the "host" bundle entry, which is null if absent, and
				// is passed along with the current userId and a fresh listener.
				String host = msg.getData().getString("host");

				activity.jimiJumpImRequest(AppConfig.getInstance().userId, host, activity.createJumpToImEventListener());
			}
		}
		break;
		case MainActivity.HANDLER_REQUEST_FAIL_MSG: { // 无响应
			try {
				ChatMessageEntity satisfiedEntit = new ChatMessageEntity();
				satisfiedEntit.isComMsg = true;
				// A failed request reuses status 7, the same status as the empty order list, but
				// with its own text.
				satisfiedEntit.status = 7;
				satisfiedEntit.content = "主人,JIMI无响应,请检查网络";
				activity.mAdapter.addItem(satisfiedEntit);
				activity.mListView.setSelection(activity.mListArray
						.size() - 1);
			} catch (Exception e) {
			}
		}
		break;
		case MainActivity.HANDLER_SHOW_INVITE_COMMENT: { // 满意度评价
			ChatMessageEntity satisfiedEntit = new ChatMessageEntity();
			// Invite rows are marked as not from the bot and carry no content.
			satisfiedEntit.isComMsg = false;
			satisfiedEntit.status = 10;
			activity.mAdapter.addItem(satisfiedEntit);
			activity.mListView.setSelection(activity.mListArray
					.size() - 1);
		}
		break;
		case MainActivity.HANDLER_SHOW_INVITE_COMMENT_RESULT: { // 满意度评价的回复
			ChatMessageEntity satisfiedEntit = new ChatMessageEntity();
			satisfiedEntit.isComMsg = false;
			satisfiedEntit.status = 11;

			// A BuildConfig.satisfiedValue of "1" picks the first reply text; any other value,
			// null included, picks the second.
			if (TextUtils.equals(BuildConfig.satisfiedValue, "1")) {
				satisfiedEntit.content = "您对小Jimi的服务还满意吗？:谢谢，我会再接再厉，更好的服务大家滴！";
			} else {
				satisfiedEntit.content = "您对小Jimi的服务还满意吗？:我会努力好好学习，期待几天后再来看我！";
			}
			activity.mAdapter.addItem(satisfiedEntit);
			activity.mListView.setSelection(activity.mListArray
					.size() - 1);
		}
		break;
		case MainActivity.HANDLER_SHOW_INVITED_RESULT: { // 已经评价过
			ChatMessageEntity stars = new ChatMessageEntity();
			stars.isComMsg = false;
			// The already-rated row and the rating-failed row share status 12 and differ only in
			// content.
			stars.status = 12;
			stars.content = "您已经提交过评价";
			activity.mAdapter.addItem(stars);
			activity.mListView.setSelection(activity.mListArray
					.size() - 1);
		}
		break;
		case MainActivity.HANDLER_SHOW_INVITE_COMMENT_ERROR_RESULT: { // 评价失败
			ChatMessageEntity stars = new ChatMessageEntity();
			stars.isComMsg = false;
			stars.status = 12;
			stars.content = "评价失败，请稍后重试";
			activity.mAdapter.addItem(stars);
			activity.mListView.setSelection(activity.mListArray
					.size() - 1);
		}
		break;
		case 10: { // 隐藏顶部提示
			// Removes any other queued hide messages, so only this one takes effect.
			activity.handler.removeMessages(10);
			if (null != activity.roofStateTooltip) {
				activity.roofStateTooltip.setVisibility(View.GONE);
			}
		}
		break;
		case 11: { // 显示顶部提示
			// Likewise clears queued show messages. The tooltip becomes visible even when msg.obj
			// is missing or not a String, and in that case the previous text stays.
			activity.handler.removeMessages(11);
			if (null != activity.roofStateTooltip) {
				activity.roofStateTooltip.setVisibility(View.VISIBLE);
				if (msg.obj != null) {
					try {
						if (msg.obj instanceof String) {
							activity.roofStateTooltipTextView.setText((String) msg.obj);
						}
					} catch (Exception e) {
					}
				}

			}
		}
		break;
		case MainActivity.HANDLER_FLASH_DOWNLOAD_FINISH_MSG: // 下载完成，安装
			if (msg != null && msg.getData() != null) {
				b = msg.getData();
				// The downloaded file's path comes from the "filePath" bundle entry.
				String filepath = b.getString("filePath");
				try {
					if (null != activity.downloadDialog) {
						activity.downloadDialog.dismiss();
					}
				} catch (Exception e) {

				}
				// The installer is launched with the APK MIME type and request code 15 only for a
				// non-empty path; an empty path still dismisses the dialog but starts nothing.
				Intent i = new Intent(Intent.ACTION_VIEW);
				if (!TextUtils.isEmpty(filepath)) {
					i.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
					activity.startActivityForResult(i, 15);
				}
			}
			break;
		default:
			break;
		}
	}

}
