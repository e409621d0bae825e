// Stand-in for androidx.core's OnApplyWindowInsetsListener.
package androidx.core.view

import android.view.View

interface OnApplyWindowInsetsListener {
    /**
     * v is nullable here; androidx declares it non-null.
     */
    fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat): WindowInsetsCompat
}
