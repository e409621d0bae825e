// Stand-in for the ads SDK's dependency provider (get gives the provided value).
package com.google.android.gms.internal.ads

interface DependencyProvider {
    fun get(): Any?
}
