/*
 * Immutable cart entry holding ids, a quantity, a Float total price, three String audit fields and
 * a nested Item.
 */
package com.solravel.model.cart

data class UserCartData(
    val cartId: Int,
    val cartProductQuantityPricingId: Int,
    val cartUserId: Int,
    val cartItemQuantity: Int,
    val cartTotalPrice: Float,
    val cartLastUpdatedBy: String,
    val cartCreatedDate: String,
    val cartLastUpdatedDate: String,
    val item: Item
)
