/*
 * Checks that a delegated Int whose beforeChange refuses negative values keeps 5 after -1 is
 * assigned, and that afterChange, reading the property, records only the accepted 5.
 */
package lib

import app.property.ObservableProperty
import kotlin.reflect.KProperty
import org.junit.Assert.assertEquals
import org.junit.Test

class PropertyVetoTest {
  val seen = mutableListOf<Int>()
  var level: Int by object : ObservableProperty<Int>(1) {
    override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue >= 0
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
      seen += level
    }
  }

  @Test
  fun vetoDropsValue() {
    level = 5
    level = -1
    assertEquals(5, level)
    assertEquals(listOf(5), seen)
  }
}
