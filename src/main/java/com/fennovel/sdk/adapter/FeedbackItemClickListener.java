/*
 * Handles a tap on one feedback choice in a chat answer. It picks the choice at index in
 * feedback.answer and asks ActivityJimiChat to send that feedback with the choice's type, question
 * and classify name. It then records an answer-feedback click. The index is fixed when the
 * listener is built and must stay within the answer array.
 */
package com.fennovel.sdk.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.Logger;

final class FeedbackItemClickListener
    implements android.view.View.OnClickListener
{

     FeedbackItemClickListener(AdapterJimiChatRecyclerView chatrecyclerview, EntityAskUserFBAnswerImpl entityaskuserfbanswerimpl, int i)
    {
        adapter = chatrecyclerview;
        feedback = entityaskuserfbanswerimpl;
        index = i;
    }

    public final void onClick(View view)
    {
        // Needs both the adapter's context and a non-empty question; otherwise only a warning is
        // logged. The context is cast to ActivityJimiChat, so it must be that activity.
        if(null != adapter.context && !TextUtils.isEmpty(feedback.answer[index].question))
        {
            ((ActivityJimiChat)adapter.context).requestFeedback(feedback.answer[index].getPtype(), index, feedback.answer[index].question, feedback.answer[index].classifyName, feedback);
            // The click record uses the chosen question text as its label.
            BuriedPointUtils.recordClick(RequestClickRecord.RecordType.ANSWER_FEEDBACK.type, feedback.answer[index].question);
        } else
        {
            Logger.warn("TAG", "------ left_feedback:button.setOnClickListener: mContext is null");
        }
    }

    final AdapterJimiChatRecyclerView adapter;
    final EntityAskUserFBAnswerImpl feedback;
    final int index;
}
