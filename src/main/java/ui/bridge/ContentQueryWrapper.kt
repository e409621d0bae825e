package ui.bridge

import android.database.Cursor
import android.net.Uri

/** A font-provider client: query() asks its content provider, close() releases it. */
interface ContentQueryWrapper {
    fun query(uri: Uri?, projection: Array<String>?, args: Array<String>?): Cursor?
    fun close()
}
