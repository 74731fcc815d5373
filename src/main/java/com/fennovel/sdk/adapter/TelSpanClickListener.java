/*
 * Clickable span over a phone number in chat text. A tap asks ActivityJimiChat to call the stored
 * number when the adapter has a context, and only logs otherwise. The span is drawn in the
 * highlight blue colour with no underline.
 */
package com.fennovel.sdk.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.utils.Logger;

final class TelSpanClickListener extends ClickableSpan
{

     TelSpanClickListener(AdapterJimiChatRecyclerView chatrecyclerview, String s)
    {
        adapter = chatrecyclerview;
        phone = s;
    }

    public final void onClick(View view)
    {
        if(null != adapter.context)
            ((ActivityJimiChat)adapter.context).callPhone(phone);
        else
            Logger.info(adapter.logTag, "<------ setTelNumberClickEvent\uFF1AmContext is null ------");
    }

    public final void updateDrawState(TextPaint textpaint)
    {
        // Reads the colour through adapter.context without a null check, so the context must be
        // set whenever the text is drawn.
        textpaint.setColor(adapter.context.getResources().getColor(R.color.text_high_light_blue));
        textpaint.setUnderlineText(false);
    }

    final AdapterJimiChatRecyclerView adapter;
    final String phone;
}
