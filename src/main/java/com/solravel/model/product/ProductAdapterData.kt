/*
 * Bundles one product's id, rating, name, description, optional picture URL, quantity, id and
 * price lists, and images, and makes it Parcelable. The secondary constructor reads the fields
 * back in exactly the order writeToParcel writes them. Each int or float list and the image list
 * goes into the parcel as a size followed by its elements. Images use ProductImages' own parcel
 * code.
 */
package com.solravel.model.product

import android.os.Parcel
import android.os.Parcelable

data class ProductAdapterData(
    val productId: Int,
    val productRating: Int,
    val productName: String,
    val productDescription: String,
    val productPictureUrl: String?,
    val productQuantityList: MutableList<String>,
    val productQuantityIdList: MutableList<Int>,
    val productUnitPriceList: MutableList<Float>,
    val productUnitOfferedPriceList: MutableList<Float>,
    val productImages: List<ProductImages>
):Parcelable {
    /**
     * Reads the fields in writeToParcel's order. The non-null assertions throw if the name,
     * description or string list was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList()!!,
        mutableListOf<Int>().apply {
            // The count comes first, then that many ints are read. A count of 0 gives an empty
            // list.
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        mutableListOf<Float>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readFloat())
            }
        },
        mutableListOf<Float>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readFloat())
            }
        },
        mutableListOf<ProductImages>().apply {
            // Each image is read by ProductImages.CREATOR, so its layout must match
            // ProductImages.writeToParcel.
            repeat(parcel.readInt()) {
                add(ProductImages.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeInt(productRating)
        parcel.writeString(productName)
        parcel.writeString(productDescription)
        parcel.writeString(productPictureUrl)
        // writeStringList writes its own length prefix, which createStringArrayList reads back, so
        // no explicit size is written here.
        parcel.writeStringList(productQuantityList)
        // The size comes before the elements so the reader knows how many to read. For example,
        // [3, 7] is written as 2, 3, 7.
        parcel.writeInt(productQuantityIdList.size)
        productQuantityIdList.forEach { parcel.writeInt(it) }
        parcel.writeInt(productUnitPriceList.size)
        productUnitPriceList.forEach { parcel.writeFloat(it) }
        parcel.writeInt(productUnitOfferedPriceList.size)
        productUnitOfferedPriceList.forEach { parcel.writeFloat(it) }
        parcel.writeInt(productImages.size)
        productImages.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ProductAdapterData> {
        override fun createFromParcel(parcel: Parcel): ProductAdapterData {
            return ProductAdapterData(parcel)
        }

        override fun newArray(size: Int): Array<ProductAdapterData?> {
            return arrayOfNulls(size)
        }
    }
}
