/*
 * Stock id and quantity that travel between screens as a Parcelable. writeToParcel and Creator
 * write and read the same two ints in the same order, id then quantity; swapping either side would
 * silently swap the values.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class Stock(
        val stockId: Int,
        val stockQuantity: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(stockId)
        writeInt(stockQuantity)
    }

    class Creator : Parcelable.Creator<Stock> {
        override fun createFromParcel(source: Parcel): Stock = Stock(source.readInt(), source.readInt())
        override fun newArray(size: Int): Array<Stock?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stock> = Creator()
    }
}
