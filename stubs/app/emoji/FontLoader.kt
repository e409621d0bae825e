// Stand-in for emoji2's background default loader (the context the emoji font is looked up for).
package app.emoji

import android.content.Context

class FontLoader(val context: Context)
