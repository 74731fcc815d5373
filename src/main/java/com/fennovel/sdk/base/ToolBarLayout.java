/*
 * Builds a full-size FrameLayout stacking a caller's layout under the activity_tool_bar layout and
 * exposes the frame, the bar and the title. Content is added first with a dp_48 top margin and the
 * bar second, so the bar draws on top and content starts below it.
 */
package com.fennovel.sdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennovel.sdk.R;

public final class ToolBarLayout {
	private Context context;
	private FrameLayout container;
	private LayoutInflater inflater;
	private View toolBarView,contentView;
	private TextView titleText;

	public ToolBarLayout(Context context, int layoutResId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
			this.container = new FrameLayout(this.context);
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			this.container.setLayoutParams(containerParams);
		contentView = this.inflater.inflate(layoutResId, null);
		FrameLayout.LayoutParams contentViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		// getDimension returns pixels as a float, truncated by the cast; for example 70.5 becomes
		// a 70-pixel margin.
		contentViewParams.topMargin = (int) this.context.getResources().getDimension(
					R.dimen.dp_48);
		this.container.addView(contentView, contentViewParams);
		// With a root given, inflate attaches the bar to the container and returns the container,
		// so the lookups below search the whole frame.
		View view = this.inflater.inflate(R.layout.activity_tool_bar, this.container);
		this.toolBarView = view.findViewById(R.id.toolbar);
		this.titleText = (TextView) view.findViewById(R.id.toolbar_title_center);
	}

	private static int[] emptyIds = new int[0];

	public final FrameLayout getContainer() {
		return this.container;
	}

	public final View getToolBar() {
		return this.toolBarView;
	}

	public final TextView getTitleText() {
		return this.titleText;
	}
}
