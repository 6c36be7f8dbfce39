/*
 * Wraps a UserCartData list with validation and success flags, a Status, a total count and a page
 * number stored as a String.
 */
package com.solravel.model.cart

import com.solravel.model.Status

data class UserCartResponse(
    val validation: Boolean,
    val message: String,
    val data: List<UserCartData>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
