/*
 * Grid layout manager that can size its RecyclerView to its content when a dimension is not
 * EXACTLY. It measures the first item of each row and adds up row heights until the bound is
 * reached, and it defers to the superclass when both specs are EXACTLY. measuredSizes holds the
 * last measured item size across rows and passes, and setOrientation clears it. A reflective write
 * to RecyclerView.LayoutParams' mInsetsDirty makes decoration insets be recomputed around each
 * measurement.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    /**
     * Static, so a single reflection failure turns the insets write off for every instance for the
     * rest of the process.
     */
    private static boolean insetsFixEnabled = true;
    private static Field insetsDirtyField = null;
    /**
     * Scratch rect reused by calculateItemDecorationsForChild to avoid allocating during measure.
     */
    private Rect decorInsets;
    /**
     * Holds {width, height} of the last measured item, including margins and decorations; both
     * zero means "not seeded yet".
     */
    private int[] measuredSizes;
    private boolean skipMeasure;
    private RecyclerView recyclerView;
    private int overScrollFlag;
    /**
     * First-guess size along the scroll axis, used for rows whose item cannot be fetched before
     * any real measurement exists.
     */
    private int defaultSize;
    private int spanCount;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // True for AT_MOST as well as EXACTLY, that is, whenever the parent imposes a bound that
        // the result is later clamped to.
        boolean isWrapWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean isWrapHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean isExactlyWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean isExactlyHeight = heightMode == View.MeasureSpec.EXACTLY;
        // Heights are measured against this unbounded zero-size spec, so items report their
        // natural height.
        int childSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        if (!isExactlyWidth || !isExactlyHeight) {

            boolean isVerticalScroll = getOrientation() == RecyclerView.VERTICAL;

            // Seeds the size pair once: for vertical scrolling, width = available width and height
            // = 100; e.g. a 720px-wide list whose first row can't be fetched counts each row as
            // 100px tall.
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

            // Drops the recycler's scrap and cached views before views are fetched just for
            // measuring.
            recycler.clear();
            final int state_item_count = state.getItemCount();
            getItemCount();
            // Rounded up, so a partial last row is counted: 7 items with spanCount 3
            // give 3 rows. A spanCount of zero would throw here.
            final int row_count = (state_item_count + spanCount - 1) / spanCount;

            // Only the first view of each row is measured, and its size stands for the whole row.
            for (int row = 0; row < row_count; row++) {
                if (!skipMeasure && row < state_item_count) {
                    int[] size = measuredSizes;
                    View view = null;
                    try {
                        // row * spanCount is the first position of the row, e.g. spanCount 3, row
                        // 2 → position 6.
                        view = recycler.getViewForPosition(row * spanCount);
                    } catch (IndexOutOfBoundsException ignored) {
                        // position not available; keep the previous size
                    }
                    if (view != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                        int w = getPaddingLeft() + getPaddingRight();
                        int h = getPaddingTop() + getPaddingBottom();

                        w += lp.leftMargin + lp.rightMargin;
                        h += lp.topMargin + lp.bottomMargin;

                        // Forcing the dirty flag makes the next call recompute the item's
                        // decoration insets instead of returning cached ones.
                        markInsetsDirty(lp);

                        calculateItemDecorationsForChild(view, decorInsets);

                        w += getRightDecorationWidth(view) + getLeftDecorationWidth(view);
                        h += getTopDecorationHeight(view) + getBottomDecorationHeight(view);

                        int widthSpec_ = getChildMeasureSpec(widthSize, w, lp.width, canScrollHorizontally());
                        int heightSpec_ = getChildMeasureSpec(childSpec, h, lp.height, canScrollVertically());
                        view.measure(widthSpec_, heightSpec_);

                        // Decorated sizes already include decoration insets, so only margins are
                        // added to get the space the item occupies.
                        size[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
                        size[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

                        // Marked dirty again so the real layout pass recomputes insets and does
                        // not reuse the ones computed here.
                        markInsetsDirty(lp);
                        recycler.recycleView(view);
                    }
                }
                // Every row adds the last known height, so a row whose view could not be fetched
                // reuses the previous row's height or the seeded default.
                measuredHeight += measuredSizes[1];
                // Content width comes from the first row only.
                if (row == 0) {
                    measuredWidth = measuredSizes[0];
                }
                // Stops once the bound is met: with heightSize 500 and 200px rows, the loop ends
                // after row three at 600.
                if (isWrapHeight && measuredHeight >= heightSize) {
                    break;
                }
            }

            final int widthResult = isExactlyWidth ? widthSize : measuredWidth + (getPaddingLeft() + getPaddingRight());
            final int heightResult = isExactlyHeight ? heightSize : measuredHeight + (getPaddingTop() + getPaddingBottom());

            // Bounded modes clamp to the available size; in the example above, 600 plus padding
            // becomes 500.
            setMeasuredDimension(isWrapWidth ? Math.min(widthResult, widthSize) : widthResult,
                    isWrapHeight ? Math.min(heightResult, heightSize) : heightResult);

            // When active, overscroll is switched off if the content fits, or if that axis is
            // unbounded, and switched on when it fills the bound.
            if (recyclerView != null && overScrollFlag == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                ViewCompat.setOverScrollMode(recyclerView,
                        ((isVerticalScroll && (!isWrapHeight || heightResult < heightSize))
                                || (!isVerticalScroll && (!isWrapWidth || widthResult < widthSize)))
                                ? View.OVER_SCROLL_NEVER
                                : View.OVER_SCROLL_ALWAYS);
            }
        } else {
            // Both dimensions are fixed, so content size is irrelevant and the standard grid
            // measurement applies.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check covers calls made by the superclass constructor before this constructor
        // has created measuredSizes; clearing the pair makes onMeasure reseed for the new axis.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Looks up the private field once and caches it; a missing field or denied access disables the
     * write from then on instead of throwing.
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
     * The superclass rejects a span count below 1, and onMeasure needs the size pair, the insets
     * rect and the span count set here.
     */
    protected GridLayoutManager(Context context, int spanCount) {
        // The superclass stores its own span count; the copy kept here is what the row arithmetic
        // in onMeasure uses.
        super(context, spanCount);
        this.spanCount = spanCount;
        this.measuredSizes = new int[2];
        this.decorInsets = new Rect();
        this.defaultSize = 100;
    }
}
