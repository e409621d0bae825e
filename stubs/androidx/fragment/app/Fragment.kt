// Stand-in for the fragment library's Fragment (view: its view).
package androidx.fragment.app

import android.view.View

class Fragment(var view: View?)
