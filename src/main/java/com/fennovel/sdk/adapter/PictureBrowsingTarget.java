/*
 * Glide target for the picture browsing pager. It shows the loaded image in its ImageView and then
 * hides that page's progress bar. The bar is hidden only in the success callback, since no other
 * callback is overridden here.
 */
package com.fennovel.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fennovel.sdk.utils.Logger;

final class PictureBrowsingTarget extends GlideDrawableImageViewTarget
{
    final PagerAdapterPictureBrowsing browsing;
    final ProgressBar                 progressBar;
    
    PictureBrowsingTarget(PagerAdapterPictureBrowsing browsing, ImageView imageView, ProgressBar progressBar)
    {
        super(imageView);
        this.browsing = browsing;
        this.progressBar = progressBar;
    }
    
    
    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation)
    {
        // The super call puts the drawable into the ImageView and runs any animation Glide passes
        // before the bar is hidden.
        super.onResourceReady(resource, animation);
        
        Logger.debug(PagerAdapterPictureBrowsing.TAG, "------ onResourceReady() ------>");
        
        progressBar.setVisibility(View.GONE);
        
        Logger.debug(PagerAdapterPictureBrowsing.TAG, "<------ onResourceReady() ------");
    }
    
}
