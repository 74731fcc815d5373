/*
 * Appends an incoming chat message that describes a tapped delivery-time cell, combining the
 * cell's label with a value looked up for that label.
 */
package com.fennovel.sdk.message;

import android.view.View;
import android.widget.AdapterView;

import com.fennovel.sdk.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 配送时间展示列表的item点击事件
 * ChatListAdapter
 */
final class DeliveryItemClickListener
        implements AdapterView.OnItemClickListener {
    DeliveryItemClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, ArrayList paramArrayList) {
        this.outer = paramMessageViewHolder;
        this.items = paramArrayList;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        HashMap localHashMap = (HashMap) paramAdapterView.getItemAtPosition(paramInt);
        ChatMessageEntity localChatMessageEntity = new ChatMessageEntity();
        localChatMessageEntity.isComMsg = true;
        // Status 7 is the same value FoldingAnswerClickListener gives the messages it appends.
        localChatMessageEntity.status = 7;
        HashMap deliveryTimeInfo = (HashMap) this.items.get(paramInt);
        // The label under key "delivery_gridview_item_tv" is also used as a key into the map at
        // items[position], so items must line up with the grid positions. A label "A" whose map
        // entry is "B" yields the content "A:B".
        localChatMessageEntity.content = (localHashMap.get("delivery_gridview_item_tv") + ":" + deliveryTimeInfo.get(localHashMap.get("delivery_gridview_item_tv")));
        this.outer.adapter.addItem(localChatMessageEntity);
        this.outer.adapter.notifyDataSetChanged();
    }

    final ChatListAdapter.MessageViewHolder outer;
    final ArrayList items;
}
