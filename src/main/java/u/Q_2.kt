package u

import app.navigation.Navigator

/**
 * The controller's navigator: a the activity, b the ad tab handler (tabHandler), c the main-thread
 * handler, d the ad controller, f its ad callback.
 */
class Q_2 : Navigator() {
    @JvmField
    var a: Any? = null
    var b: Any?
        get() = tabHandler
        set(value) {
            tabHandler = value
        }
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
    @JvmField
    var f: Any? = null

    /**
     * Runs the navigation step.
     */
    fun d(action: Runnable) {
        action.run()
    }
}
