/*
 * Appends one folded answer from a chat reply as a new incoming message and refreshes the list so
 * the message appears.
 */
package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.entity.ChatMessageEntity;

/**
 * 单击事件
 * ChatListAdapter
 * 折叠答案
 */
final class FoldingAnswerClickListener
        implements View.OnClickListener {
    FoldingAnswerClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, ChatMessageEntity paramChatMessageEntity, int paramInt) {
        this.outer = paramMessageViewHolder;
        this.item = paramChatMessageEntity;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        // The position captured at construction indexes the reply's foldingAnswer list at click
        // time, so it must stay within that list's range. The entry's data becomes the text of the
        // appended message.
        String str = item.iepRequestTextResultTag3.content.foldingAnswer.get(position).data;
        ChatMessageEntity localChatMessageEntity = new ChatMessageEntity();
        localChatMessageEntity.isComMsg = true;
        localChatMessageEntity.status = 7;
        localChatMessageEntity.content = str;
        this.outer.adapter.addItem(localChatMessageEntity);
        this.outer.adapter.notifyDataSetChanged();
    }

    final ChatListAdapter.MessageViewHolder outer;
    final ChatMessageEntity item;
    final int position;
}
