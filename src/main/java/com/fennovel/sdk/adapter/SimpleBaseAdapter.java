/*
 * Generic base for list adapters: subclasses supply the four BaseAdapter callbacks plus
 * notifyDataSetChanged(List<T>) to take a new list.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 基类adapter
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    private ListView listView;

    /**
     * Package-private, so only classes in this package can extend it; the list argument is not
     * stored, so subclasses keep their own reference.
     */
    SimpleBaseAdapter(Context context, List<T> list) {
        initSmileyParser(context);
    }

    private void initSmileyParser(Context context) {
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void notifyDataSetChanged(List<T> list);

    public void loadData() {
        if (listView == null) {
        }
    }
}
