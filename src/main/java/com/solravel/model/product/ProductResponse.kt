/*
 * Wraps a list of products with its total count, validation and success flags, status and page
 * number.
 */
package com.solravel.model.product

import com.solravel.model.Status

data class ProductResponse(val validation: Boolean, val message: String, val data: List<ProductData>,
                           val totalCount: Int, val success: Boolean, val status: Status,
                           val pageNumber: String)
