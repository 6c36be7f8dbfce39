/*
 * Lists the user's orders, one row each, and reports a tap on a row's view button to
 * MyOrderClickListener with that row's OrderData. onBindViewHolder passes the order at the
 * position to ViewHolder.bindView. That method sets the button listener and then builds each text
 * by joining string resources with order fields. The shown wording therefore depends on the
 * order_no, items and rupee_symbol resources as well as on the data.
 */
package com.solravel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.model.order.OrderData

import java.util.ArrayList

class MyOrdersAdapter(
    val context: Context,
    private val myOrders: ArrayList<OrderData>?,
    private val myOrderClickListener: MyOrderClickListener
) : RecyclerView.Adapter<MyOrdersAdapter.ViewHolder>() {

    interface MyOrderClickListener{
        fun onMyOrderClicked(myOrders: OrderData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_order_recycler_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list means zero rows, so bindView is never called from it.
        return myOrders?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(myOrders?.get(position))
    }

    /**
     * Inner so bindView can read context for string resources and reach the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvItemMyOrderNumber = itemView.findViewById<TextView>(R.id.tvItemMyOrderNumber)
        private val tvItemMyOrderDate = itemView.findViewById<TextView>(R.id.tvItemMyOrderDate)
        private val tvItemMyOrderStatus = itemView.findViewById<TextView>(R.id.tvItemMyOrderStatus)
        private val tvItemMyOrderAddress = itemView.findViewById<TextView>(R.id.tvItemMyOrderAddress)
        private val tvItemMyOrderItemCount = itemView.findViewById<TextView>(R.id.tvItemMyOrderItemCount)
        private val tvItemMyOrderTotalPrice = itemView.findViewById<TextView>(R.id.tvItemMyOrderTotalPrice)
        private val btnItemViewMyOrder = itemView.findViewById<Button>(R.id.btnItemViewMyOrder)

        /**
         * The parameter shadows the adapter's myOrders list; inside this method it is a single
         * order, not the list.
         */
        fun bindView(myOrders: OrderData?) {
            // Set before the null check, so the button always gets a fresh listener on rebind; for
            // a null order a tap does nothing.
            btnItemViewMyOrder.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    myOrders?.let { myOrderClickListener.onMyOrderClicked(it) }
                }
            })
            myOrders?.let {
                val userAddressData = it.userAddress
                // For an orderId of 42 this gives the order_no string, a space, then 42.
                tvItemMyOrderNumber.text = context.getString(R.string.order_no)+" ${it.orderId}"
                tvItemMyOrderDate.text = it.orderCreatedDate.toString()
                tvItemMyOrderStatus.text = it.orderStatus.toString()
                // The parts are joined with single spaces in the order house number, locality,
                // city, state, pincode, with no commas between them.
                tvItemMyOrderAddress.text = "${userAddressData.addressHouseNo} ${userAddressData.addressLocality} ${userAddressData.addressCity} ${userAddressData.addressState} ${userAddressData.pincodeMaster.pincode}"
                // The count is the number of invoice items, not the sum of their quantities; three
                // invoice items give "3 " followed by the items string.
                tvItemMyOrderItemCount.text = "${it.invoiceItems.size} "+ context.getString(R.string.items)
                tvItemMyOrderTotalPrice.text = context.getString(R.string.rupee_symbol)+" ${it.orderTotalAmount}"
            }
        }
    }
}
