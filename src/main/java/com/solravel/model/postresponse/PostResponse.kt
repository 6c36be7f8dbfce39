/*
 * Holds a response's validation and success flags, message, string data, total count, status and
 * page number.
 */
package com.solravel.model.postresponse

import com.solravel.model.Status

data class PostResponse(
    val validation: Boolean,
    val message: String,
    val data: String,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
