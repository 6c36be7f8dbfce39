/*
 * Describes one device entry tied to a user id, with created and updated audit fields; only the
 * token can be reassigned after construction.
 */
package com.solravel.model.onboarding

data class DeviceTokenData(
    val udmCreatedDate: String,
    val udmCreatedUserIpAddress: String,
    val udmDeviceIMEI: String,
    val udmId: Int?,
    val udmLastUpdatedBy: String,
    val udmLastUpdatedDate: String,
    val udmUpdatedUserIpAddress: String,
    val udmUserDevice: String,
    var udmUserDeviceToken: String?,
    val udmUserId: Int
)
