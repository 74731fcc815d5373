package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.utils.Logger;

final class WareItemClickListener implements View.OnClickListener {
    /**
     * Same id extraction as WareLinkClickListener, but the adapter is reached through the owning
     * OrderListMoreClickListener.
     */
    WareItemClickListener(final OrderListMoreClickListener paramOrderListMoreClickListener, final IepOrderListResult.Order.Ware paramWare) {
        this.outer = paramOrderListMoreClickListener;
        this.ware = paramWare;
    }

    @Override
    public final void onClick(final View paramView) {
        // The id is the text between the last '/' and ".html". For ".../12345.html" this gives
        // "12345". A URL without ".html" after that slash uses the rest of the URL.
        int start = this.ware.wareUrl.lastIndexOf('/');
        int end = this.ware.wareUrl.indexOf(".html", start + 1);
        if (end < 0) {
            end = this.ware.wareUrl.length();
        }
        String wareId = this.ware.wareUrl.substring(start + 1, end);

        Logger.logError(this.outer.outer.adapter.tag, "ware.wareUrl: " + this.ware.wareUrl);
        Logger.logError(this.outer.outer.adapter.tag, "wareId: " + wareId);

        JumpHelper.jumpToProductDetail(this.outer.outer.adapter.context, wareId);
    }

    final OrderListMoreClickListener outer;
    final IepOrderListResult.Order.Ware ware;
}
