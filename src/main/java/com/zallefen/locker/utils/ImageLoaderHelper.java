/*
 * Holds the shared Universal Image Loader display options and sets up the global loader once, with
 * plainOptions as its default.
 */
package com.zallefen.locker.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHelper {

    /** Cached in memory and on disk. */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** As plainOptions, with a dark placeholder while loading and on failure. */
    public static final DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
            .cloneFrom(plainOptions).showImageOnLoading(new ColorDrawable(0xFF222222))
            .showImageForEmptyUri(new ColorDrawable(0xFF222222)).showImageOnFail(new ColorDrawable(0xFF222222))
            .build();

    /** The shared loader, configured on first use. */
    public static ImageLoader initLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // The check makes repeated calls harmless: the first call's configuration stays, and later
        // calls just return the loader.
        if (!loader.isInited()) {
            // Using the application context means the process-wide loader keeps no activity alive.
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(plainOptions).build());
        }
        return loader;
    }
}
