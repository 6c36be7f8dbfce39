/*
 * Describes an address type and makes it Parcelable; the Parcel constructor must read fields in
 * the same order writeToParcel writes them.
 */
package com.solravel.model.address

import android.os.Parcel
import android.os.Parcelable

data class AddressType(
    val adTypeId: Int,
    val adType: String,
    val adTypeIsActive: Boolean,
    val adTypeCreatedDate: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adTypeId)
        parcel.writeString(adType)
        parcel.writeInt(if (adTypeIsActive) 1 else 0)
        parcel.writeString(adTypeCreatedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressType> {
        override fun createFromParcel(parcel: Parcel): AddressType {
            return AddressType(parcel)
        }

        override fun newArray(size: Int): Array<AddressType?> {
            return arrayOfNulls(size)
        }
    }
}
