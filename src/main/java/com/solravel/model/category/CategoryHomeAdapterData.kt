/*
 * Carries one category's id, optional name and picture URL, and its nullable subcategories.
 */
package com.solravel.model.category

import android.os.Parcelable
import com.solravel.model.master.SubCategory
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryHomeAdapterData(
    val categoryId: Int,
    val categoryName: String?,
    val categoryPictureUrl: String?,
    val subCategory: List<SubCategory>?
) : Parcelable
