// Stand-in for camera2's request monitor (the futures of requests still in flight).
package app.monitor

import app.concurrent.Animator

class RequestMonitor {
    val requests = ArrayList<Animator?>()
}
