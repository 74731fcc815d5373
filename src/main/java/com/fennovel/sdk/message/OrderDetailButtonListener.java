/*
 * Opens the order tracker for one order added by OrderListMoreClickListener, passing the order's
 * id, carrier, payment type name and recorded ware image URLs.
 */
package com.fennovel.sdk.message;

import android.view.View;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.http.entities.IepOrderListResult;

import java.util.ArrayList;

final class OrderDetailButtonListener implements View.OnClickListener {
    OrderDetailButtonListener(final OrderListMoreClickListener paramOrderListMoreClickListener, final IepOrderListResult.Order paramOrder) {
        this.outer = paramOrderListMoreClickListener;
        this.order = paramOrder;
    }

    @Override
    public final void onClick(final View paramView) {
        // The wares come from the shared orderWares map under the id as a string; an order with no
        // wares was never put there, so it gets null.
        JumpHelper.openOrderTracker(this.outer.outer.adapter.context, this.order.orderId + "", (ArrayList) this.outer.orderWares.get(this.order.orderId + ""), this.order.carrier, this.order.idPaymentTypeName);
    }

    final OrderListMoreClickListener outer;
    final IepOrderListResult.Order order;
}
