/*
 * Handles the reject button on a satisfaction invite row. When the network is available and the
 * adapter has a context, it calls doRequestSatisedShow on ActivityJimiChat with 9, 0 and the row
 * position. Otherwise it only logs.
 */
package com.fennovel.sdk.adapter;

import android.view.View;

import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.adapter.message.InviteItem;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtils;

/**
 * Rejects the satisfaction invite; the result then takes the invite row's place (at position).
 */
final class InviteCancelClickListener
    implements android.view.View.OnClickListener
{

     InviteCancelClickListener(AdapterJimiChatRecyclerView chatrecyclerview, int i, InviteItem inviteitem)
    {
        adapter = chatrecyclerview;
        position = i;
        item = inviteitem;
    }

    public final void onClick(View view)
    {
        // The 0 passed here, against 1 in InviteOkClickListener, is the only difference between
        // the two handlers' requests.
        if(NetworkUtils.isNetworkAvailable() && null != adapter.context)
            ((ActivityJimiChat)adapter.context).doRequestSatisedShow(9, 0, position);
        else
            Logger.info(adapter.logTag, "------ invitetViewHolder.invit_comments_cancel_btn.setOnClickListener: CommonUtils.isNetworkAvailable() && null != mContext");
    }

    final AdapterJimiChatRecyclerView adapter;
    final int position;
    final InviteItem item;
}
