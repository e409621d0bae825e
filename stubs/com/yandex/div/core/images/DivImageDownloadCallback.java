// Stand-in for DivKit's DivImageDownloadCallback (result of an image load).
package com.yandex.div.core.images;

public abstract class DivImageDownloadCallback {
    public void onSuccess(CachedBitmap cachedBitmap) {
    }

    public void onError() {
    }
}
