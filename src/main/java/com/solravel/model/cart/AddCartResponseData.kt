/*
 * Holds a stored cart record; its dates, updater, user and pricing references are all plain
 * strings.
 */
package com.solravel.model.cart

data class AddCartResponseData(
    val cartId: Int,
    val cartProductQuantityPricingId: Int,
    val cartUserId: Int,
    val cartTotalPrice: Float,
    val cartLastUpdatedBy: String,
    val cartCreatedDate: String,
    val cartLastUpdatedDate: String,
    val userMaster: String,
    val productQuantityPricing: String
)
