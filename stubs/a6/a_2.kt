// Stand-in for Play services' PackageManagerWrapper (a: the helper that answers its package-manager calls).
package a6

import ui.bridge.CallbackAdapter

class a_2(val a: CallbackAdapter)
