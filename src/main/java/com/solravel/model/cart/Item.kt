/*
 * Holds one priced quantity option of a product, with its price, offered price, audit strings and
 * full ProductData.
 */
package com.solravel.model.cart

import com.solravel.model.product.ProductData

data class Item(
    val pqpId: Int,
    val pqpProductId: Int,
    val pqpQuantity: Int,
    val pqpPrice: Float,
    val pqpOfferedPrice: Float,
    val pqpLastUpdatedBy: String,
    val pqpCreatedDate: String,
    val pqpLastUpdatedDate: String,
    val product: ProductData
)
