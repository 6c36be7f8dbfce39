/*
 * Groups invoice line items with the customer, payment mode, shipping address, totals, tax and
 * status of one order.
 */
package com.solravel.model.order

data class OrderCreation(
    val invoiceItems: List<InvoiceItems>,
    val orderCustomerId: Int,
    val orderIsPaid: Boolean,
    val orderItemQuantity: Int,
    val orderLastUpdatedBy: String,
    val orderPaymentModeId: Int,
    val orderShippingAddressId: Int,
    val orderTotalAmount: Float,
    val orderTotalTax: Int,
    val orderStatus : String
) {


}
