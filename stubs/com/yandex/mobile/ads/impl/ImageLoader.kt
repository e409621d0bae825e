// Stand-in for the Yandex ads image loader (no network: serves the bitmaps it holds by url; ref gets the bitmap).
package com.yandex.mobile.ads.impl

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.yandex.div.core.images.CachedBitmap
import com.yandex.div.core.images.DivImageDownloadCallback
import kotlin.jvm.internal.Ref

class ImageLoader {
    val images = HashMap<String, Bitmap>()

    companion object {
        fun loadIntoView(ref: Ref.ObjectRef<Any?>, loader: ImageLoader, url: String?, view: ImageView?) {
            val bitmap = loader.images[url]
            ref.element = bitmap
            if (bitmap != null) view?.setImageBitmap(bitmap)
        }

        fun loadIntoCallback(ref: Ref.ObjectRef<Any?>, loader: ImageLoader, url: String?, callback: DivImageDownloadCallback?) {
            val bitmap = loader.images[url]
            ref.element = bitmap
            if (bitmap == null) callback?.onError() else callback?.onSuccess(CachedBitmap(bitmap, Uri.parse(url)))
        }
    }
}
