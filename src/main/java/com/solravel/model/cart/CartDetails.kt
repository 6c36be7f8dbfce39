/*
 * Holds one cart line's ids, quantity, total price and display strings, and converts it to and
 * from an Android Parcel so it can be passed between components.
 */
package com.solravel.model.cart

import android.os.Parcel
import android.os.Parcelable

data class CartDetails(
    val cartId              : Int,
    val cartProductQuantityPricingId: Int,
    val cartProductQuantity : Int,
    val cartTotalPrice     : Float,
    val cartProductName     : String,
    val cartProductImageURL           : String,
    val cartProductUnits : String
):Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one order
     * must be mirrored in the other. Each !! throws if a string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),parcel.readInt(), parcel.readInt(), parcel.readFloat(),
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cartId)
        parcel.writeInt(cartProductQuantityPricingId)
        parcel.writeInt(cartProductQuantity)
        parcel.writeFloat(cartTotalPrice)
        parcel.writeString(cartProductName)
        parcel.writeString(cartProductImageURL)
        parcel.writeString(cartProductUnits)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the companion the Parcelable framework uses to rebuild single instances and typed
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<CartDetails> {
        override fun createFromParcel(parcel: Parcel): CartDetails {
            return CartDetails(parcel)
        }

        override fun newArray(size: Int): Array<CartDetails?> {
            return arrayOfNulls(size)
        }
    }
}
