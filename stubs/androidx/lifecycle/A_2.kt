// Stand-in for AndroidX LiveData (A_2) and MutableLiveData (C_2): keeps the value and tells each observer of every new one on the main thread.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import app.delegate.StateObserver

open class A_2 {
    @Volatile
    @JvmField
    var value: Any? = null
    @JvmField
    val observers = LinkedHashSet<StateObserver>()

    fun d(): Any? = value

    /** observeForever: the observer gets the current value at once when there is one. */
    fun e(observer: StateObserver?) {
        if (observer != null && observers.add(observer) && value != null) observer.onChanged(value)
    }

    fun h(observer: StateObserver?) {
        observers.remove(observer)
    }

    protected fun dispatch(newValue: Any?) {
        value = newValue
        for (observer in observers.toList()) observer.onChanged(newValue)
    }
}

open class C_2 @JvmOverloads constructor(initial: Any? = null) : A_2() {
    init {
        value = initial
    }

    /** setValue on the main thread, postValue from any other. */
    fun i(newValue: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch(newValue)
        else Handler(Looper.getMainLooper()).post { dispatch(newValue) }
    }
}
