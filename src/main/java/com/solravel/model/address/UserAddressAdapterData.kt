/*
 * Holds one user address plus two mutable selection flags and lets Android pass it between
 * components through a Parcel. writeToParcel writes the fields in declaration order, and the
 * nested Creator, exposed as CREATOR, reads them back in that same order, so both lists must
 * change together.
 */
package com.solravel.model.address

import android.os.Parcel
import android.os.Parcelable

data class UserAddressAdapterData(
    val addressId: Int,
    val addressUserId: Int,
    val addressPinCodeId: Int,
    val addressName: String?,
    val addressContactNumber: String?,
    val addressHouseNo: String?,
    val addressLocality: String?,
    val addressCity: String?,
    val addressState: String?,
    val addressPinCode: String?,
    val adType: String?,
    var addressSelected: Boolean,
    var isSelected: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addressId)
        parcel.writeInt(addressUserId)
        parcel.writeInt(addressPinCodeId)
        parcel.writeString(addressName)
        parcel.writeString(addressContactNumber)
        parcel.writeString(addressHouseNo)
        parcel.writeString(addressLocality)
        parcel.writeString(addressCity)
        parcel.writeString(addressState)
        parcel.writeString(addressPinCode)
        parcel.writeString(adType)
        // Booleans are written as the int 1 or 0; createFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(if (addressSelected) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserAddressAdapterData> {
        override fun createFromParcel(parcel: Parcel): UserAddressAdapterData {
            // Reads must match writeToParcel's order and types exactly; a mismatch shifts every
            // later value.
            return UserAddressAdapterData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<UserAddressAdapterData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressAdapterData> = Creator()
    }
}
