/*
 * A unit's id and name as a Parcelable; writeToParcel and Creator keep the same order, id then
 * name.
 */
package com.solravel.model.master

import android.os.Parcel
import android.os.Parcelable

data class UnitMaster(
        val unitId: Int,
        val unitName: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(unitId)
        writeString(unitName)
    }

    class Creator : Parcelable.Creator<UnitMaster> {
        override fun createFromParcel(source: Parcel): UnitMaster = UnitMaster(
                source.readInt(),
                source.readString()!!
        )
        override fun newArray(size: Int): Array<UnitMaster?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnitMaster> = Creator()
    }
}
