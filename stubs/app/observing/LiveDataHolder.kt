// Stand-in for CameraX's LiveDataObservable (its LiveData).
package app.observing

class LiveDataHolder(val liveData: Any?)
