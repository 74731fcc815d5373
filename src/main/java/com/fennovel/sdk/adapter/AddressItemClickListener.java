/*
 * Handles a tap on one address row. It reads the holder's layout position at tap time and passes
 * it to the adapter's item listener. It is only created when that listener is non-null.
 */
package com.fennovel.sdk.adapter;

import android.view.View;

final class AddressItemClickListener implements View.OnClickListener
{
    final AdapterAddressSelectRecyclerView adapter;
    final AdapterAddressSelectRecyclerView.TextViewHolder holder;

     AddressItemClickListener(AdapterAddressSelectRecyclerView adapteraddressselectrecyclerview, AdapterAddressSelectRecyclerView.TextViewHolder holder)
    {
        adapter = adapteraddressselectrecyclerview;
        this.holder = holder;
    }

    public final void onClick(View view)
    {
        int i = holder.getLayoutPosition();
        adapter.listener.onItemClick(i);
    }
}
