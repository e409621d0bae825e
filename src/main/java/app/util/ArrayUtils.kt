/*
 * Shared empty arrays, plus binary searches over the first size elements of int or long arrays
 * sorted in ascending order.
 */
package app.util

object ArrayUtils {
    @JvmField
    val EMPTY_INTS: IntArray = intArrayOf()
    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        // Returns the index of a match, or the bitwise complement of the insertion point when
        // there is none. Example: searching for 5 in [1,3,7] with size 3 ends with lo at 2 and
        // returns -3.
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else {
                if (midVal <= value) return mid
                hi = mid - 1
            }
        }
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else {
                if (midVal <= value) return mid
                hi = mid - 1
            }
        }
        return lo.inv()
    }
}
