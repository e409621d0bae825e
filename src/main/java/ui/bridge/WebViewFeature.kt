package ui.bridge

/** A WebView feature; isSupportedByWebView() tells whether the WebView's provider factory reports it. */
class WebViewFeature(val name: String) {
    fun isSupportedByWebView(): Boolean = factory?.getWebViewFeatures()?.contains(name) == true

    companion object {
        @JvmField
        val WEB_MESSAGE_ARRAY_BUFFER = WebViewFeature("WEB_MESSAGE_ARRAY_BUFFER")

        /** The WebView's provider factory, set when the WebView is loaded. */
        @JvmField
        var factory: androidx.webkit.internal.WebViewProviderFactory? = null
    }
}
