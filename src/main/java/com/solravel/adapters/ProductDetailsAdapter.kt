/*
 * Binds products to RecyclerView rows where the user picks a pack size from a spinner, sets a
 * quantity with a touch-driven counter, and sees unit and total prices. The adapter keeps the full
 * list and a filtered view of it, and getItemCount and onBindViewHolder read only the filtered
 * view, which getFilter replaces by product-name match. Each ViewHolder stores the prices and
 * quantity id of the selected spinner entry, and setCounter and updatePrices combine these with
 * the counter into displayed text. Row taps and add-button taps go to ProductItemClickListener.
 */
package com.solravel.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.model.cart.AddToCart
import com.solravel.model.product.ProductAdapterData
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector

import java.util.Locale

class ProductDetailsAdapter(
    val context : Context,
    private val productAdapterData: ArrayList<ProductAdapterData>?,
    val productItemClickListener: ProductItemClickListener
) :
    RecyclerView.Adapter<ProductDetailsAdapter.ViewHolder>(),
    Filterable {

    /**
     * Callbacks for the host: onProductClicked gets the bound product when its row is tapped, and
     * onAddClicked gets a cart entry built from the row's selected quantity id, counter and total,
     * plus the position it was bound at.
     */
    interface ProductItemClickListener {
        fun onProductClicked(productAdapterData: ProductAdapterData)
        fun onAddClicked(productAdapterData: AddToCart, position: Int)
    }

    /**
     * Starts as the same list reference as productAdapterData, so every product is shown until a
     * filter result replaces it in publishResults.
     */
    private var productAdapterDataFilteredArrayList: List<ProductAdapterData>? = productAdapterData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_product_details, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes the filtered view, so position refers to the current filtered list, not the full
        // one.
        val product: ProductAdapterData? = productAdapterDataFilteredArrayList?.get(position)
        holder.bindData(product, position)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows instead of an exception.
        return productAdapterDataFilteredArrayList?.size ?: 0
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()

                // An empty query hands back the original full list itself, restoring every
                // product; any other query builds a new list.
                val filteredResults = if (charString.isEmpty()) {
                    productAdapterData
                } else {
                    val filteredList: MutableList<ProductAdapterData> = ArrayList()
                    if (productAdapterData != null) {
                        for (data in productAdapterData) {

                            // Case-insensitive substring match with both sides lowercased in
                            // Locale.ENGLISH, so results do not vary with the device locale; for
                            // example, the query "App" matches "Green apple".
                            if (data.productName.toLowerCase(Locale.ENGLISH)
                                    .contains(charString.toLowerCase(Locale.ENGLISH))
                            ) {
                                filteredList.add(data)
                            }
                        }
                    }
                    filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = filteredResults
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: Filter.FilterResults
            ) {

                // The result replaces the displayed list as a whole, and notifyDataSetChanged
                // redraws every row because no per-item difference is computed.
                productAdapterDataFilteredArrayList =
                    filterResults.values as ArrayList<ProductAdapterData>
                notifyDataSetChanged()

            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivItemProductDetailsPicture: ImageView =
            itemView.findViewById(R.id.ivItemProductDetailsPicture)
        private val tvItemProductDetailsTitle: TextView =
            itemView.findViewById(R.id.tvItemProductDetailsTitle)
        val tvItemProductDetailsProductPrice: TextView =
            itemView.findViewById(R.id.tvItemProductDetailsProductPrice)
        val tvItemProductDetailsOfferedPrice: TextView =
            itemView.findViewById(R.id.tvItemProductDetailsProductOfferedPrice)
        private val tvItemProductDetailsAdd: Button =
            itemView.findViewById(R.id.btnItemProductDetailsAdd)
        val spGeneral: Spinner = itemView.findViewById(R.id.spGeneral)

        val tvIncrementerDecrementer: TextView =
            itemView.findViewById(R.id.tvItemProductAdditionDeletion)
        val tvItemProductDetailsTotalPrice: TextView =
            itemView.findViewById(R.id.tvItemProductDetailsTotalPrice)
        private val appCompatRatingBar: AppCompatRatingBar =
            itemView.findViewById(R.id.appCompatRatingBar)
        /**
         * Quantity picked by the user, kept between 0 and 15 by the touch handler. It lives on the
         * holder, and bindData resets it for the product it binds.
         */
        var counter = 0
        /**
         * Price state for the selected pack, written by the spinner listener and read by
         * updatePrices and the add button.
         */
        var productPrice: Float? = 0F
        var productQuantityId: Int? = 0
        var productOfferedPrice: Float? = 0F
        var productActualPrice: Float? = 0F

        /**
         * Counter times the selected actual price, computed in updatePrices but never displayed.
         */
        private var totalActualProductPrice: Float? = 0.0F

        fun bindData(product: ProductAdapterData?, position: Int) {

            tvItemProductDetailsTitle.text = product?.productName

            if (product != null) {
                appCompatRatingBar.rating = product.productRating.toFloat()
            }
            AppUtils.loadImage(
                context, ivItemProductDetailsPicture, product?.productPictureUrl, R.drawable.ic_placeholder
            )

            // There is one spinner entry per productQuantityList item, and the same index is used
            // in the parallel price and quantity-id lists.
            val productQuantityAdapter: ArrayAdapter<String>? =
                product?.productQuantityList?.let {
                    ArrayAdapter(context, R.layout.dropdown_textview,
                        it
                    )
                }
            productQuantityAdapter?.setDropDownViewResource(R.layout.dropdown_textview)
            spGeneral.adapter=productQuantityAdapter
            // Runs when the spinner settles on an entry, including its first selection, and copies
            // that entry's offered price, actual price and quantity id into the holder before
            // recomputing totals. The parallel lists are read at selectedItemPosition, so each
            // needs at least as many items as productQuantityList.
            spGeneral.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
                ) {
                    // A NullPointerException here, including one from updatePrices, is printed and
                    // swallowed, so the holder keeps whatever was assigned before the failure.
                    try {
                        productOfferedPrice = product?.productUnitOfferedPriceList?.get(spGeneral.selectedItemPosition)
                        productActualPrice = product?.productUnitPriceList?.get(spGeneral.selectedItemPosition)

                        tvItemProductDetailsProductPrice.text = productActualPrice.toString()
                        tvItemProductDetailsOfferedPrice.text = productOfferedPrice.toString()

                        productPrice =product?.productUnitOfferedPriceList?.get(spGeneral.selectedItemPosition)

                        productQuantityId =product?.productQuantityIdList?.get(spGeneral.selectedItemPosition)

                        updatePrices()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }

            tvItemProductDetailsAdd.setOnClickListener {
                // A zero counter blocks adding and shows a toast instead.
                if (counter == 0) {
                    Toast.makeText(context, context.getString(R.string.please_add_quantity), Toast.LENGTH_SHORT).show()
                } else {

                    // setCounter keeps this text equal to counter, so the text is a whole number
                    // that toInt can parse.
                    val quantity = tvIncrementerDecrementer.text.toString()

                    // The total is taken back from the displayed total text through
                    // convertNumberToCurrency rather than recomputed from counter and price.
                    val totalPrice = AppUtils.convertNumberToCurrency(tvItemProductDetailsTotalPrice.text.toString())

                    // No cart entry is built when productQuantityId is null, and the listener is
                    // then not called.
                    val cart = productQuantityId?.let { quantityID ->
                        AddToCart(
                            SharedPreferenceConnector.getUserID(context),
                            quantityID,
                            quantity.toInt(),
                            totalPrice.toFloat(),
                            SharedPreferenceConnector.getUserName(context)
                        )
                    }
                    if (cart != null) {
                        productItemClickListener.onAddClicked(cart, position)
                    }
                }
            }

            // Shows the counter from 0 and recomputes totals before any touch arrives.
            counter = 0
            // On a newly created holder both prices are still 0F, so the first totals shown are
            // zero until the spinner selection fills in real prices.
            setCounter()
            // Treats the counter text as a stepper. An ACTION_UP inside the left compound padding
            // decrements, one inside the right padding increments, and one in the middle does
            // nothing. rawX is in screen coordinates, so it is compared with the view's on-screen
            // left edge. For example, with the view at x=100, width 200 and both total paddings
            // 40, rawX 130 decrements, rawX 270 increments and rawX 200 changes nothing.
            tvIncrementerDecrementer.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(p0: View?, motionEvent: MotionEvent): Boolean {
                    // Index 0 of the array filled by getLocationOnScreen is the x coordinate.
                    val DRAWABLE_LEFT = 0

                    if (motionEvent.action == MotionEvent.ACTION_UP) {

                        val location = IntArray(2)
                        tvIncrementerDecrementer.getLocationOnScreen(location)

                        //Check for clicks on Drawable LEFT.
                        if (motionEvent.rawX <= location[DRAWABLE_LEFT] + tvIncrementerDecrementer.totalPaddingLeft) {
                            if (counter > 0)
                                --counter
                            setCounter()
                            return true
                        } else if (motionEvent.rawX >= location[DRAWABLE_LEFT] + tvIncrementerDecrementer.width - tvIncrementerDecrementer.totalPaddingRight) {
                            if (counter < 15)
                                ++counter
                            setCounter()
                        }
                    }
                    // Every event, including ACTION_DOWN and moves, is consumed.
                    return true
                }
            })

            itemView.setOnClickListener {
                if (product != null) {
                    productItemClickListener.onProductClicked(product)
                }
            }

        }

        /**
         * Called after every counter change so that the shown quantity and total stay in step.
         */
        fun setCounter() {

            tvIncrementerDecrementer.text = counter.toString()
            updatePrices()
        }

        fun updatePrices() {
            // Both totals scale the unit prices by counter; for example, counter 3 with offered
            // price 2.5 gives a total offered price of 7.5, which is then passed to
            // makeFloatTwoDigits.
            totalActualProductPrice = counter * productActualPrice!!
            val totalOfferPrice = counter * productOfferedPrice!!

            // Replaces the unformatted price text that the spinner listener wrote with toString.
            tvItemProductDetailsProductPrice.text = AppUtils.makeFloatTwoDigits(productActualPrice)
            tvItemProductDetailsOfferedPrice.text = AppUtils.makeFloatTwoDigits(productOfferedPrice)
            tvItemProductDetailsTotalPrice.text = AppUtils.makeFloatTwoDigits(totalOfferPrice)
        }


    }
}
