package app.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class F4_2 {
    public static Bitmap a(Context context, Uri uri, int reqWidth, int reqHeight) {
        return UriBitmapLoader.loadScaledBitmap(context, uri, reqWidth, reqHeight);
    }
}
