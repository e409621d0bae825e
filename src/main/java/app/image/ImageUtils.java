/*
 * Static helpers that pass image URL loads straight to a DivImageLoader and return its
 * LoadReference. The trailing int argument is not read.
 */
package app.image;

import com.yandex.div.core.images.DivImageDownloadCallback;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.images.LoadReference;

public abstract class ImageUtils {

    public static LoadReference loadImage(DivImageLoader divImageLoader, String imageUrl, DivImageDownloadCallback callback, int ignored) {
        LoadReference loadImage = divImageLoader.loadImage(imageUrl, callback);
        return loadImage;
    }

    public static LoadReference loadImageBytes(DivImageLoader divImageLoader, String imageUrl, DivImageDownloadCallback callback, int ignored) {
        LoadReference loadImageBytes = divImageLoader.loadImageBytes(imageUrl, callback);
        return loadImageBytes;
    }

    /**
     * Returns FALSE for every loader without consulting it.
     */
    public static Boolean isPreloadDisabled(DivImageLoader divImageLoader) {
        return Boolean.FALSE;
    }
}
