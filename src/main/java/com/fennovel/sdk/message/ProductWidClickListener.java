/*
 * Opens the product detail page for whichever recommended product the holder currently holds.
 */
package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;

/**
 * 点击推荐商品，跳转到商品详情
 * 单击事件
 * ChatListAdapter
 */
final class ProductWidClickListener
        implements View.OnClickListener {
    ProductWidClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder) {
        this.outer = paramMessageViewHolder;
    }

    @Override
    public final void onClick(View paramView) {
        // recommendProduct is read at click time, so after ProductRotateListener rotates the card
        // this opens the newly shown product.
        JumpHelper.jumpToProductDetail(this.outer.adapter.context, this.outer.recommendProduct.wid);
    }

    final ChatListAdapter.MessageViewHolder outer;
}
