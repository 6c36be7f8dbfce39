/*
 * Models the reply to deleting a cart item: status flags, message, a string payload and paging
 * fields.
 */
package com.solravel.model.cart

import com.solravel.model.Status

data class CartItemDeleteResponse(
    val validation: Boolean,
    val message: String,
    val `data`: String,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
