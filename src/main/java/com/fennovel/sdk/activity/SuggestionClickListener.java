/*
 * Click handler for one prefix suggestion, chosen by suggestionIndex in the answer's sugguestions
 * array. It shows the suggestion's question as the user's message, then shows its stored answer or
 * asks the server. Finally it clears the input, closes the tip view and records the click.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.fennovel.sdk.entity.EntityPrefix;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.Logger;

final class SuggestionClickListener implements View.OnClickListener {
    final ActivityJimiChat chat;
    final EntityPrefix.Answer answer;
    final int suggestionIndex;

    SuggestionClickListener(ActivityJimiChat chat, EntityPrefix.Answer answer, int suggestionIndex) {
        this.chat = chat;
        this.answer = answer;
        this.suggestionIndex = suggestionIndex;
    }

    public final void onClick(View v) {
        if (this.chat != null) {
            // The question is sent first; both messages go to the same handler without delay, so
            // the question is handled before the stored answer.
            Message questionMessage = this.chat.handler.obtainMessage();
            questionMessage.what = ActivityJimiChat.RIGHT_TEXT_MSG;
            Bundle questionBundle = new Bundle();
            // suggestionIndex must be a valid index into sugguestions, or this line throws.
            questionBundle.putSerializable("result", this.answer.sugguestions[this.suggestionIndex].question);
            questionMessage.setData(questionBundle);
            this.chat.handler.sendMessage(questionMessage);
            // A non-empty stored answer is shown locally; otherwise requestAsk sends the question
            // to the server with its other three arguments null.
            if (!TextUtils.isEmpty(this.answer.sugguestions[this.suggestionIndex].answer)) {
                Message answerMessage = this.chat.handler.obtainMessage();
                answerMessage.what = ActivityJimiChat.SHOW_PREFIX_LEFT_TXT;
                Bundle answerBundle = new Bundle();
                answerBundle.putString("result", this.answer.sugguestions[this.suggestionIndex].answer);
                answerMessage.setData(answerBundle);
                this.chat.handler.sendMessage(answerMessage);
            } else {
                this.chat.requestAsk(this.answer.sugguestions[this.suggestionIndex].question, null, null, null);
            }

            this.chat.editTextWithPastSmiley.setText("");
            this.chat.closePrefixTipView();
            BuriedPointUtils.recordClick(RequestClickRecord.RecordType.PREFIX_SELECT.type, this.answer.sugguestions[this.suggestionIndex].question);
        } else {
            Logger.error("TAG", "------ left_fold:button.setOnClickListener: mContext is null");
        }
    }
}
