/*
 * Shows a list of address answers as one-line text rows and forwards row taps and long presses to
 * a single registered OnItemClickListener. Each bound row puts the answer's name in its text view
 * and the answer's id in that view's tag, then attaches an AddressItemClickListener and an
 * AddressItemLongClickListener. When a row is touched, those two classes read the holder's layout
 * position and call back into the listener field. The listener has to be set before rows are
 * bound, because rows bound while it is null get no touch handlers.
 */
package com.fennovel.sdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityAddress;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

public class AdapterAddressSelectRecyclerView extends RecyclerView.Adapter<AdapterAddressSelectRecyclerView.TextViewHolder> {

    /**
     * Held by reference, not copied; a null list counts as empty in getItemCount and getItem.
     */
    private ArrayList<EntityAddress.Answer> items;
    /**
     * Package-visible so that the two row touch handlers in this package can call it directly.
     */
    OnItemClickListener listener;

    public AdapterAddressSelectRecyclerView(ArrayList<EntityAddress.Answer> answers) {
        this.items = answers;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shipping_address_query_item, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, final int position) {
        Logger.info(TAG, "------ onBindViewHolder() ------>");
        if (null == items || items.size() == 0) {
            Logger.info(TAG, "<------ onBindViewHolder() list size = null------");
            return;
        }
        Log.e(TAG,items.get(position).toString());
        if (null == holder.textView) {
            Logger.warn("TAG", "null == TextViewHolder.textView");
        } else {
            holder.textView.setText(items.get(position).name);
            holder.textView.setTag(items.get(position).id);
        }
        // Handlers are attached only if a listener exists at bind time; setting one later affects
        // only rows bound after that.
        if (null != listener) {
            holder.itemView.setOnClickListener(new AddressItemClickListener(this,holder));
            holder.itemView.setOnLongClickListener(new AddressItemLongClickListener(this,holder));
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.activity_address_query_item_tv);
            Logger.warn("TAG", " TextViewHolder.textView:" + textView);
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * 获取列表Item项
     */
    public final EntityAddress.Answer getItem(int position) {
        // Null, empty and past-the-end positions return null here. A negative position passes this
        // check: for -1, ArrayList.get throws, the catch below logs it, and null is returned.
        if (null == items || items.size() <= 0 || items.size() <= position ) {
            return null;
        } else {
            EntityAddress.Answer answer = null;
            try {
                answer = items.get(position);
            } catch (Exception e) {
                Logger.error(TAG, "------ getItem() list size = null------", e);
            }
            return answer;
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private static final String TAG = AdapterAddressSelectRecyclerView.class.getName();
    /**
     * Both callbacks receive the holder's layout position as it is at the moment of the touch.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

}
