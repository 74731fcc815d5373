/*
 * Opens the detail page of the holder's current recommended product, found by its wid, when
 * tapped.
 */
package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;

/**
 * 点击推荐商品，跳转到商品详情的点击事件
 * ChatListAdapter
 */
final class ShopWidClickListener implements View.OnClickListener {
    ShopWidClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder) {
        this.outer = paramMessageViewHolder;
    }

    @Override
    public final void onClick(View paramView) {
        // The product is read at tap time rather than stored, so any rotation by
        // ProductRotateListener is followed.
        JumpHelper.jumpToProductDetail(this.outer.adapter.context, this.outer.recommendProduct.wid);
    }

    final ChatListAdapter.MessageViewHolder outer;
}
