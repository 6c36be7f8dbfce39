/*
 * Shows the product lines of one order, read-only, reusing the cart row layout
 * item_cart_product_details. Each MyOrderInvoiceItems is unwrapped to its productQuantityPricing
 * and that to its product. bindData fills the image, name, pack size, quantity and price from
 * these two levels. There is no click listener, and the layout's delete icon is passed to makeGone
 * on every bind.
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
import com.solravel.model.order.MyOrderInvoiceItems
import com.solravel.utils.AppUtils
import com.solravel.utils.makeGone

import java.util.ArrayList

class MyOrdersItemsAdapter(
    val context: Context,
    private val myOrdersItems: ArrayList<MyOrderInvoiceItems>?
) : RecyclerView.Adapter<MyOrdersItemsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_product_details, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myOrdersItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(myOrdersItems?.get(position))
    }

    /**
     * Inner only for access to the adapter's context.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        private val ivCartItemProductImage: ImageView = itemView.findViewById(R.id.ivCartItemProductImage)
        private val tvCartItemProductName = itemView.findViewById<TextView>(R.id.tvCartItemProductName)
        private val ivCartItemDeleteCart: ImageView = itemView.findViewById(R.id.ivCartItemDeleteCart)
        private val tvItemCartUnitsValue = itemView.findViewById<TextView>(R.id.tvItemCartUnitsValue)
        private val tvItemCartQuantity = itemView.findViewById<TextView>(R.id.tvItemCartQuantity)
        private val tvItemCartPrice = itemView.findViewById<TextView>(R.id.tvItemCartPrice)

        fun bindData(myOrderInvoiceItem: MyOrderInvoiceItems?) {
            // Each step is null-safe, so a missing pricing or product does not throw; the fields
            // that depend on it are filled from null values instead.
            val productQuantityPricing = myOrderInvoiceItem?.productQuantityPricing
            val productData = productQuantityPricing?.product

            AppUtils.loadImage(context, ivCartItemProductImage, productData?.productPictureUrl, R.drawable.ic_placeholder)

            // Pack size text: a pqpQuantity of 500 and a unitName of g give "500 g"; inside the
            // template a null part is written out as the text null.
            tvItemCartUnitsValue.text = "${productQuantityPricing?.pqpQuantity} ${productData?.unitMaster?.unitName}"

            tvItemCartQuantity.text = myOrderInvoiceItem?.invoiceProductItemQuantity.toString()
            // Unlike the cart adapter, the price is not passed through makeFloatTwoDigits; it
            // follows the rupee symbol as the value's plain string form.
            tvItemCartPrice.text = context.getString(R.string.rupee_symbol)+" ${myOrderInvoiceItem?.invoiceProductItemQuantityPrice}"

            // Order lines get no delete action: no listener is set on this icon here.
            ivCartItemDeleteCart.makeGone()
            tvCartItemProductName.text = productData?.productName
        }
    }
}
