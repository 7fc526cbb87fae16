/*
 * Finds the folder for downloaded apks and checks whether an image URL is already in the image
 * loader's disk cache. When the image is missing, the check also starts a fetch so that a later
 * check can succeed. Both methods use the app context held by SpUtils.
 */
package com.zallefen.locker.file;

import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.io.File;

public class FileCache {

    /** Where downloaded apks are kept, ending in a separator. */
    public static String getApkDir() {
        File dir = new File(SpUtils.context.getExternalFilesDir(null), "apk");
        // The result of mkdirs is ignored, so a folder that already exists still gives back the
        // same path.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Whether the image is in the image loader's disk cache. A missing one is fetched into the
     * cache, so it is there next time.
     */
    public static boolean isAvailable(String url) {
        if (ObjectUtils.isEmpty(url)) {
            return false;
        }
        // The shared loader is set up here, so the cache can be checked even before any image has
        // been shown.
        ImageLoader loader = ImageLoaderHelper.initLoader(SpUtils.context);
        File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
        if (file != null && file.exists()) {
            return true;
        }
        // With a null listener nobody is told when the fetch ends, so this call answers false even
        // though the file may land in the cache moments later.
        loader.loadImage(url, ImageLoaderHelper.plainOptions, null);
        return false;
    }
}
