/*
 * Registration input whose five fields are all non-null.
 */
package com.solravel.model.onboarding

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserRegistration(
    val userContactNumber: Long,
    val userEmailId: String,
    val userFirstName: String,
    val userLastName: String,
    val userPassword: String

    ) : Parcelable
