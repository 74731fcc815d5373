/*
 * Retries a text message. When the network is available, it removes the given item from the chat
 * list, adds the text again as a right-side message through ActivityJimiChat, and resends it with
 * requestAsk. With no network it only shows a short no-network toast and leaves the item in place.
 */
package com.fennovel.sdk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.adapter.message.TextItem;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtils;

final class ResendClickListener
    implements android.view.View.OnClickListener
{

    ResendClickListener(AdapterJimiChatRecyclerView chatrecyclerview, TextItem textitem, String s)
    {
        adapter = chatrecyclerview;
        item = textitem;
        text = s;
    }

    public final void onClick(View view)
    {
        if(NetworkUtils.isNetworkAvailable())
        {
            adapter.removeItem(item);
            // The text is re-added as a message only when there is a context and the text is
            // non-empty. requestAsk below is called with the same text either way.
            if(null != adapter.context && !TextUtils.isEmpty(text))
                ((ActivityJimiChat)adapter.context).addRightTxtMsg(text);
            else
                Logger.info(adapter.logTag, "------ msgEntity.leftTxtMsg,mContext is null,txtMsg is null");
            ((ActivityJimiChat)adapter.context).requestAsk(text, null, null, null);
        } else
        {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.no_network_short_tips), 0).show();
        }
    }

    final AdapterJimiChatRecyclerView adapter;
    final TextItem item;
    final String text;
}
