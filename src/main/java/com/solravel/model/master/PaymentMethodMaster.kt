/*
 * Carries one payment method record between Android components by writing its fields to a Parcel
 * and rebuilding it through CREATOR, with both sides using the same field order.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodMaster(
    val pmId: Int,
    val pmMethod: String,
    val pmIsActive: Boolean,
    val pmCreatedDate: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(pmId)
        writeString(pmMethod)
        // Parcel has no boolean write here, so true is stored as 1 and false as 0.
        writeInt(if (pmIsActive) 1 else 0)
        writeString(pmCreatedDate)
    }

    class Creator : Parcelable.Creator<PaymentMethodMaster> {
        /**
         * Reads must match writeToParcel's order exactly: id, method, active flag, date. The !!
         * throws if a null string is read.
         */
        override fun createFromParcel(source: Parcel): PaymentMethodMaster = PaymentMethodMaster(
            source.readInt(),
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!
        )
        override fun newArray(size: Int): Array<PaymentMethodMaster?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodMaster> = Creator()
    }
}
