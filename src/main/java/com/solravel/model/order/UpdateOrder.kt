/*
 * Groups the values for changing one existing order, chosen by orderId and orderCustomerId.
 */
package com.solravel.model.order

/**
 * orderItemQuantity is held as a String, while the totals are Float.
 */
data class UpdateOrder(
    val orderCustomerId: Int,
    val orderId: Int,
    val orderIsPaid: Boolean,
    val orderItemQuantity: String,
    val orderLastUpdatedBy: String,
    val orderPaymentModeId: Int,
    val orderShippingAddressId: Int,
    val orderStatus: String,
    val orderTotalAmount: Float,
    val orderTotalTax: Float
)
