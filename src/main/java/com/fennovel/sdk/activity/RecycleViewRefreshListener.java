package com.fennovel.sdk.activity;

import com.fennovel.sdk.fragment.FragmentJimiChatBottom;

/** 刷新列表回调 */
final class RecycleViewRefreshListener implements FragmentJimiChatBottom.OnFreshRecycleViewListener {
    final ActivityJimiChat chat;

    RecycleViewRefreshListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void onFreshRecycleView(int delayMillis) {
        // The delay is given by the bottom fragment; message 256 scrolls the list after it.
        this.chat.handler.sendEmptyMessageDelayed(ActivityJimiChat.FRESH_RECYCLEVIEW, (long)delayMillis);
    }
}
