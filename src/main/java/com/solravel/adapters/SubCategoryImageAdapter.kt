/*
 * Shows a list of subcategories, each row an image with its name, and reports taps back through
 * SubCategoryClickListener. RecyclerView asks getItemCount for the row count and creates rows
 * through onCreateViewHolder. It then calls onBindViewHolder, which hands the item at that
 * position to ViewHolder.bindData.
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
import com.solravel.model.master.SubCategory
import com.solravel.utils.AppUtils

class SubCategoryImageAdapter(
    val context: Context?,
    private val subCategoryList: ArrayList<SubCategory>?,
    private val subCategoryClickListener: SubCategoryClickListener
) : RecyclerView.Adapter<SubCategoryImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_category_with_imageview,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows as an empty list with zero rows.
        return subCategoryList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(subCategoryList?.get(position))
    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivItemCategory: ImageView = itemView.findViewById(R.id.ivItemCategory)
        private val tvItemCategoryName: TextView = itemView.findViewById(R.id.tvItemCategoryName)

        /**
         * The click listener is set again on every bind because holders are reused, so a tap
         * reports the item bound most recently.
         */
        fun bindData(subCategory: SubCategory?) {
            AppUtils.loadImage(
                context,
                ivItemCategory,
                subCategory?.subCategoryPictureUrl,
                R.drawable.ic_placeholder
            )
            tvItemCategoryName.text = subCategory?.subCategoryName
            itemView.setOnClickListener {
                // A null item still gets a row but its taps are ignored.
                if (subCategory != null) {
                    subCategoryClickListener.onSubCategoryClicked(subCategory)
                }
            }
        }
    }

    interface SubCategoryClickListener {
        fun onSubCategoryClicked(subCategory: SubCategory)
    }
}
