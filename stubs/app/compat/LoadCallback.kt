// Stand-in for emoji2's MetadataRepoLoaderCallback.
package app.compat

abstract class LoadCallback {
    abstract fun onLoaded(font: Any?)

    abstract fun onFailed(t: Throwable?)
}
