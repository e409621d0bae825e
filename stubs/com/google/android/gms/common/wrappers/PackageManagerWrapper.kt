// Stand-in for Play services' PackageManagerWrapper (helper: the adapter that answers its package-manager calls).
package com.google.android.gms.common.wrappers

import ui.bridge.CallbackAdapter

class PackageManagerWrapper(val helper: CallbackAdapter)
