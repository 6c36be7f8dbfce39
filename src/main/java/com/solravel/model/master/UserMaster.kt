/*
 * Holds a user record with an optional role and an optional address list, and flattens it into a
 * Parcel for Android. writeToParcel and the Parcel constructor must keep the same field order.
 * Nullable strings rely on Parcel's own null handling, while the nullable boolean, role and list
 * each carry a leading presence int. The role and addresses are written inline through their own
 * writeToParcel and read back through their CREATOR objects, so their layouts become part of this
 * one.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class UserMaster(
        val userId: Int,
        val userFirstName: String?,
        val userLastName: String?,
        val userProfilePictureUrl: String?,
        val userEmailId: String,
        val userContactNumber: Long,
        val userIsActive: Boolean?,
        val userLastUpdatedBy: String?,
        val userCreatedDate: String?,
        val userLastUpdatedDate: String?,
        val userRoleMaster: UserRoleMaster?,
        val userAddresses: List<UserAddresses>?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) UserRoleMaster.CREATOR.createFromParcel(parcel) as UserRoleMaster else null,
            if (parcel.readInt() != 0) List(parcel.readInt()) { UserAddresses.CREATOR.createFromParcel(parcel) } else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(userFirstName)
        parcel.writeString(userLastName)
        parcel.writeString(userProfilePictureUrl)
        // The email is the only string read back with !!, so a null here fails on unparcelling.
        parcel.writeString(userEmailId)
        parcel.writeLong(userContactNumber)
        // userIsActive takes up to two ints: false writes 1 then 0, true writes 1 then 1, and null
        // writes only 0, after which the reader moves straight to the next string.
        if (userIsActive != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (userIsActive) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userLastUpdatedBy)
        parcel.writeString(userCreatedDate)
        parcel.writeString(userLastUpdatedDate)
        if (userRoleMaster != null) {
            parcel.writeInt(1)
            // The role's fields follow its flag directly with no length prefix, so the reader must
            // consume exactly what UserRoleMaster writes.
            userRoleMaster.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The list is written as flag, count, then each record; two addresses write 1, 2 and both
        // records, and the reader builds a List of that size calling UserAddresses.CREATOR once
        // per slot. An empty list writes 1, 0 and reads back as empty, not null.
        if (userAddresses != null) {
            parcel.writeInt(1)
            parcel.writeInt(userAddresses.size)
            for (address in userAddresses) {
                address.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserMaster> {
            override fun createFromParcel(parcel: Parcel): UserMaster {
                return UserMaster(parcel)
            }

            override fun newArray(size: Int): Array<UserMaster?> {
                return arrayOfNulls(size)
            }
        }
    }
}
