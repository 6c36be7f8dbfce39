/*
 * Holds one address record and lets Android pass it between components through a Parcel.
 * writeToParcel writes the thirteen properties in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order, so any added, removed or
 * reordered property has to change both lists together.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class UserAddresses(
        val addressId: Int,
        val addressTypeId: Int,
        val addressOtherType: String,
        val addressPincodeId: Int,
        val addressHouseNo: String,
        val addressLocality: String,
        val addressCity: String,
        val addressState: String,
        val addressIsActive: Boolean,
        val addressIsDefault: Boolean,
        val addressLastUpdatedBy: String,
        val addressCreatedDate: String,
        val addressLastUpdatedDate: String
) : Parcelable {
    /**
     * Every string is read with !!, so a parcel holding a null string here throws
     * NullPointerException; each boolean comes back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addressId)
        parcel.writeInt(addressTypeId)
        parcel.writeString(addressOtherType)
        parcel.writeInt(addressPincodeId)
        parcel.writeString(addressHouseNo)
        parcel.writeString(addressLocality)
        parcel.writeString(addressCity)
        parcel.writeString(addressState)
        // Booleans travel as ints, 1 or 0, because the constructor reads them back with readInt.
        parcel.writeInt(if (addressIsActive) 1 else 0)
        parcel.writeInt(if (addressIsDefault) 1 else 0)
        parcel.writeString(addressLastUpdatedBy)
        parcel.writeString(addressCreatedDate)
        parcel.writeString(addressLastUpdatedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddresses> {
            override fun createFromParcel(parcel: Parcel): UserAddresses {
                return UserAddresses(parcel)
            }

            override fun newArray(size: Int): Array<UserAddresses?> {
                return arrayOfNulls(size)
            }
        }
    }
}
