/*
 * Supplies grid cells for smiley icons through BaseListAdapter's hooks. createItemView inflates
 * the small or big cell layout by type, and an inner holder finds the cell's icon view and sets it
 * to the entry's drawable.
 */
package com.fennovel.sdk.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.SmileyParser;

/**
 * 表情列表适配器，根据表情类型不一样展示不一样的表情样式，
 */
public class SmileyAdapter
        extends BaseListAdapter {
    public SmileyAdapter(Context paramContext, int paramInt) {
        super(paramContext);
        this.type = paramInt;
    }

    @Override
    protected final View createItemView(int paramInt) {
        View localObject = null;// 声明指定的表情样式的View
        // Type 0 picks the small layout and type 1 the big one; any other type leaves the view
        // null.
        if (this.type == 0) {// 小表情
            localObject = this.inflater.inflate(R.layout.activity_main_smily_small_item, null, false);
        } else if (this.type == 1) {// 大表情
            localObject = this.inflater.inflate(R.layout.activity_main_smily_big_item, null, false);
        }
        return localObject;
    }

    @Override
    protected final BaseListAdapter.ViewHolder createViewHolder() {
        return new SmileyIconHolder();
    }

    private final class SmileyIconHolder
            extends BaseListAdapter.ViewHolder {
        ImageView iconView;

        private SmileyIconHolder() {
            super();
        }

        /**
         * The entry is taken from the adapter's items at the given position, not from the passed
         * object. A null entry, or a holder without an icon view, leaves the cell unchanged.
         */
        @Override
        public final void bindItem(Object paramObject, int paramInt) {
            SmileyParser.SmileyEntry localSmileyEntry = (SmileyParser.SmileyEntry) SmileyAdapter.this.items.get(paramInt);
            if (localSmileyEntry != null) {
                int resId = localSmileyEntry.resId;
                if (this.iconView != null) {
                    this.iconView.setImageResource(resId);
                }
            }
        }

        @Override
        public final void bindView(View view, int paramInt) {
            this.iconView = ((ImageView) view.findViewById(R.id.chatting_smily_icon));
            // The holder stores itself as the view's tag, which ties it to this cell view.
            view.setTag(this);
        }
    }

    static final String CLASS_NAME = SmileyAdapter.class.getName();
    private int type;
}
