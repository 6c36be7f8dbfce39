/*
 * Immutable user record in which only the id and email are non-null; names, picture and contact
 * number may be absent.
 */
package com.solravel.model.onboarding

data class UserModelData(val userId: Int,
                         val userFirstName: String?,
                         val userLastName: String?,
                         val userEmailId: String,
                         val userProfilePicture: String?,
                         val userContactNumber: Long?)
