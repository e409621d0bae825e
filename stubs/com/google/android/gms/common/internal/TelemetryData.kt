// Stand-in for Play services' TelemetryData (config version and logged method names, written to a Parcel).
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable

class TelemetryData(val version: Int, val methods: List<String>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeStringList(methods)
    }
}
