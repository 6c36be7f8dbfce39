/*
 * Holds one cart line with its quantity and price; unlike the add reply, its user and pricing ids
 * are strings.
 */
package com.solravel.model.cart

data class CartData(
    val cartId : Int,
    val cartProductQuantityPricingId : String,
    val cartUserId : String,
    val cartItemQuantity : Int,
    val cartTotalPrice : Float,
    val cartLastUpdatedBy : String,
    val cartCreatedDate : String,
    val cartLastUpdatedDate : String,
    val item : String
)
