/*
 * Handles a long press on one address row, passing the holder's layout position at press time to
 * the adapter's item listener.
 */
package com.fennovel.sdk.adapter;

import android.view.View;

final class AddressItemLongClickListener
    implements View.OnLongClickListener
{

     AddressItemLongClickListener(AdapterAddressSelectRecyclerView adapteraddressselectrecyclerview, AdapterAddressSelectRecyclerView.TextViewHolder holder)
    {
        adapter = adapteraddressselectrecyclerview;
        this.holder = holder;
    }

    public final boolean onLongClick(View view)
    {
        int i = holder.getLayoutPosition();
        adapter.listener.onItemLongClick(i);
        // Returning false leaves the long press unconsumed, so the row also performs its normal
        // click when the finger lifts.
        return false;
    }

    final AdapterAddressSelectRecyclerView adapter;
    final AdapterAddressSelectRecyclerView.TextViewHolder holder;
}
