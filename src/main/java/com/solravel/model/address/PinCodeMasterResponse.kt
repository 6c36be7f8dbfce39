/*
 * Holds a list of PincodeMaster entries plus flags, a message, a Status, a count and page number.
 */
package com.solravel.model.address

import com.solravel.model.Status
import com.solravel.model.master.PincodeMaster

data class PinCodeMasterResponse(
    val validation: Boolean,
    val message: String,
    val data: List<PincodeMaster>,
    val totalCount: Int,
    val success: Boolean,
    val status: Status,
    val pageNumber: String
)
