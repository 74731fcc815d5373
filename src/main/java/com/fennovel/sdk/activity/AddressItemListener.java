/*
 * Handles taps on rows of the address selection list for ActivityShippingAddressQuery. A tap,
 * unless a request is already running, marks the activity as loading and asks it to fetch
 * addresses under the tapped entry, passing that entry's id, parent id, level and name. The
 * activity's loading flag is the state both sides share.
 */
package com.fennovel.sdk.activity;

import android.widget.Toast;

import com.fennovel.sdk.adapter.AdapterAddressSelectRecyclerView;
import com.fennovel.sdk.entity.EntityAddress;
import com.fennovel.sdk.utils.Logger;

final class AddressItemListener implements AdapterAddressSelectRecyclerView.OnItemClickListener {
    final ActivityShippingAddressQuery query;
    AddressItemListener(ActivityShippingAddressQuery query){this.query=query;}

    @Override
    public final  void onItemClick(int position){
        Logger.debug(ActivityShippingAddressQuery.TAG,"------ onItemClick() ------>");
        // The loading flag blocks duplicate requests, so taps made while a request is in flight
        // are only logged.
        if (query.loading) {
            Logger.debug(ActivityShippingAddressQuery.TAG,"------ onItemClick() isRequesting ------>");
        } else {
            EntityAddress.Answer answer = query.addressAdapter.getItem(position);
            if (answer != null) {
                // The flag is set before the request starts, so a second quick tap hits the guard
                // above.
                query.loading = true;
                query.requestShippingAddress(Integer.valueOf(answer.id), answer.parentId, answer.addressLeval, answer.name);
            }

            Logger.debug(ActivityShippingAddressQuery.TAG,"<------ onItemClick() ------");
        }
    }

    @Override
    public final  void onItemLongClick(int position){
        Toast.makeText(query,position + " long click",0);
    }
}
