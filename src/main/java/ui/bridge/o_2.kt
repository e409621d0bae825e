package ui.bridge

import android.database.Cursor
import android.net.Uri

/** A font-provider client: o queries it, close releases it. */
interface o_2 {
    fun o(uri: Uri?, projection: Array<String>?, args: Array<String>?): Cursor?
    fun close()
}
