/*
 * Keeps an Object list for a list view and leaves the item layout to subclasses through
 * createItemView and a ViewHolder. getView builds a holder and a view only when no recycled view
 * is given, binds the view once with bindView and stores the holder as the view's tag. Every call
 * then binds the current item with bindItem. The mutators change the list and call
 * notifyDataSetChanged so the view refreshes.
 */
package com.fennovel.sdk.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennovel.sdk.AppConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<Object> items;
	private static int defaultItemCount = 20;
	/**
	 * Looked up once in the constructor for the current user and not refreshed later.
	 */
	protected String key = null;

	public BaseListAdapter(Context context) {
		key = AppConfig.getInstance().getHeadUrl(AppConfig.getInstance().userId);
		items = new ArrayList<Object>(defaultItemCount);
		this.context = context;
		inflater = LayoutInflater.from(context);

	}
	/**
	 * The given list becomes the adapter's own list, not a copy; when it differs, the old list is
	 * cleared first, which also empties it for anyone else holding it.
	 */
	public final void setItems(ArrayList<Object> items) {
		if (this.items != items) {
			this.items.clear();
		}
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// Returns null for an empty list or an out-of-range position instead of throwing.
		if (items.size() > 0) {
			if (position >= 0 && position < items.size()) {
				item = items.get(position);
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when earlier items are added or removed.
		return position;
	}
	
	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}
	
	public final void addItem(Object item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public final void addItemFirst(Object item) {
		items.add(0, item);
		notifyDataSetChanged();
	}
	
	/**
	 * Null is ignored; otherwise the first element equal to item is removed, and listeners are
	 * notified even when nothing matched.
	 */
	public final void removeItem(Object item) {
		if (item != null) {
			items.remove(item);
			notifyDataSetChanged();;
		}
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = createViewHolder();
			view = createItemView(position);
			// A null item view from the subclass makes getView return null.
			if (view == null) {
				return null;
			}
			viewHolder.bindView(view, position);
			view.setTag(viewHolder);
		} else {
			// Relies on every recycled view having passed through the branch above, so its tag is
			// the holder.
			viewHolder = (ViewHolder) view.getTag();
		}
		if (viewHolder != null) {
			viewHolder.bindItem(getItem(position), position);
		}
		return view;

	}
	protected abstract View createItemView(int position);
	
	protected abstract ViewHolder createViewHolder();
	
	public abstract class ViewHolder {

		protected ViewHolder() {
		}

		public abstract void bindView(View view, int position);
		
		public abstract void bindItem(Object object, int position);
	}

}
