// Stand-in for emoji2's EmojiTextViewHelper (a: the TextView it serves).
package C0

import android.widget.TextView

class h(val a: TextView)
