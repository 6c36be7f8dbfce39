/*
 * Holds an add-to-cart reply: success and validation flags, a message, status, counts and the
 * created cart record.
 */
package com.solravel.model.cart

import com.solravel.model.Status

data class AddCartResponse(
    val validation: Boolean,
    val message: String,
    val data: AddCartResponseData,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String,
)
