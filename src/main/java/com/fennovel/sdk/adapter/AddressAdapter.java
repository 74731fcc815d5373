/*
 * Shows the name of each DeliveryInitResponse.Data.All entry in a caller-supplied list as one
 * TextView row, reusing row views through a ViewHolder kept as the view's tag. The list is shared
 * by reference with the caller, and add() appends to it without calling notifyDataSetChanged.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.query.delivery.DeliveryInitResponse;
import com.fennovel.sdk.utils.Log;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    private static String TAG = AddressAdapter.class.getSimpleName();
    private Context context = null;
    /**
     * Assigned directly from the constructor, not copied, so outside edits to this list change
     * what the adapter reports; it must be non-null before getCount or getView runs.
     */
    private ArrayList<DeliveryInitResponse.Data.All> addressArrayList = null;

    public AddressAdapter(Context context,ArrayList<DeliveryInitResponse.Data.All> addressArrayList) {
        this.context = context;
        this.addressArrayList = addressArrayList;
    }

    @Override
    public int getCount() {
        Log.i(TAG,"getCount");
        return addressArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.i(TAG, "getItem:" + position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        Log.i(TAG,"getItemId:" + position);
        // The id is just the row index, so an entry's id changes when items are inserted ahead of
        // it.
        return position;
    }

    @Override
    public View getView(int pos, View contentView, ViewGroup parent) {
        Log.i(TAG, "getView");
        ViewHolder holder = null;
        // A null view means no recycled row is available, so a row is inflated and its holder is
        // created once; recycled rows reuse the tag and skip findViewById.
        if (contentView == null) {
            // A null parent means layout params on the item layout's root are not resolved against
            // the list.
            contentView = LayoutInflater.from(context).inflate(R.layout.activity_address_address_item, null);
            holder = new ViewHolder();
            holder.address = (TextView)contentView.findViewById(R.id.address_tv);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder)contentView.getTag();
        }
        // pos must lie in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
        holder.address.setText(addressArrayList.get(pos).name);
        return contentView;
    }

    public void add(DeliveryInitResponse.Data.All item){
        addressArrayList.add(item);
    }

    public static class ViewHolder {
        public TextView address;
    }
}
