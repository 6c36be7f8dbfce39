/*
 * Carries one product record, with its unit, stock, quantity pricing tiers and images, between
 * Android components as a Parcelable. writeToParcel writes the scalar fields in declaration order,
 * then has UnitMaster and Stock write themselves, then writes each list as a count followed by its
 * elements. Creator.createFromParcel reads that same sequence back and rebuilds the object. The
 * two sides share only the parcel's read position, so any field added, removed or reordered in one
 * must be mirrored in the other.
 */
package com.solravel.model.product

import android.os.Parcel
import android.os.Parcelable
import com.solravel.model.master.Stock
import com.solravel.model.master.UnitMaster

data class ProductData(
    val productId: Int,
    val productUnitId: Int,
    val productSubCategoryId: Int,
    val productName: String,
    val productAvailableQuantity: String,
    val productPictureFilepath: String,
    val productOfferPrice: Float,
    val productIsActive: Boolean,
    val productLastUpdatedBy: String,
    val productCreatedDate: String,
    val productLastUpdatedDate: String,
    val productCreatedUser: String,
    val productLastModifiedUser: String,
    val productBuyingPrice: Double,
    val productSellingPrice: Double,
    val productDescription: String,
    val productPictureUrl: String,
    val productVersion: Double,
    val productIsService: Int,
    val productRating: Int,
    val category: String,
    val unitMaster: UnitMaster,
    val stock: Stock,
    val productQuantityPricing: List<ProductDataQuantityPricing>,
    val productImages: List<ProductImages>
) : Parcelable {

    /**
     * Writes fields in constructor order, which createFromParcel relies on because a Parcel holds
     * no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeInt(productUnitId)
        parcel.writeInt(productSubCategoryId)
        parcel.writeString(productName)
        parcel.writeString(productAvailableQuantity)
        parcel.writeString(productPictureFilepath)
        parcel.writeFloat(productOfferPrice)
        // Parcel gets the Boolean as an Int of 1 or 0; the reader treats any nonzero value as
        // true.
        parcel.writeInt(if(productIsActive) 1 else 0)
        parcel.writeString(productLastUpdatedBy)
        parcel.writeString(productCreatedDate)
        parcel.writeString(productLastUpdatedDate)
        parcel.writeString(productCreatedUser)
        parcel.writeString(productLastModifiedUser)
        parcel.writeDouble(productBuyingPrice)
        parcel.writeDouble(productSellingPrice)
        parcel.writeString(productDescription)
        parcel.writeString(productPictureUrl)
        parcel.writeDouble(productVersion)
        parcel.writeInt(productIsService)
        parcel.writeInt(productRating)
        parcel.writeString(category)
        // Nested objects are written inline, passing flags 0 rather than the received flags, and
        // their layout must match what UnitMaster.CREATOR and Stock.CREATOR read back.
        unitMaster.writeToParcel(parcel, 0)
        stock.writeToParcel(parcel, 0)
        // The size goes first so the reader knows how many elements follow; two pricing tiers
        // write 2 and then two element blocks.
        parcel.writeInt(productQuantityPricing.size)
        productQuantityPricing.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(productImages.size)
        productImages.forEach { it.writeToParcel(parcel, 0) }
    }

    /**
     * Zero declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductData> {
        override fun createFromParcel(parcel: Parcel): ProductData {
            val productId = parcel.readInt()
            val productUnitId = parcel.readInt()
            val productSubCategoryId = parcel.readInt()
            // A non-null assertion throws NullPointerException if a null string is read;
            // writeToParcel only writes non-null String properties.
            val productName = parcel.readString()!!
            val productAvailableQuantity = parcel.readString()!!
            val productPictureFilepath = parcel.readString()!!
            val productOfferPrice = parcel.readFloat()
            val productIsActive = parcel.readInt() != 0
            val productLastUpdatedBy = parcel.readString()!!
            val productCreatedDate = parcel.readString()!!
            val productLastUpdatedDate = parcel.readString()!!
            val productCreatedUser = parcel.readString()!!
            val productLastModifiedUser = parcel.readString()!!
            val productBuyingPrice = parcel.readDouble()
            val productSellingPrice = parcel.readDouble()
            val productDescription = parcel.readString()!!
            val productPictureUrl = parcel.readString()!!
            val productVersion = parcel.readDouble()
            val productIsService = parcel.readInt()
            val productRating = parcel.readInt()
            val category = parcel.readString()!!
            // Nested objects are read at the same point in the sequence where writeToParcel wrote
            // them.
            val unitMaster = UnitMaster.CREATOR.createFromParcel(parcel)
            val stock = Stock.CREATOR.createFromParcel(parcel)
            // Each list is stored as its size followed by its elements
            var pricingCount = parcel.readInt()
            // The list is presized to the stored count, so adding elements does not grow it.
            val productQuantityPricing = ArrayList<ProductDataQuantityPricing>(pricingCount)
            // Counts down to zero; a stored count of 3 reads three elements and leaves the parcel
            // positioned at the image count.
            while (pricingCount != 0) {
                productQuantityPricing.add(ProductDataQuantityPricing.CREATOR.createFromParcel(parcel))
                pricingCount--
            }
            // The image list comes after all pricing elements, so it is only reached correctly
            // once every pricing entry is read.
            var imageCount = parcel.readInt()
            val productImages = ArrayList<ProductImages>(imageCount)
            while (imageCount != 0) {
                productImages.add(ProductImages.CREATOR.createFromParcel(parcel))
                imageCount--
            }
            return ProductData(productId, productUnitId, productSubCategoryId, productName,
                    productAvailableQuantity, productPictureFilepath, productOfferPrice, productIsActive,
                    productLastUpdatedBy, productCreatedDate, productLastUpdatedDate, productCreatedUser,
                    productLastModifiedUser, productBuyingPrice, productSellingPrice, productDescription,
                    productPictureUrl, productVersion, productIsService, productRating, category, unitMaster,
                    stock, productQuantityPricing, productImages)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductData> = Creator()
    }

}
