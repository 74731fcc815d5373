/*
 * Full-size placeholder that fills itself with the no-network layout on the window background
 * color. Both constructors inflate that layout into this view and keep its reload button and
 * refresh text. setOnClickListener is overridden so that a listener given to this view is attached
 * to those two children instead of to the layout itself. Whichever constructor runs, the children
 * are found before any listener can be set.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

public class NoDataLayout extends RelativeLayout{

    /**
     * Fully qualified class name used as the log tag.
     */
    private final static String logTag = NoDataLayout.class.getName();
    private Button reloadButton;
    private TextView refreshView;
    public NoDataLayout(Context context) {
        super(context);
        Logger.debug(logTag, "------ NoDataLayout(Context context) ------>");
        // Attaching to this view returns the layout itself, so the lookups below search its
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_nonetwork, this, true);
        this.setBackgroundColor(this.getResources().getColor(R.color.windowsBackground));
        // If the layout lacks these ids, the field is null and setOnClickListener would fail.
        reloadButton = (Button) view.findViewById(R.id.reload);
        refreshView = (TextView) view.findViewById(R.id.refresh);
        Logger.debug(logTag, "<------ NoDataLayout(Context context) ------");
    }

    /**
     * Constructor used for XML inflation; it builds the same content as the Context-only one.
     */
    public NoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.debug(logTag, "------ NoDataLayout(Context context, AttributeSet attrs) ------>");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_nonetwork, this, true);
        this.setBackgroundColor(this.getResources().getColor(R.color.windowsBackground));
        reloadButton = (Button) view.findViewById(R.id.reload);
        refreshView = (TextView) view.findViewById(R.id.refresh);
        Logger.debug(logTag, "<------ NoDataLayout(Context context, AttributeSet attrs) ------");
    }

    /**
     * super is never called, so taps on the layout outside the button and text are not handled;
     * the same listener serves both children.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        Logger.debug(logTag, "------ setOnClickListener(OnClickListener listener) ------>");
        reloadButton.setOnClickListener(listener);
        refreshView.setOnClickListener(listener);
        Logger.debug(logTag, "<------ setOnClickListener(OnClickListener listener) ------");
    }

}
