/*
 * Shows sub-categories as text chips whose background and text colour follow each item's
 * subCategoryIsSelected flag, and forwards taps to SubCategoryListener. The adapter never changes
 * that flag itself, so the styling only changes when its owner updates the flags and notifies the
 * adapter.
 */
package com.solravel.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.model.master.SubCategory

class SubCategoryAdapter(
    val context: Context,
    private val subCategoryList: ArrayList<SubCategory>?,
    private val subCategoryListener: SubCategoryListener
) : RecyclerView.Adapter<SubCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sub_category_with_tv, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subCategory = subCategoryList?.get(position)
        holder.tvItemSubCategoryName.text = subCategory?.subCategoryName


        // Both branches set the background and the text colour, so a recycled view takes on the
        // current item's look.
        if (subCategory != null) {
            if (subCategory.subCategoryIsSelected) {
                holder.tvItemSubCategoryName.background = ContextCompat.getDrawable(context, R.drawable.btn_filter)
                holder.tvItemSubCategoryName.setTextColor(Color.WHITE)
            } else {
                holder.tvItemSubCategoryName.background = ContextCompat.getDrawable(context, R.drawable.btn_selected_button)
                holder.tvItemSubCategoryName.setTextColor(Color.BLACK)
            }
        }

        // The listener captures the item bound at this position, so it is replaced on every bind.
        holder.itemView.setOnClickListener {
            if (subCategory != null) {
                subCategoryListener.onSubCategoryClicked(subCategory)
            }

        }

    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return subCategoryList?.size ?: 0
    }

    interface SubCategoryListener {
        fun onSubCategoryClicked(subCategory: SubCategory)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemSubCategoryName: TextView

        init {
            tvItemSubCategoryName = itemView.findViewById(R.id.tvItemSubCategoryName)
        }
    }
}
