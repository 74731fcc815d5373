/*
 * Backs a list-style view with a list of objects, leaving subclasses to supply the row layout and
 * a ViewHolder that binds one row. getView builds a new row through createItemView and
 * createHolder, links the two by storing the holder as the row's tag, and on recycled rows reads
 * the holder back from that tag. It then calls bindData with the position. Holders read their data
 * from the shared items list, which setItems replaces before it refreshes the view.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter基类，类似ListViewAdapter，要求ViewHolder模式，且子类都用内部类实现
 */

public abstract class BaseHolderAdapter extends BaseAdapter
{
    /**
     * Only the starting capacity of the empty list made by the constructor; the list still grows
     * past it.
     */
    private static int      defaultCapacity = 20;
    
    protected Context       context;    // 上下文
    protected LayoutInflater inflater;  // 布局获取器
    /**
     * Row data; a subclass's holder indexes it with the position passed to bindData, so getCount
     * and the rows stay aligned with it.
     */
    protected List<Object>  items;
    
    
    public BaseHolderAdapter(Context context)
    {
        this.context = context;
        this.items = new ArrayList<>(defaultCapacity);
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * 创建实际需要的视图
     */
    protected abstract View createItemView();
    
    /**
     * 创建ViewHolder
     */
    protected abstract ViewHolder createHolder();
    
    /**
     * 设置items
     */
    public final void setItems(ArrayList<Object> items)
    {
        // Clears the old list before replacing it, unless the same list is passed again, so a caller
        // still holding a different old list sees it emptied.
        if (this.items != items)
        {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int pos)
    {
        // Negative or out-of-range positions give null instead of throwing, e.g. pos 3 on a 3-item
        // list returns null.
        return items.size() > 0 && (pos >= 0 && pos < items.size()) ? items.get(pos) : null;
    }
    
    @Override
    public long getItemId(int pos)
    {
        // The id is the position itself, so an item's id changes when it moves in the list.
        return pos;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A ViewHolder keeps references to children views to avoid unnecessary calls to findViewById() on each row.
        ViewHolder holder;
        View item;
        if (convertView == null)
        {
            holder = createHolder();
            item = createItemView();
            // A null view from createItemView makes getView return null, and the holder just
            // created is dropped.
            if (item != null)
            {
                holder.initViews(item);
                item.setTag(holder);
            }
            else
            {
                return null;
            }
        }
        else
        {
            // Relies on every recycled row having been tagged with its holder when it was first
            // built.
            holder = (ViewHolder) convertView.getTag();
            item = convertView;
        }
        
        // The holder is null when a recycled view carries no tag; that row is returned without
        // being bound.
        if (holder != null)
        {
            getItem(position);
            holder.bindData(position);
        }
        
        
        return item;
    }
    
    /**
     * init view的holder
     */
    protected abstract class ViewHolder
    {
        /**
         * 初始化界面相关信息
         */
        public abstract void initViews(View view);
        
        /**
         * 绑定数据
         */
        public abstract void bindData(int position);
        
    }
    
}
