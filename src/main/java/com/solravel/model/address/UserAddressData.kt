/*
 * Holds one saved user address and makes it Parcelable, so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so the two must change together. The booleans travel as the ints 1
 * and 0. The nested AddressType and PincodeMaster are written and read inline by their own
 * Parcelable code.
 */
package com.solravel.model.address

import android.os.Parcel
import android.os.Parcelable
import com.solravel.model.master.PincodeMaster

data class UserAddressData(
    val addressId: Int,
    val addressUserId: Int,
    val addressPincodeId: Int,
    val addressTypeId: Int,
    val addressName: String,
    val addressContactNumber: String,
    val addressOtherType: String,
    val addressHouseNo: String,
    val addressLocality: String,
    val addressCity: String,
    val addressState: String,
    val addressIsActive: Boolean,
    val addressIsDefault: Boolean,
    val addressLastUpdatedBy: String,
    val addressCreatedDate: String,
    val addressLastUpdatedDate: String,
    val addressType: AddressType,
    val pincodeMaster: PincodeMaster
) : Parcelable {
    /**
     * This field order is the parcel format. Any field that is added, removed or reordered must be
     * mirrored in createFromParcel, or every later read shifts onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addressId)
        parcel.writeInt(addressUserId)
        parcel.writeInt(addressPincodeId)
        parcel.writeInt(addressTypeId)
        parcel.writeString(addressName)
        parcel.writeString(addressContactNumber)
        parcel.writeString(addressOtherType)
        parcel.writeString(addressHouseNo)
        parcel.writeString(addressLocality)
        parcel.writeString(addressCity)
        parcel.writeString(addressState)
        // true is written as 1 and false as 0; createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (addressIsActive) 1 else 0)
        parcel.writeInt(if (addressIsDefault) 1 else 0)
        parcel.writeString(addressLastUpdatedBy)
        parcel.writeString(addressCreatedDate)
        parcel.writeString(addressLastUpdatedDate)
        // Nested objects are written inline, without a class name header
        addressType.writeToParcel(parcel, 0)
        // addressType must come before pincodeMaster, because createFromParcel reads them in that
        // order.
        pincodeMaster.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAddressData> {
        /**
         * Each string read uses !!, so a null string in the parcel throws NullPointerException
         * instead of building a partly empty address.
         */
        override fun createFromParcel(parcel: Parcel): UserAddressData {
            return UserAddressData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                AddressType.CREATOR.createFromParcel(parcel),
                PincodeMaster.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an all-null array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<UserAddressData?> {
            return arrayOfNulls(size)
        }
    }
}
