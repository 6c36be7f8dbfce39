/*
 * Carries one quantity-pricing row (id, quantity, list and offered price, three audit strings) and
 * makes it Parcelable so it can pass between Android components. writeToParcel writes the seven
 * fields in a fixed order, and the private Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order.
 */
package com.solravel.model.product

import android.os.Parcel
import android.os.Parcelable

data class ProductDataQuantityPricing(val pqpId: Int, val pqpQuantity: Int,
                                      val pqpPrice: Float, val pqpOfferedPrice: Float,
                                      val pqpLastUpdatedBy: String, val pqpCreatedDate: String,
                                      val pqpLastUpdatedDate: String) : Parcelable {
    /**
     * Reads must match writeToParcel field for field, since swapping two same-typed reads would
     * silently mix values; each !! throws if a string comes back null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pqpId)
        parcel.writeInt(pqpQuantity)
        parcel.writeFloat(pqpPrice)
        parcel.writeFloat(pqpOfferedPrice)
        parcel.writeString(pqpLastUpdatedBy)
        parcel.writeString(pqpCreatedDate)
        parcel.writeString(pqpLastUpdatedDate)
    }

    /**
     * Nothing special such as a file descriptor is written, so no content flags.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductDataQuantityPricing> {
        override fun createFromParcel(parcel: Parcel): ProductDataQuantityPricing = ProductDataQuantityPricing(parcel)
        override fun newArray(size: Int): Array<ProductDataQuantityPricing?> = arrayOfNulls(size)
    }
}
