/*
 * Decodes an image from a content Uri at reduced size and turns it upright. loadScaledBitmap opens
 * the stream twice, first to read only the dimensions and then to decode with a power-of-two
 * sample size. It then calls readExifRotation, which opens the Uri a third time to read the EXIF
 * orientation before the bitmap is rotated. Failures yield null, while out-of-memory errors
 * outside the rotation step lead to a retry at half the requested size.
 */
package app.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import exif.ExifEntry;
import exif.ExifParser;

public abstract class UriBitmapLoader {

    /**
     * Returns null when a stream cannot be opened or decoding fails. The result can be larger than
     * reqWidth by reqHeight, because the sample size keeps both sides above the request.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            Bitmap scaledBitmap;
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream boundsInputStream = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsInputStream, null, options);
            } catch (IOException e1) {
                return null;
            }

            // Calculate inSampleSize
            int inSampleSize = 1;
            final int height = options.outHeight;
            final int width = options.outWidth;
            // Example: a 4000 by 3000 image with a 500 by 500 request gives halves of 2000 and
            // 1500. The loop doubles the sample size to 2 and then 4, and stops because 2000/4 =
            // 500 is no longer above 500, so the image decodes to about 1000 by 750.
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }

            options.inSampleSize = inSampleSize;

            options.inJustDecodeBounds = false;
            // A fresh stream is needed because the bounds pass has already consumed and closed the
            // first one.
            try (InputStream scaledBitmapInputStream = context.getContentResolver().openInputStream(uri)) {
                scaledBitmap = BitmapFactory.decodeStream(scaledBitmapInputStream, null, options);
                if (scaledBitmap == null) return null;
            } catch (IOException e) {
                return null;
            }

            // Read EXIF orientation and rotate if needed
            int rotationDegrees = readExifRotation(context, uri);
            if (rotationDegrees <= 0) {
                return scaledBitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            Bitmap rotated;
            try {
                // If the rotated copy cannot be allocated, the unrotated bitmap is returned
                // instead of failing.
                rotated = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError ex) {
                rotated = null;
            }
            return rotated != null ? rotated : scaledBitmap;

        } catch (OutOfMemoryError ex) {
            // Out of memory, retry with half the requested size
            return loadScaledBitmap(context, uri, reqWidth / 2, reqHeight / 2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF orientation. It returns 0 for a null Uri, a
     * stream that cannot be read, a missing or malformed tag, or any other orientation such as a
     * flip.
     */
    public static int readExifRotation(Context context, Uri uri) {
        if (uri == null) return 0;
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            if (is == null) return 0;
            ExifParser exif = new ExifParser(is);
            ExifEntry orientationTag = exif.findEntry("Orientation");
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            if (orientationTag != null) {
                try {
                    // The tag value is read using the byte order the parser reports for the file.
                    orientation = orientationTag.intValue(exif.byteOrder);
                } catch (NumberFormatException ignored) {
                    // Keep default normal orientation when the EXIF value is malformed
                }
            }
            // EXIF orientation values 6, 3 and 8 stand for rotations by 90, 180 and 270 degrees
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

}
