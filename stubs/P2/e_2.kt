// Stand-in for a Play services Handler.Callback: runs the posted Runnable under its adapter's lock.
package P2

import android.os.Handler
import android.os.Message
import ui.bridge.CallbackAdapter

class e_2(val adapter: CallbackAdapter) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        synchronized(adapter.delegate!!) { (msg.obj as Runnable).run() }
        return true
    }
}
