/*
 * Holds the fields sent to add an item: user, pricing entry, quantity and price.
 */
package com.solravel.model.cart

data class AddToCart(
    val cartUserId : Int,
    val cartProductQuantityPricingId : Int,
    val cartItemQuantity : Int,
    val cartTotalPrice : Float,
    val cartLastUpdatedBy : String,
)
