/*
 * Sends a pincode record through an Android Parcel: writeToParcel flattens the eight fields in a
 * fixed order, and CREATOR's Creator reads them back in that same order to rebuild an equal
 * object.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class PincodeMaster(
        val pincodeId: Int,
        val pincodeStoreId: Int,
        val pincode: Int,
        val pincodeLocation: String,
        val pincodeIsActive: Boolean,
        val pincodeLastUpdatedBy: String,
        val pincodeCreatedDate: String,
        val pincodeLastUpdatedDate: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Three ints come first (pincodeId, pincodeStoreId, pincode), then the location, flag and
     * strings. Reordering these lines without changing createFromParcel would put values into the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(pincodeId)
        writeInt(pincodeStoreId)
        writeInt(pincode)
        writeString(pincodeLocation)
        // Example: false is written as 0, and createFromParcel turns it back into false because 0
        // != 0 is false.
        writeInt(if (pincodeIsActive) 1 else 0)
        writeString(pincodeLastUpdatedBy)
        writeString(pincodeCreatedDate)
        writeString(pincodeLastUpdatedDate)
    }

    class Creator : Parcelable.Creator<PincodeMaster> {
        /**
         * Each read uses the next slot, so the order of the arguments is part of the format.
         */
        override fun createFromParcel(source: Parcel): PincodeMaster = PincodeMaster(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
        )
        override fun newArray(size: Int): Array<PincodeMaster?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PincodeMaster> = Creator()
    }
}
