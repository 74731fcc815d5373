/*
 * Passes grid taps on to the smiley page adapter's listener as a position together with the list
 * the grid was built from. Taps are dropped while no listener is set.
 */
package com.fennovel.sdk.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Gridview item click listener
 */

final class SmileyItemClickListener implements AdapterView.OnItemClickListener
{
    final SmileyPageAdapter adapter;
    final ArrayList         list;
    
    SmileyItemClickListener(SmileyPageAdapter adapter, ArrayList list)
    {
        this.adapter = adapter;
        this.list = list;
    }
    
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The listener is read at click time, so a listener set after this object was made still
        // gets taps.
        if (adapter.onSmileyClickListener != null)
        {
            adapter.onSmileyClickListener.onSmileyClick(position, list);
        }
    }
    
}
