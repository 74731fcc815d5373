/*
 * Long-press listener for the extended-function grid that always returns false, so the long press
 * is never reported as consumed and nothing else is done with it.
 */
package com.fennovel.sdk.widget;

import android.view.View;

final class ExtendedFunctionLongClickListener implements View.OnLongClickListener {
    final ChattingBottomPanel.ExtendedFunctionAdapter.ExtendedFunctionViewHolder holder;
    final ChattingBottomPanel.ExtendedFunctionAdapter adapter;

    ExtendedFunctionLongClickListener(ChattingBottomPanel.ExtendedFunctionAdapter adapter, ChattingBottomPanel.ExtendedFunctionAdapter.ExtendedFunctionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.holder.getLayoutPosition();
        View itemView = this.holder.itemView;
        return false;
    }
}
