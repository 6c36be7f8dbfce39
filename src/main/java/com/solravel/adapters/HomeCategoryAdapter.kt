/*
 * Shows home-screen categories as a RecyclerView of image-and-name rows and forwards a tap on a
 * whole row to the HomeCategoryClickListener. Unlike the other adapters, all binding happens in
 * onBindViewHolder itself. It reads the public views of a plain nested ViewHolder that does
 * nothing but look them up once per inflated row.
 */
package com.solravel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.model.category.CategoryHomeAdapterData
import com.solravel.utils.AppUtils

import java.util.ArrayList

class HomeCategoryAdapter(
    val context: Context,
    private val categoryHomeArrayList: ArrayList<CategoryHomeAdapterData>?,
    private val homeCategoryClickListener: HomeCategoryClickListener
) : RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder>() {

    interface HomeCategoryClickListener{
        fun onCategoryClicked(categoryHomeAdapterData: CategoryHomeAdapterData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category_with_imageview, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list is treated as empty, so no row is ever bound.
        return categoryHomeArrayList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoryHomeAdapterData = categoryHomeArrayList?.get(position)
        AppUtils.loadImage(context, holder.ivItemCategory, categoryHomeAdapterData?.categoryPictureUrl, R.drawable.ic_placeholder)
        holder.tvItemCategoryName.text = categoryHomeAdapterData?.categoryName
        // Set on the row's root view on each bind, so a recycled row passes on the category it
        // currently shows.
        holder.itemView.setOnClickListener {
            categoryHomeAdapterData?.let { it1 -> homeCategoryClickListener.onCategoryClicked(it1) }
        }
    }

    /**
     * Nested rather than inner: it only caches view lookups and needs nothing from the adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivItemCategory : ImageView = itemView.findViewById(R.id.ivItemCategory)
        val tvItemCategoryName : TextView = itemView.findViewById(R.id.tvItemCategoryName)
    }
}
