package app.billing

/** Store ids of the premium products: one one-time product and two subscriptions. */
object ProductIds {
    const val inApp = "premium_unlimited_one_time"

    @JvmField
    val subscription = arrayOf("premium_unlimited_weekly", "premium_unlimited_yearly")
}
