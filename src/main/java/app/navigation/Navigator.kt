package app.navigation

/**
 * The controller's navigator: the activity, the ad tab handler, the main-thread handler, the ad
 * controller and its ad callback.
 */
class Navigator {
    @JvmField
    var activity: Any? = null
    @JvmField
    var tabHandler: Any? = null
    @JvmField
    var handler: Any? = null
    @JvmField
    var adController: Any? = null
    @JvmField
    var adCallback: Any? = null

    /**
     * Runs the navigation step.
     */
    fun navigate(action: Runnable) {
        action.run()
    }
}
