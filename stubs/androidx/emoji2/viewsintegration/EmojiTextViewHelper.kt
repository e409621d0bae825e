// Stand-in for emoji2's EmojiTextViewHelper (textView: the TextView it serves).
package androidx.emoji2.viewsintegration

import android.widget.TextView

class EmojiTextViewHelper(val textView: TextView)
