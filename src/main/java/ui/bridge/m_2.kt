package ui.bridge

/** A WebView feature; b() tells whether the WebView's provider factory reports it. */
class m_2(val name: String) {
    fun b(): Boolean = factory?.a()?.contains(name) == true

    companion object {
        @JvmField
        val a = m_2("WEB_MESSAGE_ARRAY_BUFFER")

        /** The WebView's provider factory, set when the WebView is loaded. */
        @JvmField
        var factory: o0.a_2? = null
    }
}
