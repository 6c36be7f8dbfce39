/*
 * Response envelope that wraps one UserMaster with validation and success flags, a Status, a
 * message and paging fields.
 */
package com.solravel.model.onboarding

import com.solravel.model.Status
import com.solravel.model.master.UserMaster

data class UserRegistrationResponse(
        val validation: Boolean,
        val message: String,
        val data: UserMaster,
        val totalCount: Int,
        val success: Boolean,
        val status: Status,
        val pageNumber: String
)
