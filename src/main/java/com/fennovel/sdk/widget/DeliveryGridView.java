/*
 * A GridView that measures tall enough to show every row instead of scrolling within a bounded
 * height.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class DeliveryGridView extends GridView {
	public DeliveryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeliveryGridView(Context context) {
		super(context);
	}

	public DeliveryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30
		// size bits, so in practice only the rows limit the height.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
