/*
 * Shows one grid cell per map. SimpleAdapter first binds each from key to its to view, then
 * getView applies its own rules to the icon and the label. Only the first two entries of from and
 * to are used here: from[0] names an Integer drawable id for the ImageView with id to[0], and
 * from[1] names the label for the TextView with id to[1].
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fennovel.sdk.R;

import java.util.List;
import java.util.Map;

/**
 * 配送方式GridView适配器
 */
public final class DeliveryGridViewAdapter extends SimpleAdapter
{
    private Context                      context;
    private List<? extends Map<String, Object>> data;
    private String[]                     from;
    private int[]                        to;
    
    /**
     * 初始化
     * context:          上下文
     */
    public DeliveryGridViewAdapter(Context context, List<? extends Map<String, Object>> data, int resource, String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
        this.from = from;
        this.to = to;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        // This local shadows the data field; it is the map for this position only.
        Map<String, Object> data = this.data.get(position);
        
        // Each map must hold an Integer under this key; a missing value fails on unboxing.
        int icon = (Integer) data.get(from[0]);
        String text = (String) data.get(from[1]);
        
        ImageView img = (ImageView) view.findViewById(to[0]);
        TextView txt = (TextView) view.findViewById(to[1]);
        // Every label is set to exactly two lines tall, whatever the length of its text.
        txt.setLines(2);
        
        // Ids of zero or below fall back to the bundled default icon; either way the drawable is
        // set as the background, not as the image content.
        if (icon > 0)
        {
            img.setBackgroundResource(icon);
        }
        else
        {
            img.setBackgroundResource(R.drawable.jd_default_icon);
        }
        
        // A null or empty label is only logged; the TextView keeps whatever the SimpleAdapter
        // binding put there.
        if (!TextUtils.isEmpty(text))
        {
            txt.setText(text);
        }
        else
        {
            Log.e("DeliveryGridViewAdapter", "------ getView() ------,mList.get(" + position + ").get(" +
                    from[1] + ") is null");
        }
        return view;
    }
}
