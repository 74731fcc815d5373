package com.fennovel.sdk.image.display;

import android.widget.ImageView;

import com.fennovel.sdk.utils.ImageDownloaderUtils;
import com.fennovel.sdk.utils.Md5Util;

/**
 * Shows a web image in an ImageView for ImageLoader: the default picture first, then the image
 * fetched (and cached as md5(url).png) by ImageDownloaderUtils.
 */
public final class ImageDisplayer {

    /** Name of the cached copy of the image at imageUrl. */
    public static String getCacheFileName(String imageUrl) {
        return Md5Util.md5(imageUrl) + ".png";
    }

    public static void displayImage(ImageView imageView, String imageUrl, int imageDef) {
        imageView.setImageResource(imageDef);
        displayImage(imageView, imageUrl);
    }

    /** An empty url loads nothing, so the view keeps what it shows. */
    public static void displayImage(ImageView imageView, String imageUrl) {
        new ImageDownloaderUtils().download(imageUrl, imageView);
    }
}
