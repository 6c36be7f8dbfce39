/*
 * Wraps an optional DeviceTokenData with status flags; pageNumber is typed Any, so any value type
 * fits it.
 */
package com.solravel.model.onboarding

import com.solravel.model.Status

data class DeviceTokenResponse(
    val data: DeviceTokenData?,
    val message: String,
    val pageNumber: Any,
    val status: Status,
    val success: Boolean,
    val totalCount: Int,
    val validation: Boolean
)
