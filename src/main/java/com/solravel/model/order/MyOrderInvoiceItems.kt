/*
 * Moves one order invoice line between Android Parcels: writeToParcel writes six primitive fields,
 * then the nested ProductQuantityPricing, and the Parcel constructor reads them back in that
 * order, so both sides must change together.
 */
package com.solravel.model.order

import android.os.Parcel
import android.os.Parcelable

data class MyOrderInvoiceItems(
    val invoiceId: Int,
    val invoiceOrderId: Int,
    val invoiceProductQuantityPricingId: Int,
    val invoiceProductItemQuantity: Int,
    val invoiceProductItemQuantityPrice: Float,
    val invoiceCreatedDate: String,
    val productQuantityPricing: ProductQuantityPricing
):Parcelable{
    /**
     * Reads in exactly writeToParcel's order; a null date throws, and the nested pricing is
     * rebuilt through its CREATOR field found by reflection.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString()!!,
        (ProductQuantityPricing::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as ProductQuantityPricing
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(invoiceId)
        parcel.writeInt(invoiceOrderId)
        parcel.writeInt(invoiceProductQuantityPricingId)
        parcel.writeInt(invoiceProductItemQuantity)
        parcel.writeFloat(invoiceProductItemQuantityPrice)
        parcel.writeString(invoiceCreatedDate)
        // Written inline without a class name, unlike writeParcelable, so the reader must already
        // know the type.
        productQuantityPricing.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<MyOrderInvoiceItems> {
        override fun createFromParcel(parcel: Parcel): MyOrderInvoiceItems {
            return MyOrderInvoiceItems(parcel)
        }

        override fun newArray(size: Int): Array<MyOrderInvoiceItems?> {
            return arrayOfNulls(size)
        }
    }
}
