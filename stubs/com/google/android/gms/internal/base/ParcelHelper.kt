// Stand-in for Play services' parcel helper (writes a Parcelable behind a presence flag).
package com.google.android.gms.internal.base

import android.os.Parcel
import android.os.Parcelable

object ParcelHelper {
    @JvmStatic
    fun writeParcelable(p: Parcel, value: Parcelable?) {
        if (value == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            value.writeToParcel(p, 0)
        }
    }
}
