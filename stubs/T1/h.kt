// Stand-in for the ads SDK's dependency provider (zza gives the provided value).
package T1

interface h {
    fun zza(): Any?
}
