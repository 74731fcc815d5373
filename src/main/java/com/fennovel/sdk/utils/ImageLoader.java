/*
 * Decides whether an image view shows a remote image or a placeholder resource, and hands the work
 * to ImageDisplayer. The static loadImage fetches from the network only on Wi-Fi, or when a cached
 * file for the url already exists in the app's files folder. The instance methods go through a
 * singleton whose enabled flag, when false, makes them pass an empty url instead of the real one.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.image.display.ImageDisplayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    
    // create the single instance of the class
    private static ImageLoader      instance = null;
    private ExecutorService         pool     = Executors.newFixedThreadPool(10);
    private boolean                 enabled  = true;           // 是否启用

    // make the private Constructor
    private ImageLoader() {
    }

    // for SingleTon Pattern
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 根据网络类型加载图片
     * @param context
     * @param imageView
     * @param imageUrl
     * @param imageDef
     */
    public static void loadImage(android.content.Context context, android.widget.ImageView imageView,
    		String imageUrl,int imageDef) {
        // An empty url, or any network class other than Wi-Fi with no cached file, shows only
        // imageDef and never calls ImageDisplayer. For example, on mobile data an image is
        // displayed only if filesDir/<cache name> already exists.
        if (!TextUtils.isEmpty(imageUrl)
                && ("ACCESS_TYPE_WIFI".equals(NetUtils.getNetworkClass(context)) || FileUtils2
                        .fileExists(context.getFilesDir() + "/" + ImageDisplayer.getCacheFileName(imageUrl)))) {
        	ImageDisplayer.displayImage(imageView, imageUrl, imageDef);
        } else {
            imageView.setImageResource(imageDef);
        }
    }

    public final void loadImage(ImageView imageView, String imageUrl,int imageDef) {
        if (enabled) {
            ImageDisplayer.displayImage(imageView, imageUrl, imageDef);
        } else {
            // An empty url is passed rather than skipping the call, so ImageDisplayer is still
            // called for the view with imageDef.
            ImageDisplayer.displayImage(imageView, "", imageDef);
        }
    }

    public final void loadImage(ImageView imageView, String imageUrl) {
        if (enabled) {
            ImageDisplayer.displayImage(imageView, imageUrl);
        } else {
            ImageDisplayer.displayImage(imageView, "");
        }
    }
}
