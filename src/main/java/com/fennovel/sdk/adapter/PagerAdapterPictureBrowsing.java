/*
 * Supplies the pages of a picture viewer to a ViewPager, one page per string in the list. Each
 * page is inflated from a layout holding an image view and a progress bar, and the bar is made
 * visible. Glide then loads the page's URL into a PictureBrowsingTarget, which is given the image
 * view and the bar. The page view itself serves as the page key, so isViewFromObject compares
 * views by identity and destroyItem removes that same view.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

/**
 * 用于图片查看器的Adapter
 */

public class PagerAdapterPictureBrowsing extends PagerAdapter {
    static final String TAG = PagerAdapterPictureBrowsing.class.getName();
    /**
     * Held by reference; a null list gives a count of zero.
     */
    private ArrayList<String> imageUrls;
    private Context context;

    /**
     * 图片查看器的数据
     *
     * @param imageUrl
     */
    public PagerAdapterPictureBrowsing(Context context, ArrayList<String> imageUrl) {
        Logger.debug(TAG, "------ PagerAdapterPictureBrowsing() ------>");
        this.context = context;
        this.imageUrls = imageUrl;
        Logger.debug(TAG, "<------ PagerAdapterPictureBrowsing() ------");
    }

    @Override
    public int getCount() {
        return null == imageUrls ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        Logger.debug(TAG, "------ isViewFromObject() ------>");
        Logger.debug(TAG, "<------ isViewFromObject() ------");
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug(TAG, "------ instantiateItem() ------>");
        // With a null list no view is added and null is returned; getCount is zero in that case,
        // so no page should be requested.
        if (null == imageUrls) {
            Logger.debug(TAG, "<------ mImageData == null ------");
            return null;
        }
        // Inflating with a null parent means the layout params of the page's root are not applied
        // before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_picture_browsing_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.activity_picture_browsing_iv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.activity_picture_browsing_pb);
        progressBar.setVisibility(View.VISIBLE);
        Logger.debug(TAG, "<------ onCreateDialog() ------");
        String imageUrl = imageUrls.get(position);
        Logger.debug(TAG, "------ imageUrl: ------" + imageUrl);
        // An empty URL leaves the page showing its progress bar, with no load started.
        if (!TextUtils.isEmpty(imageUrl)) {
            PictureBrowsingTarget target = new PictureBrowsingTarget(this, imageView, progressBar);
            int defualt_jd_picture = R.drawable.defualt_jd_picture;
            try {
                // DiskCacheStrategy.ALL keeps both source and transformed images on disk, memory
                // caching stays on, and the default picture is shown if loading fails. Exceptions
                // thrown while building the request are caught and dropped.
                Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .error(defualt_jd_picture).listener(null).into(target);
            } catch (Exception e) {
            }
        }
        Logger.debug(TAG, "------ position: ------" + position);
        Logger.debug(TAG, "<------ instantiateItem() ------");
        // The page is added to the container before it is returned, as PagerAdapter expects of
        // instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug(TAG, "------ destroyItem() ------>");
        container.removeView((View) object);
        Logger.debug(TAG, "<------ destroyItem() ------");
    }
}
