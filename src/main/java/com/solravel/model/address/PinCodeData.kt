/*
 * Pairs a pincode's display name with its numeric id.
 */
package com.solravel.model.address

data class PinCodeData(
    val pinCodeName: String,
    val pinCodeId: Int
)
