/*
 * Sub-category id, name and picture URL plus a selection flag, carried across screens as a
 * Parcelable. The Parcel constructor and writeToParcel must keep one field order (id, name,
 * picture URL, flag) because the parcel stores bare values with no keys. CREATOR builds each
 * instance through that constructor.
 */
package com.solravel.model.master;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-category of a category. subCategoryIsSelected is local screen state, not sent by the
 * backend.
 */
public class SubCategory implements Parcelable {

    private int subCategoryId;
    private String subCategoryName;
    private String subCategoryPictureUrl;
    private boolean subCategoryIsSelected;

    protected SubCategory(Parcel in) {
        subCategoryId = in.readInt();
        // readString gives back null when null was written, so the name and picture URL may be
        // null after a round trip.
        subCategoryName = in.readString();
        subCategoryPictureUrl = in.readString();
        // The flag travels as an int: it is written as 1 or 0, and any non-zero value read back
        // counts as true.
        subCategoryIsSelected = in.readInt() != 0;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryPictureUrl() {
        return subCategoryPictureUrl;
    }

    public boolean getSubCategoryIsSelected() {
        return subCategoryIsSelected;
    }

    public void setSubCategoryIsSelected(boolean subCategoryIsSelected) {
        this.subCategoryIsSelected = subCategoryIsSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subCategoryId);
        dest.writeString(subCategoryName);
        dest.writeString(subCategoryPictureUrl);
        dest.writeInt(subCategoryIsSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
