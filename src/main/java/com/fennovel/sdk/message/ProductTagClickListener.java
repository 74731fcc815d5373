/*
 * Opens the product detail page for the product id carried by a reply tag when its view is tapped;
 * ProductTagListener makes the same call.
 */
package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag2;

final class ProductTagClickListener
        implements View.OnClickListener {
    ProductTagClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, IepRequestTextResultTag2 paramIepRequestTextResultTag2) {
        this.outer = paramMessageViewHolder;
        this.tag = paramIepRequestTextResultTag2;
    }

    @Override
    public final void onClick(View paramView) {
        // The adapter's context is the one used to start the detail page.
        JumpHelper.jumpToProductDetail(outer.adapter.context, tag.productId);
    }

    final ChatListAdapter.MessageViewHolder outer;
    final IepRequestTextResultTag2 tag;
}
