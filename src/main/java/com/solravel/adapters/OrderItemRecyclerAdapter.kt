/*
 * Lists the lines of an order with name, units, unit price, quantity and total, and lets the user
 * delete a line or change its quantity. Quantity is changed by tapping the left or right padding
 * zone of one text view. Each ViewHolder keeps its bound OrdersItemDetails and a counter. A
 * quantity change runs setCounter, then updatePrices, which writes the new quantity and total into
 * that same object and passes it to onItemUpdate. Delete passes the bound object to onItemDelete.
 */
package com.solravel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solravel.R
import com.solravel.model.order.OrdersItemDetails
import com.solravel.utils.AppUtils
import kotlinx.android.synthetic.main.item_order_address_product_listing.view.*

class OrderItemRecyclerAdapter(val context: Context?, private val orderItemDetailsArrayList: ArrayList<OrdersItemDetails>?, internal val orderItemClickListener: OrderItemClickListener):
    RecyclerView.Adapter<OrderItemRecyclerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_address_product_listing, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = orderItemDetailsArrayList?.size?:0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(orderItemDetailsArrayList?.get(position))
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Current quantity of the bound line; when cartProductQuantity is null, bindData leaves
         * whatever value this holder already had.
         */
        internal var counter = 1
        private val tvItemOrderAddressProductName = itemView.tvItemOrderAddressProductName
        private val tvItemOrderAddressTotalAmount = itemView.tvItemOrderAddressTotalAmount
        internal val tvItemOrderProductPriceIncrementerAndDecrementer = itemView.tvItemOrderProductPriceIncrementerAndDecrementer
        private val tvItemOrderTotalPrice = itemView.tvItemOrderTotalPrice
        private val tvItemOrderAddressUnits = itemView.tvItemOrderAddressUnits
        private val ivItemOrderAddressDeleteOrder = itemView.ivItemOrderAddressDeleteOrder
        /**
         * Unit price that updatePrices multiplies by the counter; it becomes null when the data or
         * its price is null.
         */
        private var productOfferedPrice: Float? = 0.toFloat()
        /**
         * Kept so both callbacks receive the very object whose quantity and total updatePrices
         * changes.
         */
        internal var ordersItemDetails: OrdersItemDetails? = null



        fun bindData(data: OrdersItemDetails?){
            ordersItemDetails = data
                tvItemOrderAddressProductName.text = data?.cartProductName
                tvItemOrderAddressUnits.text = data?.cartProductUnits
                tvItemOrderAddressTotalAmount.text = (data?.cartProductPQPPrice).toString()
                tvItemOrderTotalPrice.text = AppUtils.makeFloatTwoDigits(data?.cartTotalPrice)
                tvItemOrderProductPriceIncrementerAndDecrementer.text = data?.cartProductQuantity.toString()
                productOfferedPrice = data?.cartProductPQPPrice
                data?.cartProductQuantity?.let { counter = it }


            // Reports the line currently bound to this holder; nothing is sent while it is null.
            ivItemOrderAddressDeleteOrder.setOnClickListener {
                orderItemClickListener.onItemDelete(ordersItemDetails?:return@setOnClickListener)
            }

            tvItemOrderProductPriceIncrementerAndDecrementer.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent): Boolean {

                    // here check for action up.
                    if (event.action == MotionEvent.ACTION_UP) {
                        // get the position of the plus & minus buttons to calculate width.
                        val location = IntArray(2)
                        // The zones are computed in screen coordinates so they can be compared
                        // with rawX: with the view's left edge at 100 and totalPaddingLeft 40, a
                        // tap at rawX 130 falls in the minus zone.
                        tvItemOrderProductPriceIncrementerAndDecrementer.getLocationOnScreen(location)
                        // get the touch coordinates.
                        if (event.rawX <= location[0] + tvItemOrderProductPriceIncrementerAndDecrementer.totalPaddingLeft) {
                            // minus button is clicked.
                            if (counter > 1) {
                                // Decrements only above 1, so touch input never drops the quantity
                                // below one.
                                counter--
                                setCounter()
                            }
                            // Minus-zone taps are consumed even at quantity 1, so they never reach
                            // the plus check.
                            return true
                        }

                        // get the position of plus button here.
                        if (event.rawX >= location[0] + tvItemOrderProductPriceIncrementerAndDecrementer.width - tvItemOrderProductPriceIncrementerAndDecrementer.totalPaddingRight) {
                            // plus button is clicked.
                            if (counter < 15) {
                                // increment by one.
                                counter++;
                                // Reached only when rawX is at least left + width -
                                // totalPaddingRight, for example 100 + 300 - 40 = 360, and the
                                // counter is under 15, which caps the quantity.
                                setCounter()
                            }
                        }

                    }
                    // Every event is consumed, including down and move events, and taps between
                    // the two zones change nothing.
                    return true
                }
            })




        }


        internal fun setCounter() {
            tvItemOrderProductPriceIncrementerAndDecrementer.text = counter.toString()
            updatePrices()
        }

        fun updatePrices(){
            // Total is quantity times unit price, e.g. 3 × 12.5 = 37.5. It needs a non-null unit
            // price from bindData.
            val product = (counter*productOfferedPrice!!)
            tvItemOrderTotalPrice.text = AppUtils.makeFloatTwoDigits(product)
            // The model is updated before the callback, so the listener sees the new quantity and
            // total; with no bound item the update callback is skipped.
            ordersItemDetails?.cartProductQuantity = counter
            ordersItemDetails?.cartTotalPrice = product
            orderItemClickListener.onItemUpdate(ordersItemDetails?:return)
        }


    }




    // The host implements this to act on deletions and quantity changes; each call gets the
    // holder's bound item.
    interface OrderItemClickListener{
        fun onItemDelete(ordersItemDetails: OrdersItemDetails)
        fun onItemUpdate(ordersItemDetails: OrdersItemDetails)


    }
}
