/*
 * Handles a tap on one entry of a folded answer list. With a context and the network up, it sends
 * that entry's id as a new question through ActivityJimiChat.requestAsk. With no network it shows
 * a short no-network toast, and with no context it only logs. The index chooses the entry in
 * fold.answer and is fixed at construction.
 */
package com.fennovel.sdk.adapter;

import android.view.View;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtils;

final class FoldItemClickListener
    implements android.view.View.OnClickListener
{

     FoldItemClickListener(AdapterJimiChatRecyclerView chatrecyclerview, EntityAskFoldAnswerImpl entityaskfoldanswerimpl, int i)
    {
        adapter = chatrecyclerview;
        fold = entityaskfoldanswerimpl;
        index = i;
    }

    public final void onClick(View view)
    {
        if(null != adapter.context)
        {
            if(NetworkUtils.isNetworkAvailable())
            {
                // The id is turned into text with StringBuilder, so an id of 42 is sent as "42";
                // the other three request arguments are null.
                if(null != adapter.context)
                    ((ActivityJimiChat)adapter.context).requestAsk((new StringBuilder()).append("").append(fold.answer[index].id).toString(), null, null, null);
                else
                    Logger.info(adapter.logTag, "------ msgEntity.leftTxtMsg,mContext is null,txtMsg is null");
            } else
            {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(adapter.context, adapter.context.getString(R.string.no_network_short_tips), 0).show();
            }
        } else
        {
            Logger.warn("TAG", "------ left_fold:button.setOnClickListener: mContext is null");
        }
    }

    final AdapterJimiChatRecyclerView adapter;
    final EntityAskFoldAnswerImpl fold;
    final int index;
}
