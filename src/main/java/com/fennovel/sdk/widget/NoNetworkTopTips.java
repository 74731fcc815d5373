/*
 * Banner shown for lost connectivity: a translucent black RelativeLayout padded on all sides,
 * holding the top tips layout. A click anywhere on it goes to a WirelessSettingsClickListener
 * built with this view. Both constructors do the same setup. The listener field's initializer runs
 * right after super() and before either constructor body, so it is already set when
 * setOnClickListener is called.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.DensityUtil;
import com.fennovel.sdk.utils.Logger;

public class NoNetworkTopTips extends RelativeLayout {
	/**
	 * Same context the view was created with, kept for the click listener.
	 */
	Context context;
	private final static String logTag = NoNetworkTopTips.class.getName();

	public NoNetworkTopTips(Context context) {
		super(context);
		Logger.debug(logTag, "------ NoNetworkTopTips(Context context) ------>");
		Logger.debug(logTag, "<------ NoNetworkTopTips(Context context) ------");
		this.context = context;
		// ARGB color: alpha 0x99 over black gives a roughly 60% opaque dark backdrop.
		this.setBackgroundColor(0x99000000);
		// A single value from DensityUtil.dipToPx is used for every side.
		int padding = DensityUtil.dipToPx(getContext());
		setPadding(padding, padding, padding, padding);
		LayoutInflater.from(context).inflate(R.layout.layout_nonetwork_top, this, true);
			setOnClickListener(clickListener);
	}

	public NoNetworkTopTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.debug(logTag, "------ NoNetworkTopTips(Context context, AttributeSet attrs) ------>");
		Logger.debug(logTag, "<------ NoNetworkTopTips(Context context, AttributeSet attrs) ------");
		this.context = context;
		this.setBackgroundColor(0x99000000);
		int padding = DensityUtil.dipToPx(getContext());
		setPadding(padding, padding, padding, padding);
		LayoutInflater.from(context).inflate(R.layout.layout_nonetwork_top, this, true);
			setOnClickListener(clickListener);
	}

	/**
	 * Built with this view; initialized before the constructor bodies, so it is never null when
	 * they use it.
	 */
	private View.OnClickListener clickListener = new WirelessSettingsClickListener(this);
}
