// Stand-in for DivKit's CachedBitmap (a loaded bitmap and where it came from).
package com.yandex.div.core.images;

import android.graphics.Bitmap;
import android.net.Uri;

public final class CachedBitmap {
    public final Bitmap bitmap;
    public final Uri url;

    public CachedBitmap(Bitmap bitmap, Uri url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
