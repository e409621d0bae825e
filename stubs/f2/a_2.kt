// Stand-in for Play services' parcel helper (writes a Parcelable behind a presence flag).
package f2

import android.os.Parcel
import android.os.Parcelable

object a_2 {
    @JvmStatic
    fun c(p: Parcel, value: Parcelable?) {
        if (value == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            value.writeToParcel(p, 0)
        }
    }
}
