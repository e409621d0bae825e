// Stand-in for the ads SDK's context provider (context: the context it provides).
package com.google.android.gms.internal.ads

import android.content.Context

class ContextProvider(val context: Context)
