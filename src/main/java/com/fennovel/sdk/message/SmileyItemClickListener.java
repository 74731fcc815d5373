/*
 * Forwards a tap on a smiley grid cell to the pager adapter's listener, with the tapped position
 * and that page's item list, which ends with the delete entry. Nothing happens while no listener
 * is set.
 */
package com.fennovel.sdk.message;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SmileyItemClickListener
        implements AdapterView.OnItemClickListener {
    SmileyItemClickListener(SmileyPagerAdapter paramSmileyPagerAdapter, ArrayList paramArrayList) {
        this.outer = paramSmileyPagerAdapter;
        this.items = paramArrayList;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.outer.listener != null) {
            this.outer.listener.onSmileyClick(paramInt, this.items);
        }
    }

    final SmileyPagerAdapter outer;
    final ArrayList items;
}
