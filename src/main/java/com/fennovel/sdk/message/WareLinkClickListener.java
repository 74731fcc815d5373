package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.utils.Logger;

final class WareLinkClickListener implements View.OnClickListener {
    WareLinkClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, IepOrderListResult.Order.Ware paramWare) {
        this.outer = paramMessageViewHolder;
        this.ware = paramWare;
    }

    @Override
    public final void onClick(View paramView) {
        // The product id is the text between the last '/' and ".html". For ".../12345.html" this
        // gives "12345". A URL without ".html" after that slash uses the rest of the URL.
        int start = this.ware.wareUrl.lastIndexOf('/');
        int end = this.ware.wareUrl.indexOf(".html", start + 1);
        if (end < 0) {
            end = this.ware.wareUrl.length();
        }
        String wareId = this.ware.wareUrl.substring(start + 1, end);
        Logger.logError(this.outer.adapter.tag, "ware.wareUrl: " + this.ware.wareUrl);
        Logger.logError(this.outer.adapter.tag, "wareId: " + wareId);
        JumpHelper.jumpToProductDetail(this.outer.adapter.context, wareId);
    }

    final ChatListAdapter.MessageViewHolder outer;
    final IepOrderListResult.Order.Ware ware;
}
