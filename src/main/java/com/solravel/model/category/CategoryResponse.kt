/*
 * Holds one page of categories with the total count, message, status and success and validation
 * flags.
 */
package com.solravel.model.category

import com.solravel.model.Status
import com.solravel.model.master.Category

/**
 * pageNumber is a String, while totalCount is an Int.
 */
data class CategoryResponse(
    val validation: Boolean,
    val message: String,
    val data: List<Category>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
