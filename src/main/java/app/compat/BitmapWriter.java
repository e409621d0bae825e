/*
 * Saves a bitmap to shared images through MediaStore. It first inserts a PNG entry named with the
 * current time, then writes the PNG data into that entry's stream.
 */
package app.compat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public final class BitmapWriter {
    /**
     * Saves the bitmap as a PNG in the device's pictures; false when it could not be written.
     */
    public static boolean write(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps file names apart between saves.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "wifi_qr_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert gives null when the resolver cannot create the entry.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality value 100 has no effect. A null stream gives false
            // without compressing.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // try-with-resources closes the stream before either return.
            return false;
        }
    }
}
