package app.navigation

open class Navigator {
    @JvmField
    var tabHandler: Any? = null
}
