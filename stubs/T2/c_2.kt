// Stand-in for the ads SDK's component built from a provided context.
package T2

import android.content.Context

class c_2(val context: Context)
