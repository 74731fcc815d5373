package com.fennovel.sdk.widget;

import android.content.Context;

/**
 * Layout manager of the extension grid in ChattingBottomPanel: four items a row, measured by
 * GridLayoutManager so the wrap-content panel takes the height of its rows.
 */
public class ExtendFunctionGridLayoutManager extends GridLayoutManager {

    public ExtendFunctionGridLayoutManager(Context context) {
        super(context, 4);
    }
}
