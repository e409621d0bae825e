// Stand-in for DivKit's DivImageLoader interface.
package com.yandex.div.core.images;

public interface DivImageLoader {
    LoadReference loadImage(String imageUrl, DivImageDownloadCallback callback);

    LoadReference loadImageBytes(String imageUrl, DivImageDownloadCallback callback);
}
