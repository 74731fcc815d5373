/*
 * Linear layout manager that can size its RecyclerView to its content when a dimension is not
 * EXACTLY. It measures items one by one along the scroll axis and sums their extents until the
 * bound is reached, taking the cross-axis size from the first item. Both specs being EXACTLY sends
 * the call to the superclass. measureChild writes each result into the shared measuredSizes pair,
 * setOrientation clears that pair, and a reflective mInsetsDirty write forces decoration insets to
 * be recomputed.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    /**
     * Static, so the first reflection failure disables the insets write for all instances.
     */
    private static boolean insetsFixEnabled = true;
    private static Field insetsDirtyField = null;
    private Rect decorInsets;
    /**
     * {width, height} of the last measured item including margins and decorations; all zeros means
     * it still needs seeding.
     */
    private int[] measuredSizes;
    private boolean skipMeasure;
    private RecyclerView recyclerView;
    private int overScrollFlag;
    /**
     * Guessed extent along the scroll axis for items that cannot be fetched before a real
     * measurement exists.
     */
    private int defaultSize;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // True for AT_MOST as well as EXACTLY: any bound the final size is clamped to.
        boolean isWrapWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean isWrapHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean isExactlyWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean isExactlyHeight = heightMode == View.MeasureSpec.EXACTLY;
        // Unbounded zero-size spec used along the scroll axis so items report their natural
        // extent.
        int childSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        if (!isExactlyWidth || !isExactlyHeight) {

            boolean isVerticalScroll = getOrientation() == RecyclerView.VERTICAL;

            // Seeds once per orientation: horizontal lists start with width 100 and the full
            // available height.
            if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
                if (isVerticalScroll) {
                    measuredSizes[0] = widthSize;
                    measuredSizes[1] = defaultSize;
                } else {
                    measuredSizes[0] = defaultSize;
                    measuredSizes[1] = heightSize;
                }
            }

            int measuredWidth = 0;
            int measuredHeight = 0;

            // Empties scrap and cached views before views are fetched only for measuring.
            recycler.clear();
            final int state_item_count = state.getItemCount();
            // The loop runs over the adapter count, but only positions below the state's count are
            // measured; the rest add the last known size.
            final int adapter_item_count = getItemCount();

            for (int i = 0; i < adapter_item_count; i++) {
                if (isVerticalScroll) {
                    if (!skipMeasure && i < state_item_count) {
                        // Vertical: width is bounded by the available width, height is free; the
                        // horizontal branch swaps the two.
                        measureChild(recycler, i, widthSize, childSpec, measuredSizes);
                    }
                    // Adds the last known height even when measureChild bailed out, so a missing
                    // view counts as the previous item or the default.
                    measuredHeight += measuredSizes[1];
                    if (i == 0) {
                        measuredWidth = measuredSizes[0];
                    }
                    // Early exit: heightSize 400 and 150px items stop after the third item at 450,
                    // later clamped to 400.
                    if (isWrapHeight && measuredHeight >= heightSize) {
                        break;
                    }
                } else {
                    if (!skipMeasure && i < state_item_count) {
                        measureChild(recycler, i, childSpec, heightSize, measuredSizes);
                    }
                    // Horizontal scroll sums widths and takes the height from the first item only.
                    measuredWidth += measuredSizes[0];
                    if (i == 0) {
                        measuredHeight = measuredSizes[1];
                    }
                    if (isWrapWidth && measuredWidth >= widthSize) {
                        break;
                    }
                }
            }

            // EXACTLY keeps the given size; other modes use content size plus padding.
            final int widthResult = isExactlyWidth ? widthSize : measuredWidth + (getPaddingLeft() + getPaddingRight());
            final int heightResult = isExactlyHeight ? heightSize : measuredHeight + (getPaddingTop() + getPaddingBottom());

            setMeasuredDimension(isWrapWidth ? Math.min(widthResult, widthSize) : widthResult,
                    isWrapHeight ? Math.min(heightResult, heightSize) : heightResult);

            // When active, overscroll is turned off if the content fits within its bound or that
            // axis is unbounded, and on otherwise.
            if (recyclerView != null && overScrollFlag == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                ViewCompat.setOverScrollMode(recyclerView,
                        ((isVerticalScroll && (!isWrapHeight || heightResult < heightSize))
                                || (!isVerticalScroll && (!isWrapWidth || widthResult < widthSize)))
                                ? View.OVER_SCROLL_NEVER
                                : View.OVER_SCROLL_ALWAYS);
            }
        } else {
            // Both dimensions fixed: the standard linear measurement applies.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The superclass constructor can call this before measuredSizes is assigned, hence the
        // null check; changing axis clears the pair so it is reseeded.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Measures one item with padding, margins and decoration insets accounted for, writes its
     * occupied size into size, then recycles the view.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] size) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // Leaves size untouched, so the caller keeps using the previous item's size.
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        int w = getPaddingLeft() + getPaddingRight();
        int h = getPaddingTop() + getPaddingBottom();

        w += lp.leftMargin + lp.rightMargin;
        h += lp.topMargin + lp.bottomMargin;

        // Forces decoration insets for this item to be recomputed instead of served from cache.
        markInsetsDirty(lp);

        calculateItemDecorationsForChild(view, decorInsets);

        w += getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        h += getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        int widthSpec_ = getChildMeasureSpec(widthSpec, w, lp.width, canScrollHorizontally());
        int heightSpec_ = getChildMeasureSpec(heightSpec, h, lp.height, canScrollVertically());
        view.measure(widthSpec_, heightSpec_);

        // Decorated sizes include insets, so only margins are added.
        size[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        size[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

        // Marked dirty again so the real layout pass recomputes insets too.
        markInsetsDirty(lp);
        recycler.recycleView(view);
    }

    /**
     * Caches the reflected field after the first lookup; any lookup or access failure turns the
     * write off instead of throwing.
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (insetsFixEnabled) {
            try {
                if (insetsDirtyField == null) {
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }
                insetsDirtyField.set(lp, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                insetsFixEnabled = false;
            }
        }
    }

    /**
     * onMeasure needs the size pair and the insets rect set here.
     */
    protected LinearLayoutManager(Context context) {
        super(context);
        this.measuredSizes = new int[2];
        this.decorInsets = new Rect();
        // 100 is the scroll-axis guess used before any item is measured.
        this.defaultSize = 100;
    }
}
