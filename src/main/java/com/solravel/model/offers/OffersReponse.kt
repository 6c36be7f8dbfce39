/*
 * Carries one page of offers with its total count, status flags and page number as text.
 */
package com.solravel.model.offers

import com.solravel.model.Status

data class OffersReponse(
    val validation: Boolean,
    val message: String,
    val data: List<OffersData>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
