/*
 * Holds one product image record and parcels it: writeToParcel writes two ints then two strings,
 * and the private constructor, called by CREATOR, reads them back in that order.
 */
package com.solravel.model.product

import android.os.Parcel
import android.os.Parcelable

data class ProductImages(val imageId: Int, val imageProductId: Int,
                         val imageUrl: String, val imageCreatedDate: String) : Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageId)
        parcel.writeInt(imageProductId)
        parcel.writeString(imageUrl)
        parcel.writeString(imageCreatedDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductImages> {
        override fun createFromParcel(parcel: Parcel): ProductImages = ProductImages(parcel)
        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ProductImages?> = arrayOfNulls(size)
    }

}
