/*
 * Holds one page of subcategories with the total count, message, status and success and validation
 * flags.
 */
package com.solravel.model.category

import com.solravel.model.Status
import com.solravel.model.master.SubCategory

/**
 * Has the same fields as CategoryResponse, but data holds SubCategory items.
 */
data class SubCategoryResponse(
    val validation: Boolean,
    val message: String,
    val data: List<SubCategory>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
