package com.fennovel.sdk.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Divider between the rows of a vertical list, drawn with the given drawable resource.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int drawableRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
