/*
 * Turns the server reply to an ask request into chat output for ActivityJimiChat. onSuccess parses
 * the JSONObject into an EntityAsk. It then either hands the parsed ptype and answers to
 * chat.setAskAnswer, or queues a fixed fallback text as a LEFT_TEXT_MSG on the chat's handler.
 * onServerException shows a no-service text through chat.showMessage, while onException only logs.
 * Every callback first checks that the chat exists and is not destroyed, so nothing is sent to a
 * torn-down activity.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityAsk;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class AskResponseListener implements HttpTaskRunner.OnEventListener {
	final ActivityJimiChat chat;

	AskResponseListener(ActivityJimiChat chat) {
		this.chat = chat;
	}

	/**
	 * Parsing and dispatch are split. The try block fills responseEntityAsk and returns early on
	 * parse-level gaps, and the code check after it decides what reaches the chat. Codes other
	 * than ResultCode.ERROR and ResultCode.SUCCESS produce no chat output, only log entries.
	 */
	public final void onSuccess(Object obj) {
		JSONObject responseJson = (JSONObject) obj;
		Logger.info(ActivityJimiChat.TAG, "------ RequestAsk OnEventListener.onSuccess() ------>");
		// Checked before any handler or resource access, since every later branch uses the chat's
		// handler and getString.
		if ((this.chat == null) || (this.chat.isDestroy)) {
			Logger.info(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess() ------");
			return;
		}

		EntityAsk responseEntityAsk = new EntityAsk();
		if (responseJson != null) {
			Logger.info(ActivityJimiChat.TAG, "------ RequestAsk OnEventListener.onSuccess():responseJson:" + responseJson.toString());
			try {
				// getInt and getString throw JSONException when the key is missing or has the
				// wrong type; the catch below logs it, and the code check then runs on whatever
				// fields were already set.
				responseEntityAsk.code = responseJson.getInt("code");
				responseEntityAsk.errorMsg = responseJson.getString("errorMsg");
				if (ResultCode.SUCCESS.getValue() == responseEntityAsk.code) {
					EntityAsk.Data data = new EntityAsk.Data();
					JSONObject dataJson = responseJson.getJSONObject("data");
					if (dataJson == null) {
						Logger.info(ActivityJimiChat.TAG,
								"<------ RequestAsk OnEventListener.onSuccess() ----- responseJson.getInt(\"code\") = " + responseJson.getInt("code")
										+ " ,responseJson.getJSONObject(\"data\") is null");
						return;
					}
					String ptype = dataJson.getString("ptype");
					// Without a ptype the answer type cannot be chosen. The generic ask_data_error
					// text is queued as a left-side text message under the "result" bundle key,
					// and the method returns without calling setAskAnswer.
					if (TextUtils.isEmpty(ptype)) {
						EntityAskTextAnswerImpl textAnswerExIllegal = new EntityAskTextAnswerImpl(this.chat.getString(R.string.ask_data_error), 0, "", 0);
						Message messagemExIllegal = this.chat.handler.obtainMessage();
						messagemExIllegal.what = ActivityJimiChat.LEFT_TEXT_MSG;
						Bundle bundleExIllegal = new Bundle();
						bundleExIllegal.putSerializable("result", textAnswerExIllegal);
						messagemExIllegal.setData(bundleExIllegal);
						this.chat.handler.sendMessage(messagemExIllegal);
						Logger.info(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess() ----- dataJson.getString(\"ptype\") is null，解析异常,显示默认提示文案");
						return;
					}
					data.ptype = ptype;
					// Only logged here; the decision is left to getEntityAskAnswersImpl just
					// below, which receives the whole data object along with ptype.
					if (dataJson.getJSONObject("answers") == null) {
						Logger.info(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess() -----dataJson.getJSONObject(\"answers\") is null");
					}
					// getEntityAskAnswersImpl builds the answer object from ptype and the data
					// JSON; a null return is treated like an empty ptype and yields the same
					// ask_data_error message.
					EntityAskAnswers entityAskAnswersImplExIllegal = this.chat.getEntityAskAnswersImpl(ptype, dataJson);
					if (entityAskAnswersImplExIllegal == null) {
						EntityAskTextAnswerImpl textAnswerExIllegal = new EntityAskTextAnswerImpl(this.chat.getString(R.string.ask_data_error), 0, "", 0);
						Message messagemExIllegal = this.chat.handler.obtainMessage();
						messagemExIllegal.what = ActivityJimiChat.LEFT_TEXT_MSG;
						Bundle bundleExIllegal = new Bundle();
						bundleExIllegal.putSerializable("result", textAnswerExIllegal);
						messagemExIllegal.setData(bundleExIllegal);
						this.chat.handler.sendMessage(messagemExIllegal);
						Logger.info(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess()，解析异常,显示默认提示文案，answers is null");
						return;
					}
					data.answers = entityAskAnswersImplExIllegal;
					responseEntityAsk.data = data;
				} else {
					responseEntityAsk.data = null;
				}
			} catch (JSONException e) {
				Logger.warn(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess(),Exception:" + e.toString());
			}
			// ResultCode.ERROR means the server rejected the ask, so the user sees the ask_error
			// text rather than the data-error text used for malformed success replies.
			if (ResultCode.ERROR.getValue() == responseEntityAsk.code) {
				EntityAskTextAnswerImpl textAnswerEx = new EntityAskTextAnswerImpl(this.chat.getString(R.string.ask_error), 0, "", 0);
				Message messagem = this.chat.handler.obtainMessage();
				messagem.what = ActivityJimiChat.LEFT_TEXT_MSG;
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", textAnswerEx);
				messagem.setData(bundle);
				this.chat.handler.sendMessage(messagem);
				Logger.info(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess():  responseContent.code = " + responseEntityAsk.code
						+ " responseContent.errorMsg = " + responseEntityAsk.errorMsg + ",显示ask请求接口异常的默认提示文案");
			} else if (ResultCode.SUCCESS.getValue() == responseEntityAsk.code) {
				Logger.info(ActivityJimiChat.TAG, "------ RequestAsk OnEventListener.onSuccess():  responseObject.code =" + responseEntityAsk.code + ", responseObject.data = "
						+ responseEntityAsk.toString());
				// Repeats the data checks because a JSONException thrown after code was read can
				// leave a SUCCESS code without a complete data object; any missing part shows
				// ask_data_error.
				if ((responseEntityAsk.data == null) || (TextUtils.isEmpty(responseEntityAsk.data.ptype)) || (responseEntityAsk.data.answers == null)) {
					EntityAskTextAnswerImpl textAnswerEx = new EntityAskTextAnswerImpl(this.chat.getString(R.string.ask_data_error), 0, "", 0);
					Message messagem = this.chat.handler.obtainMessage();
					messagem.what = ActivityJimiChat.LEFT_TEXT_MSG;
					Bundle bundle = new Bundle();
					bundle.putSerializable("result", textAnswerEx);
					messagem.setData(bundle);
					this.chat.handler.sendMessage(messagem);
					Logger.info(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess():  entityAsk.data is null");
					return;
				}
				// The only path that delivers a real answer: the chat receives ptype together with
				// the answers object built by getEntityAskAnswersImpl.
				this.chat.setAskAnswer(responseEntityAsk.data.ptype, responseEntityAsk.data.answers);
			}
		} else {
			// A null response object is treated like a server error and shows the ask_error text.
			EntityAskTextAnswerImpl textAnswerEx = new EntityAskTextAnswerImpl(this.chat.getString(R.string.ask_error), 0, "", 0);
			Message messagem = this.chat.handler.obtainMessage();
			messagem.what = ActivityJimiChat.LEFT_TEXT_MSG;
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", textAnswerEx);
			messagem.setData(bundle);
			this.chat.handler.sendMessage(messagem);
			Logger.warn(ActivityJimiChat.TAG, "<------ RequestAsk OnEventListener.onSuccess(), responseJson is null");
		}
	}

	/**
	 * Logs only; unlike onServerException, it shows nothing to the user even when the chat is
	 * alive.
	 */
	public final void onException(int responseCode, String responseContent, String description, Exception e) {
		Logger.warn(ActivityJimiChat.TAG, "------ requestAsk(),OnEventListener.onException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ requestAsk(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description
				+ ",e:" + e.toString());
		if ((this.chat == null) || (this.chat.isDestroy)) {
			Logger.info(ActivityJimiChat.TAG, "<------ requestAsk(),OnEventListener.onException()");
			return;
		}
		Logger.warn(ActivityJimiChat.TAG, "<------ requestAsk(),OnEventListener.onException() -----" + "e:" + e.toString());
	}

	public final void onServerException(int responseCode, String responseContent, String description) {
		Logger.warn(ActivityJimiChat.TAG, "------ requestAsk(),OnEventListener.onServerException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ requestAsk(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description="
				+ description);
		if ((this.chat == null) || (this.chat.isDestroy)) {
			Logger.warn(ActivityJimiChat.TAG, "<------ requestAsk(),OnEventListener.onServerException()");
			return;
		}
		// Shown through chat.showMessage rather than queued on the handler as a chat message.
		this.chat.showMessage(this.chat.getString(R.string.no_service_tips));
		Logger.warn(ActivityJimiChat.TAG, "<------ requestAsk(),OnEventListener.onServerException() -----");
	}
}
