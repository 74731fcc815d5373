/*
 * Fills a grid of smiley icons, where each row is an ImageView showing the drawable id of the
 * SmileyParser entry at that position. The type given at construction picks the small or the large
 * item layout for every row this adapter creates.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.SmileyParser;

/**
 * 表情适配器
 */

public class SmileyAdapter extends BaseHolderAdapter
{
    static final String className = SmileyAdapter.class.getName();
    
    /**
     * Any value other than 0 or 1 makes createItemView return null, and the base getView then
     * returns null for new rows.
     */
    private int type; // 0:small,1:larger
    
    
    public SmileyAdapter(Context context, int type)
    {
        super(context);
        this.type = type;
    }

    @Override
    protected final View createItemView()
    {
    	View layout = null;
    	
        if (type == 0)
        {
        	// Inflating with a null parent and attach false gives a detached view, so layout
        	// params from the XML root are not resolved against a parent.
        	layout = inflater.inflate(R.layout.activity_main_smily_small_item, null, false);
        } 
        else if (type == 1)
        {
        	layout = inflater.inflate(R.layout.activity_main_smily_big_item, null, false);
        }
        
        return layout;
    }

    @Override
    protected final ViewHolder createHolder()
    {
        return new SmileyViewHolder();
    }
    
    
    private final class SmileyViewHolder extends ViewHolder
    {
        ImageView icon;
    
    
        @Override
        public final void initViews(View layout)
        {
            // icon stays null if the layout lacks this id, and bindData then leaves the image
            // alone.
            icon = (ImageView) layout.findViewById(R.id.chatting_smily_icon);
    
            // The base class getView sets the same tag again right after this call returns.
            layout.setTag(this);
        }

        @Override
        public final void bindData(int position)
        {
            // Items must be SmileyParser.SmileyEntry objects; anything else throws
            // ClassCastException.
            SmileyParser.SmileyEntry face = (SmileyParser.SmileyEntry) items.get(position);
            // A null entry leaves a recycled row showing its previous icon.
            if (face != null)
            {
                int resId = face.resId;
                if (icon != null)
                {
                    icon.setImageResource(resId);
                }
            }
        }
    }
    
    
}
