/*
 * Wraps a list of OrderData with success, validation, status, count and page fields.
 */
package com.solravel.model.order

import com.solravel.model.Status

data class OrderCreationResponse(
    val validation: Boolean,
    val message: String,
    val data: List<OrderData>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
) {

}
