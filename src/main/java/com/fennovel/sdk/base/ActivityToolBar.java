/*
 * Gives subclasses a title bar above their own layout: setContentView(int) passes the layout id to
 * ToolBarLayout, installs the frame it builds and keeps the bar, the frame and the centered title.
 * The title setters write to mTitleText, so they need setContentView(int) to have run first or
 * they throw a NullPointerException.
 */
package com.fennovel.sdk.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

/**
 * 带ToolBar的Activity基类
 */
public class ActivityToolBar extends FragmentActivity {

    public View mToolBar;//标题栏
    protected View mContentView;
    protected TextView mTitleText;
    protected Menu mMenu;
    private ToolBarLayout mToolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int resId) {
        mToolBarHelper = new ToolBarLayout(this, resId);
        mToolBar = mToolBarHelper.getToolBar();
        // Calls the View overload with the wrapping frame, so this does not recurse into
        // setContentView(int).
        setContentView(mToolBarHelper.getContainer());
        // Holds the whole wrapping frame with the toolbar, not just the inflated layout.
        mContentView = mToolBarHelper.getContainer();
        mTitleText = mToolBarHelper.getTitleText();
    }

    /**
     * 添加菜单项，默认不做任何处理
     */
    protected void addMenuItem(int itemId, int titleResId, int iconResId, int position, int orderInCategory) {

    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        mTitleText.setText(title);
    }

    protected void setTitleResId(int id) {
        // Ids of zero or less are ignored and leave the title unchanged.
        if (id > 0)
            mTitleText.setText(getString(id));
    }

    /**
     * 设置带图标的标题
     * @param position  取值有left、top、right、bottom
     */
    protected void setTitle(String title, Drawable drawable, String position) {
        mTitleText.setText(title);
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at 60
        // by 60 pixels; the drawable must be non-null. Any other position string leaves the
        // compound drawables unchanged.
        drawable.setBounds(0, 0, 60, 60);
        if ("left".equals(position))
            mTitleText.setCompoundDrawables(drawable, null, null, null);
        else if ("top".equals(position))
            mTitleText.setCompoundDrawables(null, drawable, null, null);
        else if ("right".equals(position))
            mTitleText.setCompoundDrawables(null, null, drawable, null);
        else if ("bottom".equals(position))
            mTitleText.setCompoundDrawables(null, null, null, drawable);
        mTitleText.setCompoundDrawablePadding(10);
    }
}
