/*
 * Handles a long press on a chat message view. It reads the view's tag as a String and, when that
 * is non-empty, passes it to the adapter's static onMessageLongClick.
 */
package com.fennovel.sdk.adapter;

import android.text.TextUtils;
import android.view.View;

final class MsgLongClickListener
    implements android.view.View.OnLongClickListener
{

     MsgLongClickListener(AdapterJimiChatRecyclerView chatrecyclerview)
    {
        adapter = chatrecyclerview;
    }

    public final boolean onLongClick(View view)
    {
        String s = (String)view.getTag();
        if(!TextUtils.isEmpty(s))
            AdapterJimiChatRecyclerView.onMessageLongClick(adapter, s);
        // Returns true even for an empty tag, so the press is always consumed and no click follows
        // it.
        return true;
    }

    final AdapterJimiChatRecyclerView adapter;
}
