/*
 * Holds one category record, with an optional picture URL and an optional list of sub-categories;
 * copy() on this data class reuses the same mutable list objects.
 */
package com.solravel.model.master

data class Category(
        val categoryId: Int,
        val categoryName: String,
        val createdUser: String,
        val lastModifiedUser: String,
        val categoryPictureUrl: String?,
        val version: Int,
        val createdDateTime: String,
        val lastModifiedDateTime: String,
        val stocks: MutableList<String>,
        val productSubCategories: MutableList<SubCategory>?
)
