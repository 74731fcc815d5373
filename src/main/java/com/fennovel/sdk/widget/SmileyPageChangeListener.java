/*
 * Keeps the row of page-indicator dots under the smiley pager in step with the selected page,
 * using one of two dot lists chosen by the panel's input mode. Scroll callbacks only log.
 */
package com.fennovel.sdk.widget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

import java.util.List;

final class SmileyPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChattingBottomPanel panel;

    SmileyPageChangeListener(ChattingBottomPanel panel) {
        this.panel = panel;
    }

    public final void onPageSelected(int position) {
        Logger.debug("ChattingBottomPanel", "------ onPageSelected() ------>");
        List<ImageView> dots = null;
        // Input mode 0 uses smileyDots and mode 1 uses smileyDotsAlt; any other mode leaves the
        // dots unchanged.
        if (this.panel.inputMode == 0) {
            dots = this.panel.smileyDots;
        } else if (this.panel.inputMode == 1) {
            dots = this.panel.smileyDotsAlt;
        }

        if (dots != null) {
            // Example: with three dots and position 1, dot 1 gets the pressed image and dots 0 and
            // 2 the normal one; a position past the last dot leaves every dot normal.
            for (int i = 0; i < dots.size(); i++) {
                if (position != i) {
                    dots.get(i).setImageResource(R.drawable.chatting_smily_page_tag_normol);
                } else {
                    dots.get(i).setImageResource(R.drawable.chatting_smily_page_tag_pressed);
                }
            }
        }

        Logger.debug("ChattingBottomPanel", "<------ onPageSelected() ------");
    }

    /**
     * Called repeatedly while the pager is dragged or settling; only entry and exit are logged.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug("ChattingBottomPanel", "------ onPageScrolled() ------>");
        Logger.debug("ChattingBottomPanel", "<------ onPageScrolled() ------");
    }

    /**
     * Only logs each scroll-state change; state is not used.
     */
    public final void onPageScrollStateChanged(int state) {
        Logger.debug("ChattingBottomPanel", "------ onPageScrollStateChanged() ------>");
        Logger.debug("ChattingBottomPanel", "<------ onPageScrollStateChanged() ------");
    }
}
