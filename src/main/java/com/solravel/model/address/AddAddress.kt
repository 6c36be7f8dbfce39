/*
 * Holds one user's new address: numeric ids for user, type and pincode, contact number, text
 * fields, and active and default flags.
 */
package com.solravel.model.address

data class AddAddress(
    val addressUserId: Int,
    val addressTypeId: Int,
    val addressPincodeId: Int,
    val addressContactNumber: Long,
    val addressHouseNo: String,
    val addressCity: String,
    val addressLocality: String,
    val addressName: String,
    val addressOtherType: String,
    val addressState: String,
    val addressLastUpdatedBy: String,
    val addressIsActive: Boolean,
    val addressIsDefault: Boolean
)
