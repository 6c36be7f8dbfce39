/*
 * Parcels a role record: writeToParcel stores id, name, active flag and date, and CREATOR rebuilds
 * them in the same order.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class RoleMaster(
        val roleId: Int,
        val roleName: String,
        val roleIsActive: Boolean,
        val roleCreatedDate: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(roleId)
        writeString(roleName)
        // The flag is stored as an int, 1 or 0, and read back as nonzero.
        writeInt(if (roleIsActive) 1 else 0)
        writeString(roleCreatedDate)
    }

    class Creator : Parcelable.Creator<RoleMaster> {
        /**
         * A string read that returns null makes !! throw NullPointerException.
         */
        override fun createFromParcel(source: Parcel): RoleMaster = RoleMaster(
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!
        )
        /**
         * The array starts with nulls for Android to fill.
         */
        override fun newArray(size: Int): Array<RoleMaster?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoleMaster> = Creator()
    }
}
