/*
 * Immutable value pairing a user id and record id with a device name, its token, and an updater
 * string.
 */
package com.solravel.model.onboarding

data class UpdateDeviceToken(
        val udmId: Int,
        val udmUserId: Int,
        val udmUserDevice: String,
        val udmUserDeviceToken: String,
        val udmLastUpdatedBy: String
)
