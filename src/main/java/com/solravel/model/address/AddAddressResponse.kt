/*
 * Holds one UserAddressData result along with flags, a message, a Status, a count and a page
 * number.
 */
package com.solravel.model.address

import com.solravel.model.Status

data class AddAddressResponse(
    val validation: Boolean,
    val message: String,
    val data: UserAddressData,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
