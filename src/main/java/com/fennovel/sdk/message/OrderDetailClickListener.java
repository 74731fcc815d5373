/*
 * Opens the order tracker for an order shown in the chat list, passing its id, carrier, payment
 * type name and the wares list stored for it.
 */
package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.http.entities.IepOrderListResult;

import java.util.ArrayList;
import java.util.HashMap;

final class OrderDetailClickListener implements View.OnClickListener {
    OrderDetailClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, IepOrderListResult.Order paramOrder, HashMap paramHashMap) {
        this.outer = paramMessageViewHolder;
        this.order = paramOrder;
        this.orderWares = paramHashMap;
    }

    @Override
    public final void onClick(View paramView) {
        // The map is looked up with the order id turned into a string, so entries must be stored
        // under that string form.
        JumpHelper.openOrderTracker(this.outer.adapter.context, "" + this.order.orderId, (ArrayList) this.orderWares.get("" + this.order.orderId), this.order.carrier, this.order.idPaymentTypeName);
    }

    final ChatListAdapter.MessageViewHolder outer;
    final IepOrderListResult.Order order;
    final HashMap orderWares;
}
