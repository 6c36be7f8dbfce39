/*
 * Shows the cart's entries in a RecyclerView, one item_cart_product_details row each, and reports
 * a tap on a row's delete icon to the CartDetailsListener passed in. RecyclerView asks
 * getItemCount for the size, inflates rows in onCreateViewHolder, and calls onBindViewHolder. That
 * hands the entry at the position to ViewHolder.bindData, which fills the texts and image and
 * wires the delete click. The adapter only reads the list it is given, so the caller must change
 * the list itself and then notify the adapter.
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
import com.solravel.model.cart.CartDetails
import com.solravel.utils.AppUtils

import java.util.ArrayList

class CartDetailsRecyclerAdapter(
    val context: Context,
    private val cartDetailsList: ArrayList<CartDetails>?,
    private val cartDetailsListener: CartDetailsListener
) : RecyclerView.Adapter<CartDetailsRecyclerAdapter.ViewHolder>() {

    /**
     * Implemented by the screen that owns the cart; it receives the bound CartDetails object
     * itself, not its position, so it must locate the entry in its own list.
     */
    interface CartDetailsListener {
        fun onCartDeleteClicked(cartDetails: CartDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_product_details, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder and the
        // null-safe get below is not reached with a null list.
        return cartDetailsList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position, cartDetailsList?.get(position))
    }

    /**
     * Inner rather than nested so bindData can use the adapter's context and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivCartItemProductImage: ImageView = itemView.findViewById(R.id.ivCartItemProductImage)
        private val tvCartItemProductName = itemView.findViewById<TextView>(R.id.tvCartItemProductName)
        private val ivCartItemDeleteCart: ImageView = itemView.findViewById(R.id.ivCartItemDeleteCart)
        private val tvItemCartUnitsValue = itemView.findViewById<TextView>(R.id.tvItemCartUnitsValue)
        private val tvItemCartQuantity = itemView.findViewById<TextView>(R.id.tvItemCartQuantity)
        private val tvItemCartPrice = itemView.findViewById<TextView>(R.id.tvItemCartPrice)

        fun bindData(position: Int, cartDetails: CartDetails?) {

            tvCartItemProductName.text = cartDetails?.cartProductName
            tvItemCartQuantity.text = cartDetails?.cartProductQuantity.toString()
            // The total is passed through AppUtils.makeFloatTwoDigits before display, while the
            // quantity above is shown with plain toString.
            tvItemCartPrice.text = AppUtils.makeFloatTwoDigits(cartDetails?.cartTotalPrice).toString()
            tvItemCartUnitsValue.text = cartDetails?.cartProductUnits

            // The placeholder drawable is handed to AppUtils.loadImage together with the URL.
            AppUtils.loadImage(context, ivCartItemProductImage, cartDetails?.cartProductImageURL, R.drawable.ic_placeholder)

            // The listener is replaced on every bind, so a recycled row reports the entry it shows
            // now and not one it showed before.
            ivCartItemDeleteCart.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    cartDetails?.let { cartDetailsListener.onCartDeleteClicked(it) }
                }
            })
        }
    }
}
