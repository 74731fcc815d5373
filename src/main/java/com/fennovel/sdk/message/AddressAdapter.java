/*
 * Binds a list of delivery addresses to list rows, and each row shows only the address's name in
 * one TextView. The list passed in is held by reference, so its size and order at call time decide
 * what getCount returns and which entry each row shows.
 */
package com.fennovel.sdk.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    private static String TAG = AddressAdapter.class.getSimpleName();
    private Context context = null;
    private ArrayList<IepAddressDeliveryInitResult.Data.All> addresses = null;

    public AddressAdapter(Context context, ArrayList<IepAddressDeliveryInitResult.Data.All> alladdressData) {
        this.context = context;
        this.addresses = alladdressData;
    }

    @Override
    public int getCount() {
        Logger.logInfo(TAG, "getCount");
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        Logger.logInfo(TAG, "getItem:" + position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        Logger.logInfo(TAG, "getItemId:" + position);
        // The row id is the position itself, so ids shift whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.logInfo(TAG, "getView");
        AddressItemHolder holder = null;
        // A new row is inflated and its TextView is cached in a holder stored as the view's tag. A
        // recycled row reuses that holder, so findViewById runs once per row view instead of on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_address_address_item, null);
            holder = new AddressItemHolder();
            holder.addressView = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        } else {
            holder = (AddressItemHolder) convertView.getTag();
        }
        IepAddressDeliveryInitResult.Data.All address = addresses.get(position);
        holder.addressView.setText(address.name);
        return convertView;
    }

    public static final class AddressItemHolder {
        public TextView addressView;
    }

}
