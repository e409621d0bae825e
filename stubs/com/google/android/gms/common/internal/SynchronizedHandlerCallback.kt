// Stand-in for a Play services Handler.Callback: runs the posted Runnable under its adapter's lock.
package com.google.android.gms.common.internal

import android.os.Handler
import android.os.Message
import ui.bridge.CallbackAdapter

class SynchronizedHandlerCallback(val adapter: CallbackAdapter) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        synchronized(adapter.delegate!!) { (msg.obj as Runnable).run() }
        return true
    }
}
