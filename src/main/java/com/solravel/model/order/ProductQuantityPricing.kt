/*
 * Pairs a product's price and offered price at one quantity with that product's full data.
 */
package com.solravel.model.order

import android.os.Parcelable
import com.solravel.model.product.ProductData
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class ProductQuantityPricing(
    val pqpId: Int,
    val pqpProductId: Int,
    val pqpQuantity: Int,
    val pqpPrice: Float,
    val pqpOfferedPrice: Float,
    val pqpLastUpdatedBy: String,
    val pqpCreatedDate: String,
    val pqpLastUpdatedDate: String,
    val product: ProductData,
) : Parcelable
