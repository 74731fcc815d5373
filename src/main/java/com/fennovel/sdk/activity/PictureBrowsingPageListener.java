/*
 * Keeps the ActivityPictureBrowsing page indicator in step with the ViewPager. Of the three
 * callbacks, only onPageSelected changes anything; scroll progress and scroll state are only
 * logged at verbose level.
 */
package com.fennovel.sdk.activity;

import android.support.v4.view.ViewPager;

import com.fennovel.sdk.utils.Logger;

final class PictureBrowsingPageListener implements ViewPager.OnPageChangeListener {
	final ActivityPictureBrowsing browsing;

	PictureBrowsingPageListener(ActivityPictureBrowsing browsing) {
		this.browsing = browsing;
	}
	
	/**
	 * ViewPager calls this repeatedly while a page is being dragged, so these verbose logs fire
	 * many times per swipe.
	 */
	public final void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ onPageScrolled() ------>");
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ onPageScrolled().position: ------" + position);
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ positionOffset: ------" + positionOffset);
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ positionOffsetPixels: ------" + positionOffsetPixels);
		Logger.verbose(ActivityPictureBrowsing.TAG, "<------ onPageScrolled() ------");
	}

	public final void onPageSelected(int position) {
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ onPageSelected() ------>");
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ onPageSelected().position: ------" + position);
		Logger.verbose(ActivityPictureBrowsing.TAG, "<------ onPageSelected() ------");
		// position is zero-based while the label is one-based: with pictureCount 5, selecting
		// position 0 shows "1/5" and position 4 shows "5/5".
		this.browsing.pageIndicator.setText((position + 1) + "/" + this.browsing.pictureCount);
	}

	public final void onPageScrollStateChanged(int state) {
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ onPageScrollStateChanged() ------>");
		Logger.verbose(ActivityPictureBrowsing.TAG, "------ state: ------" + state);
		Logger.verbose(ActivityPictureBrowsing.TAG, "<------ onPageScrollStateChanged() ------");
	}
}
