/*
 * Handles the "no" answer to a chat prompt that invites the user to rate the service. With a
 * network it reports "0" through MainActivity, drops the prompt from the chat list and refreshes
 * the list; offline it only shows a toast.
 */
package com.fennovel.sdk.message;

import android.view.View;
import android.widget.Toast;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.entity.ChatMessageEntity;

/**
 * 邀请评价，单击否
 * ChatListAdapter
 */
final class CommitInviteCommentNoListener implements View.OnClickListener {
    CommitInviteCommentNoListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, ChatMessageEntity paramChatMessageEntity) {
        this.outer = paramMessageViewHolder;
        this.item = paramChatMessageEntity;
    }

    @Override
    public final void onClick(View paramView) {
        if (AppConfig.getInstance().isNetworkAvailable(outer.adapter.context)) {
            // inviteState is set to 0 before the activity call; CommitInviteCommentYesListener
            // does the same and differs only in sending "1".
            BuildConfig.inviteState = 0;
            ((MainActivity) this.outer.adapter.context).commitInviteComment("0");
            this.outer.adapter.removeItem(this.item);
            this.outer.adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(this.outer.adapter.context, "您的网络不可用，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    final ChatListAdapter.MessageViewHolder outer;
    final ChatMessageEntity item;
}
