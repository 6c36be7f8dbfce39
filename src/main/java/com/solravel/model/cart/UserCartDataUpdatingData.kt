/*
 * Carries the same fields as UserCartData except the two date strings and the nested Item.
 */
package com.solravel.model.cart

data class UserCartDataUpdatingData(
    val cartId: Int,
    val cartProductQuantityPricingId: Int,
    val cartUserId: Int,
    val cartItemQuantity: Int,
    val cartTotalPrice: Float,
    val cartLastUpdatedBy: String
)
