/*
 * Robolectric tests of the cart, the delivery charge, checkout and the add-address form. Carts are
 * seeded with addToCart, whose last argument is the line total, as 80 + 96 = 176 shows. The
 * checkout test runs from cart to order details, through add address and payment, to the
 * confirmation, then checks the stored order and the empty cart. fillAddress fills a valid form
 * for both address tests.
 */
package com.solravel

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.solravel.ui.home.cart.CartFragment
import com.solravel.ui.home.order.OrderConfirmationFragment
import com.solravel.ui.home.order.OrderDetailsFragment
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Cart, checkout and add address. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private fun com.solravel.ui.MainActivity.openCart() {
        shadowOf(this).clickMenuItem(R.id.options_menu_cart)
        waitUntil { screen is CartFragment }
    }

    @Test
    fun cartShowsTotalsWithDeliveryAndDeletesItemsUntilEmpty() {
        val (activity, userId) = loginAsNewUser()
        addToCart(userId, 1011, 1, 80f)
        addToCart(userId, 1022, 2, 96f)
        activity.openCart()
        activity.rows(R.id.rvGeneral, 2)
        // Subtotal 80 + 96 = 176.00, delivery 40.00, final 176 + 40 = 216.00.
        assertEquals(listOf("176.00", "40.00", "216.00"),
            listOf(activity.shown(R.id.tvCartProductPrice), activity.shown(R.id.tvDeliveryChargesPrice), activity.shown(R.id.tvFinalTotalPrice)))

        activity.rows(R.id.rvGeneral, 2).getChildAt(0).findViewById<View>(R.id.ivCartItemDeleteCart).performClick()
        // Deleting the first line leaves one stored line and a 96.00 subtotal; deleting the last
        // shows the empty layout and hides the details.
        waitUntil { cartOf(userId).size == 1 && activity.shown(R.id.tvCartProductPrice) == "96.00" }
        activity.rows(R.id.rvGeneral, 1).getChildAt(0).findViewById<View>(R.id.ivCartItemDeleteCart).performClick()
        waitUntil { activity.findViewById<View>(R.id.llNoDataLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.csCartProductDetails).visibility)
        assertTrue(cartOf(userId).isEmpty())
    }

    @Test
    fun deliveryIsFreeAboveTwoHundred() {
        val (activity, userId) = loginAsNewUser()
        addToCart(userId, 3012, 1, 520f)
        activity.openCart()
        activity.rows(R.id.rvGeneral, 1)
        assertEquals("520.00", activity.shown(R.id.tvFinalTotalPrice))
        // A 520 cart pays no delivery: the charge text is empty and the final total equals the
        // subtotal, while the 176 cart paid 40.
        assertEquals("", activity.shown(R.id.tvDeliveryChargesPrice))
    }

    @Test
    fun checkoutAsksForAnAddressThenPlacesTheOrderFromTheCart() {
        val (activity, userId) = loginAsNewUser()
        addToCart(userId, 1011, 1, 80f)
        addToCart(userId, 2012, 1, 199f)
        activity.openCart()
        activity.rows(R.id.rvGeneral, 2)
        activity.click(R.id.btProceed)
        waitUntil { activity.screen is OrderDetailsFragment }
        val items = activity.rows(R.id.rvOrderAddress, 2)
        // 80 + 199 = 279.00, and with no address yet the no-address text shows.
        assertEquals("279.00", activity.shown(R.id.tvOrderAddressTotalAmount))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvOrderNoAddress).visibility)

        tapQuantity(items.getChildAt(0).findViewById(R.id.tvItemOrderProductPriceIncrementerAndDecrementer), plus = true)
        // The first item's plus is saved to the backend as 2 × 80 = 160, and the total becomes 160
        // + 199 = 359.00.
        waitUntil { cartOf(userId).any { it["cartItemQuantity"] == 2 && it["cartTotalPrice"] == 160f } }
        waitUntil { activity.shown(R.id.tvOrderAddressTotalAmount) == "359.00" }
        activity.click(R.id.tvOrderAddressConfirm)
        // Confirming without a chosen address is refused with a toast.
        assertEquals(activity.getString(R.string.please_select_delivery_address), latestToast())

        activity.click(R.id.fabOrderSelectionAddressAddition)
        waitUntil { activity.screen is AddAddressFragment }
        activity.fillAddress()
        activity.click(R.id.tvAddressTypeWork)
        activity.findViewById<CheckBox>(R.id.cbAddAddressMakeDefault).isChecked = true
        activity.click(R.id.btnAddAddress)
        waitUntil { backend.addresses.values.any { it["addressUserId"] == userId } }
        val saved = backend.addresses.values.single { it["addressUserId"] == userId }
        // Work saves as address type 2 and spinner position 1 as pincode id 1, along with the
        // default flag and the contact name.
        assertEquals(listOf(2, 1, true, "Ravi Kumar"), listOf(saved["addressTypeId"], saved["addressPincodeId"], saved["addressIsDefault"], saved["addressName"]))
        // After saving, the form clears: the name is empty and the pincode spinner is back at
        // position 0.
        waitUntil { activity.shown(R.id.edtAddAddressContactName).isEmpty() }
        assertEquals(0, activity.findViewById<Spinner>(R.id.spGeneral).selectedItemPosition)

        activity.onBackPressed()
        waitUntil { activity.screen is OrderDetailsFragment }
        // Back on order details, the new address is the only row and is picked before confirming.
        activity.rows(R.id.rvGeneral, 1).getChildAt(0).performClick()
        activity.click(R.id.tvOrderAddressConfirm)
        val dialog = ShadowDialog.getLatestDialog()
        // The payment dialog shows 359.0 with one decimal, unlike the two-decimal totals
        // elsewhere.
        assertEquals("359.0", dialog.findViewById<TextView>(R.id.tvPaymentTotalAmount).text.toString())
        dialog.findViewById<View>(R.id.btnPaymentPayNow).performClick()
        waitUntil { activity.screen is OrderConfirmationFragment }

        val order = backend.orders.values.single { it["orderCustomerId"] == userId }
        assertEquals(listOf(saved["addressId"], 359f, "3", "Processing"),
            listOf(order["orderShippingAddressId"], order["orderTotalAmount"], order["orderItemQuantity"], order["orderStatus"]))
        assertTrue(cartOf(userId).isEmpty())
    }

    private fun com.solravel.ui.MainActivity.fillAddress() {
        // The pincode spinner must have its 4 entries before position 1 can be chosen.
        waitUntil { findViewById<Spinner>(R.id.spGeneral).adapter?.count == 4 }
        text(R.id.edtAddAddressContactName, "Ravi Kumar")
        text(R.id.edtAddAddressContactPhoneNumber, "9876501234")
        text(R.id.edtAddAddress, "4 Hill Road")
        text(R.id.edtAddAddressLocality, "MG Road")
        text(R.id.edtAddAddressStateName, "Karnataka")
        text(R.id.edtAddAddressCityName, "Bengaluru")
        findViewById<Spinner>(R.id.spGeneral).setSelection(1)
        waitUntil { true }
    }

    @Test
    fun addAddressChecksEachFieldAndThePincode() {
        val (activity, userId) = loginAsNewUser()
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, AddAddressFragment()).commitNow()
        val cases = listOf(
            Triple(R.id.edtAddAddressContactName, R.id.tilAddAddressContactName, R.string.please_enter_user_name),
            Triple(R.id.edtAddAddressContactPhoneNumber, R.id.tilAddAddressContactPhoneNumber, R.string.please_enter_valid_number),
            Triple(R.id.edtAddAddress, R.id.tilAddAddress, R.string.please_enter_address),
            Triple(R.id.edtAddAddressLocality, R.id.tilAddAddressLocality, R.string.please_enter_locality),
            Triple(R.id.edtAddAddressStateName, R.id.tilAddAddressStateName, R.string.please_enter_state),
            Triple(R.id.edtAddAddressCityName, R.id.tilAddAddressCityName, R.string.please_enter_city))
        for ((field, layout, message) in cases) {
            activity.fillAddress()
            activity.text(field, " ")
            activity.click(R.id.btnAddAddress)
            assertEquals(activity.getString(message), activity.error(layout))
        }
        activity.fillAddress()
        // Digits with a plus, spaces and a dash are rejected as a number.
        activity.text(R.id.edtAddAddressContactPhoneNumber, "+91 98765-01234")
        activity.click(R.id.btnAddAddress)
        assertEquals(activity.getString(R.string.please_enter_valid_number), activity.error(R.id.tilAddAddressContactPhoneNumber))
        activity.fillAddress()
        activity.findViewById<Spinner>(R.id.spGeneral).setSelection(0)
        waitUntil { true }
        activity.click(R.id.btnAddAddress)
        // Pincode position 0 is refused with a toast rather than a field error.
        assertEquals(activity.getString(R.string.please_select_pincode), latestToast())
        // None of the refused saves reached the backend.
        assertNull(backend.addresses.values.firstOrNull { it["addressUserId"] == userId })
    }
}
