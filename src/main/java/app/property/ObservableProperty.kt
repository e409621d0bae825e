/*
 * Property delegate that stores one value and reports each write to afterChange, with the old and
 * new values. A write first asks beforeChange, which can veto it.
 */
package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    public abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

    public override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // On a veto the stored value stays and afterChange is not called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    public override fun toString(): String = "ObservableProperty(value=$value)"
}
