/*
 * One line item of an OrderCreation: quantity, unit price and pricing id.
 */
package com.solravel.model.order

data class InvoiceItems(
    val invoiceProductItemQuantity: Int,
    val invoiceProductItemQuantityPrice: Float,
    val invoiceProductQuantityPricingId: Int
)
