// Stand-in for androidx.core's OnApplyWindowInsetsListener.
package r0

import android.view.View

interface t_2 {
    fun b(v: View?, insets: x0_2): x0_2
}
