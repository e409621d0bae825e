// Stand-in for the ads SDK's component built from a provided context.
package com.google.android.gms.internal.ads

import android.content.Context

class ContextComponent(val context: Context)
