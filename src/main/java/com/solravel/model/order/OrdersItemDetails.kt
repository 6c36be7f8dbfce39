/*
 * Holds one cart line's ids, product text fields, unit price, and a mutable quantity and total
 * price.
 */
package com.solravel.model.order

data class OrdersItemDetails(
    val cartId: Int,
    val cartProductQuantityPricingId: Int,
    val pqpId: Int,
    val cartUserId: Int,
    var cartProductQuantity: Int,
    var cartTotalPrice: Float,
    val cartProductPQPPrice: Float,
    val cartProductName: String,
    val cartProductImageURL: String,
    val cartProductUnits: String,
)
