/*
 * Carries one page of user addresses, plus the counts and flags reported with it.
 */
package com.solravel.model.address

import com.solravel.model.Status

data class UserAddressResponse(
    val validation: Boolean,
    val message: String,
    val data: List<UserAddressData>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
