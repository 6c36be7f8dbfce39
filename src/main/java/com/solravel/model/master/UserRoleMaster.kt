/*
 * Models a user-role record that Gson reads from JSON and that passes between Android components
 * as a Parcelable; writeToParcel and CREATOR must match field by field.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserRoleMaster (

	@SerializedName("urmId") 			val urmId : Int,
	@SerializedName("urmCreatedDate") 	val urmCreatedDate : String,
	@SerializedName("roleMaster") 		val roleMaster : RoleMaster
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(urmId)
		parcel.writeString(urmCreatedDate)
		// The RoleMaster is written inline, so createFromParcel reads it last, after the id and
		// the date.
		roleMaster.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<UserRoleMaster> {
			override fun createFromParcel(parcel: Parcel): UserRoleMaster {
				return UserRoleMaster(
					parcel.readInt(),
					parcel.readString()!!,
					RoleMaster.CREATOR.createFromParcel(parcel)
				)
			}

			override fun newArray(size: Int): Array<UserRoleMaster?> {
				return arrayOfNulls(size)
			}
		}
	}
}
