/*
 * Carries the device name, token and IMEI, all as non-null strings.
 */
package com.solravel.model.onboarding

data class DeviceTokenRequest(
    val udmUserDevice : String,
    val udmUserDeviceToken : String,
    val udmDeviceIMEI : String
)
