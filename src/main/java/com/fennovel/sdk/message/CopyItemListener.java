/*
 * Copies a chat message's text to the system clipboard when the first choice of a function-list
 * dialog is picked, and confirms with a toast.
 */
package com.fennovel.sdk.message;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.fennovel.sdk.dialog.FunctionListDialog;
import com.fennovel.sdk.entity.ChatMessageEntity;

/**
 * 拷贝文字复制到剪切板
 * ChatListAdapter
 */
@TargetApi(11)
final class CopyItemListener
        implements FunctionListDialog.ItemChoiceListener {
    CopyItemListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, ChatMessageEntity paramChatMessageEntity) {
        this.outer = paramMessageViewHolder;
        this.item = paramChatMessageEntity;
    }

    @Override
    public final void onItemChoice(int paramInt) {
        // Nothing happens unless the adapter's selectedPosition is 0 and the chosen item is 0; any
        // other choice returns through the default branch.
        if (this.outer.adapter.selectedPosition == 0) {
            switch (paramInt) {
                default:
                    return;
                case 0:
            }
            // Any exception from the clipboard service is swallowed, so a failed copy shows no
            // toast and reports no error.
            try {
                ((ClipboardManager) this.outer.adapter.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", item.content));
                Toast.makeText(outer.adapter.context, "消息已复制到剪切板", Toast.LENGTH_SHORT).show();
                return;
            } catch (Exception localException) {
                return;
            }
        }
    }

    final ChatListAdapter.MessageViewHolder outer;
    final ChatMessageEntity item;
}
