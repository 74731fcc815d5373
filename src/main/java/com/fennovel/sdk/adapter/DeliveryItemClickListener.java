/*
 * Turns a tap on a delivery grid cell into a left-side text message in the chat screen. It uses
 * the cell's explanation entry, or a fixed fallback line when that entry is empty.
 */
package com.fennovel.sdk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.utils.Logger;

import java.util.HashMap;

/**
 * Gridview item click listener
 */

final class DeliveryItemClickListener implements AdapterView.OnItemClickListener
{
    final AdapterJimiChatRecyclerView recyclerAdapter;
    
    DeliveryItemClickListener(AdapterJimiChatRecyclerView recyclerAdapter)
    {
        this.recyclerAdapter = recyclerAdapter;
    }
    

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows must be HashMaps; any other map type here throws ClassCastException.
        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
        
        String text = "";
        // A null or empty map leaves text empty, and that empty text is still posted as a message.
        if (map != null && !map.isEmpty())
        {
            String explain = (String) map.get("delivery_gridview_item_explain");
            text = (TextUtils.isEmpty(explain)) ? "暂时没有详细信息。" : explain;
        }
        
        // The adapter's context must be an ActivityJimiChat for the cast below to succeed.
        if (recyclerAdapter.context != null)
        {
            ((ActivityJimiChat) recyclerAdapter.context).addLeftTxtMsg(text, 0, "", 0);
        }
        else
        {
            Logger.error(recyclerAdapter.logTag, "------ msgEntity.deliver,mContext is null");
        }
    }
}
