// Stand-in for the ads SDK's context provider (b: the context it provides).
package C1

import android.content.Context

class j_2(val b: Context)
