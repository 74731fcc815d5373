/*
 * TabWidget whose tabs stack from top to bottom, each added tab filling the width and sharing the
 * height equally through weight 1.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;

/**
 * 
 * @desc 竖直排列的TabWidget.
 */
public class VerticalTabWidget extends TabWidget {
	private Resources res = null ;

	public VerticalTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		res = context.getResources() ;
		this.setOrientation(LinearLayout.VERTICAL) ;
	}

	@Override
	public void addView(View child) {
		// Replaces any layout params the child had, so every tab gets full width, zero margins and
		// equal weight.
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f) ;
		lp.setMargins(0, 0, 0, 0) ;
		child.setLayoutParams(lp) ;
		super.addView(child) ;
	}
}
