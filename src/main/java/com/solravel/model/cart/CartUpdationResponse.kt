/*
 * Models the reply to a cart update: the same envelope as the delete reply, but with a CartData
 * payload.
 */
package com.solravel.model.cart

import com.solravel.model.Status

data class CartUpdationResponse(
    val validation: Boolean,
    val message: String,
    val `data`: CartData,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
