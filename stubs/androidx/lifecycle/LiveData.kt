// Stand-in for AndroidX LiveData and MutableLiveData: keeps the value and tells each observer of every new one on the main thread.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import app.delegate.StateObserver

open class LiveData {
    @Volatile
    @JvmField
    var value: Any? = null
    @JvmField
    val observers = LinkedHashSet<StateObserver>()

    fun getValue(): Any? = value

    /** The observer gets the current value at once when there is one. */
    fun observeForever(observer: StateObserver?) {
        if (observer != null && observers.add(observer) && value != null) observer.onChanged(value)
    }

    fun removeObserver(observer: StateObserver?) {
        observers.remove(observer)
    }

    protected fun dispatch(newValue: Any?) {
        value = newValue
        for (observer in observers.toList()) observer.onChanged(newValue)
    }
}

open class MutableLiveData @JvmOverloads constructor(initial: Any? = null) : LiveData() {
    init {
        value = initial
    }

    /** Sets the value on the main thread, posts it from any other. */
    fun setValue(newValue: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch(newValue)
        else Handler(Looper.getMainLooper()).post { dispatch(newValue) }
    }
}
