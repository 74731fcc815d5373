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
        int wareId = this.ware.wareUrl.lastIndexOf('/');
        int d = this.ware.wareUrl.indexOf(".html", wareId + 1);
        if (d < 0) {
            d = this.ware.wareUrl.length();
        }
        String _wareId = this.ware.wareUrl.substring(wareId + 1, d);
        Logger.logError(this.outer.adapter.tag, "ware.wareUrl: " + this.ware.wareUrl);
        Logger.logError(this.outer.adapter.tag, "wareId: " + _wareId);
        JumpHelper.jumpToProductDetail(this.outer.adapter.context, _wareId);
    }

    final ChatListAdapter.MessageViewHolder outer;
    final IepOrderListResult.Order.Ware ware;
}
