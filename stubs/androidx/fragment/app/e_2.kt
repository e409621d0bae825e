// Stand-in for the fragment library's special effect (c: the info that wraps its Operation).
package androidx.fragment.app

import app.delegate.DelegatingOperation

class e_2(val c: DelegatingOperation)
