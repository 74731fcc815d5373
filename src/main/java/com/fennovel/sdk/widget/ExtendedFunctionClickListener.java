/*
 * Handles a tap on one cell of the extended-function grid by recording which feature was chosen
 * and then passing the cell's root view to the adapter's item click listener.
 */
package com.fennovel.sdk.widget;

import android.view.View;

/**
 * One instance is bound to a single adapter position and view holder, and keeps that position even
 * if the list changes later.
 */
final class ExtendedFunctionClickListener implements View.OnClickListener {
    final int position;
    final ChattingBottomPanel.ExtendedFunctionAdapter.ExtendedFunctionViewHolder holder;
    final ChattingBottomPanel.ExtendedFunctionAdapter adapter;

    ExtendedFunctionClickListener(ChattingBottomPanel.ExtendedFunctionAdapter adapter, int position, ChattingBottomPanel.ExtendedFunctionAdapter.ExtendedFunctionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // The feature item at the bound position and the icon view's id are attached as a tag on
        // the tapped view before the listener runs, so the listener can read them from there.
        final ChattingBottomPanel.PendingExtItem data = new ChattingBottomPanel.PendingExtItem();
        data.item = (ChattingBottomPanel.ExtFeatureItem) this.adapter.items.get(this.position);
        data.index = this.holder.iconView.getId();
        v.setTag(data);
        this.holder.getLayoutPosition();
        this.adapter.itemClickListener.onItemClick(this.holder.itemView);
    }
}
