/*
 * Turns a tap on a suggested common question into a user message. The question entry is replaced
 * in the chat list by an outgoing copy of its text, the text is sent through
 * MainActivity.commonQuery, and the list is refreshed. Without a network only a toast is shown.
 */
package com.fennovel.sdk.message;

import android.view.View;
import android.widget.Toast;

import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.utils.NetworkUtils;

/**
 * 常见问题单击事件
 * 单击事件
 */
final class CommonQueryClickListener
        implements View.OnClickListener {
    CommonQueryClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, ChatMessageEntity paramChatMessageEntity) {
        this.outer = paramMessageViewHolder;
        this.item = paramChatMessageEntity;
    }

    @Override
    public final void onClick(View paramView) {
        if (NetworkUtils.isNetworkAvailable()) {
            ChatMessageEntity localChatMessageEntity = new ChatMessageEntity();
            // isComMsg false marks the copy as sent by the user, the opposite of the incoming
            // entries that the other listeners add with isComMsg true.
            localChatMessageEntity.isComMsg = false;
            localChatMessageEntity.content = this.item.content;
            localChatMessageEntity.enabled = true;
            this.outer.adapter.removeItem(item);
            this.outer.adapter.addItem(localChatMessageEntity);
            ((MainActivity) this.outer.adapter.context).commonQuery(localChatMessageEntity.content);
            this.outer.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.outer.adapter.context, "当前网络不可用,请稍候再试!", Toast.LENGTH_SHORT).show();
        }
    }

    final ChatListAdapter.MessageViewHolder outer;
    final ChatMessageEntity item;
}
