/*
 * Full-screen view of one offer: it shows the product name, description, unit and image, and lets
 * the user pick a quantity from 1 to 15 by tapping the left or right end of the quantity text. The
 * total shown is always the quantity times the offered price. onViewCreated first reads the user
 * id and name from shared preferences, then fills the views, wires the listeners and draws the
 * first total. This order matters because all three steps reach their views through requireView.
 * The add button builds an AddToCart from the id, name, quantity and shown total, and hands it to
 * the listener.
 */
package com.solravel.utils.dialogutils.offerselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText
import com.solravel.R
import com.solravel.model.cart.AddToCart
import com.solravel.model.offers.OffersAdapterData
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.dialogutils.FullScreenDialogFragment

class DetailedOfferDialog(
    title: String,
    private val offersAdapterData: OffersAdapterData,
    private val offerProductItemAdditionListener: OfferProductItemAdditionListener
) : FullScreenDialogFragment(title) {
    /**
     * Selected quantity, kept between 1 and 15 by the touch listener. It starts at 1, so the first
     * total equals one offered price.
     */
    private var counter = 1
    /**
     * Overwritten in onViewCreated. If there is no context, it and userName stay null, and the add
     * button then sends nothing.
     */
    private var userId: Int? = 0
    private var userName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment adds the returned view itself.
        return inflater.inflate(R.layout.dialog_detailed_offers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId = context?.let { SharedPreferenceConnector.getUserID(it) }
        userName = context?.let { SharedPreferenceConnector.getUserName(it) }
        // These calls use requireView, which only works after onCreateView has returned a view, so
        // they cannot be moved into onCreate.
        setupUI()
        setUpClickListener()
        updatePrices()
    }

    private fun setUpClickListener() {
        requireView().findViewById<Toolbar>(R.id.dialogToolBar).setNavigationOnClickListener {
            dismiss()
        }
        // Tapping the left drawable decreases the quantity, the right drawable increases it
        requireView().findViewById<TextView>(R.id.tvOfferQuantity).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Screen position of the quantity view, matched against event.rawX, which is also
                // in screen coordinates.
                val coordinates = IntArray(2)
                requireView().findViewById<TextView>(R.id.tvOfferQuantity)
                    .getLocationOnScreen(coordinates)
                // The left edge plus totalPaddingLeft marks the end of the left drawable area.
                // Example: view at x=100 with totalPaddingLeft 48 gives 148, so a tap at rawX 140
                // decreases the quantity.
                val absXLeft = (coordinates[0]
                        + requireView().findViewById<TextView>(R.id.tvOfferQuantity).totalPaddingLeft)
                if (event.rawX <= absXLeft) {
                    // At 1 the counter stays put, but setCounter still redraws.
                    if (counter > 1) {
                        counter -= 1
                    }
                    setCounter()
                    // Returning here skips the right-edge check for the same tap.
                    return@setOnTouchListener true
                }
                // The right edge minus totalPaddingRight. Example: x=100, width 300, padding 48
                // gives 352, so a tap at rawX 360 increases the quantity.
                val absXRight = ((coordinates[0] + requireView().findViewById<TextView>(
                    R.id.tvOfferQuantity
                ).width)
                        - requireView().findViewById<TextView>(R.id.tvOfferQuantity).totalPaddingRight)
                if (event.rawX >= absXRight) {
                    // Upper bound of 15; a tap at the cap leaves the counter unchanged.
                    if (counter < 15) {
                        counter += 1
                    }
                    setCounter()
                }
            }
            // Every event is consumed, including taps in the middle and non-UP events, so the
            // view's own touch handling never receives them.
            true
        }
        requireView().findViewById<AppCompatButton>(R.id.btbAdd).setOnClickListener {
            // cart stays null unless both the id and the name are present, in which case the click
            // does nothing.
            var cart: AddToCart? = null
            if (userId != null && userName != null) {
                cart = AddToCart(
                    cartUserId = userId!!,
                    cartProductQuantityPricingId = offersAdapterData.offerProductQuantityPricingId,
                    cartItemQuantity = counter,
                    cartTotalPrice = requireView().findViewById<TextView>(R.id.tvOfferTotalPrice).text.toString().toFloat(),
                    cartLastUpdatedBy = userName!!
                )
            }
            if (cart != null) {
                offerProductItemAdditionListener.onOfferProductAddition(cart)
            }
        }
    }

    /**
     * Both touch branches go through here, so the quantity text and the total always update
     * together.
     */
    private fun setCounter() {
        requireView().findViewById<TextView>(R.id.tvOfferQuantity).text = counter.toString()
        updatePrices()
    }

    /**
     * Public, and it relies on requireView, so calling it before the view exists or after it is
     * destroyed throws IllegalStateException.
     */
    fun updatePrices() {

        // Example: counter 3 and pqpOfferedPrice 49.5 give 148.5, which then passes through
        // makeFloatTwoDigits and convertNumberToCurrency before display.
        val offerPrice = counter * offersAdapterData.pqpOfferedPrice
        requireView().findViewById<TextView>(R.id.tvOfferTotalPrice)
            .setText(
                AppUtils.convertNumberToCurrency(
                    AppUtils.makeFloatTwoDigits(offerPrice).toString()
                )
            )
    }

    private fun setupUI() {
        requireView().findViewById<Toolbar>(R.id.dialogToolBar).title = getTitle()
        requireView().findViewById<TextView>(R.id.tvOfferProductName).text =
            offersAdapterData.productName
        requireView().findViewById<TextView>(R.id.tvOfferProductDescription).text =
            offersAdapterData.productDescription
        requireView().findViewById<TextInputEditText>(R.id.tieOfferProductQuantity)
            .setText(offersAdapterData.productUnit)
        AppUtils.loadImage(
            context,
            requireView().findViewById<ImageView>(R.id.ivOfferProductImages),
            offersAdapterData.productPictureUrl,
            R.drawable.ic_placeholder
        )
    }

    /**
     * Receives the built cart entry. This dialog does not dismiss itself after calling it.
     */
    interface OfferProductItemAdditionListener {
        fun onOfferProductAddition(productAdapterData: AddToCart)
    }

}
