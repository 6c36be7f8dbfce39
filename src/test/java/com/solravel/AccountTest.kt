/*
 * Robolectric tests of the address list, the address picker dialog, and the order list, detail
 * page and cancelling. Each test logs in a new user and seeds data through addAddress or an api
 * call before driving the activity. It then checks the views and the backend maps. placeOrder and
 * openOrder are shared by the two order tests.
 */
package com.solravel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solravel.model.address.UserAddressData
import com.solravel.ui.home.address.UserAddressFragment
import com.solravel.ui.home.myorders.MyOrderDetailsFragment
import com.solravel.ui.home.myorders.detailedorders.MyOrdersDetailedViewFragment
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressFragment
import com.solravel.utils.dialogutils.addressdialog.UserAddressesDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My addresses, and my orders with details and cancelling. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Places one unpaid Processing order of 2 units of pricing id 1041 for 100, shipped to a newly
     * added address.
     */
    private fun placeOrder(userId: Int): Int {
        val addressId = addAddress(userId, "Meera Iyer")
        api("POST", "orders", mapOf("invoiceItems" to listOf(mapOf("invoiceProductItemQuantity" to 2,
            "invoiceProductItemQuantityPrice" to 100f, "invoiceProductQuantityPricingId" to 1041)),
            "orderCustomerId" to userId, "orderIsPaid" to false, "orderItemQuantity" to 2, "orderLastUpdatedBy" to "Asha Rao",
            "orderPaymentModeId" to 1, "orderShippingAddressId" to addressId, "orderTotalAmount" to 100f,
            "orderTotalTax" to 0, "orderStatus" to "Processing"))
        // single fails unless the user has exactly one order, so this runs once per fresh user.
        return backend.orders.values.single { it["orderCustomerId"] == userId }["orderId"] as Int
    }

    /**
     * Goes from the drawer to My orders, opens the first order's detail page and returns its
     * cancel button for visibility checks.
     */
    private fun com.solravel.ui.MainActivity.openOrder(): View {
        drawer(R.id.nav_my_orders)
        waitUntil { screen is MyOrderDetailsFragment }
        rows(R.id.rvGeneral, 1).getChildAt(0).findViewById<View>(R.id.btnItemViewMyOrder).performClick()
        waitUntil { screen is MyOrdersDetailedViewFragment }
        return findViewById(R.id.btnMyOrdersCancelOrder)
    }

    @Test
    fun myAddressesListsTheUsersAddressesAndOpensAddAddress() {
        val (activity, userId) = loginAsNewUser()
        addAddress(userId, "Meera Iyer")
        activity.drawer(R.id.menu_address)
        waitUntil { activity.screen is UserAddressFragment }
        val row = activity.rows(R.id.rvGeneral, 1).getChildAt(0)
        assertEquals("Meera Iyer", row.findViewById<TextView>(R.id.tvItemUserAddressUserName).text.toString())
        activity.click(R.id.fabUserAddAddress)
        waitUntil { activity.screen is AddAddressFragment }

        // The Gson round trip turns the untyped response data into UserAddressData, so the dialog
        // gets the same addresses the screen listed.
        val addresses = Gson().fromJson(Gson().toJson(api("GET", "user-address/user/$userId")["data"]), Array<UserAddressData>::class.java)
        val dialog = UserAddressesDialog(activity, "Deliver to", arrayListOf(*addresses), object : UserAddressesDialog.UserAddressDialogSelection {
            override fun onUserAddressSelection(userAddressData: UserAddressData) {}
        }).apply { show() }
        val list = dialog.findViewById<RecyclerView>(R.id.rvGeneral)
        // The dialog's list lays out its rows after show, so the test waits before reading the
        // first one.
        waitUntil { list.childCount > 0 }
        assertEquals("Meera Iyer", list.getChildAt(0).findViewById<TextView>(R.id.tvItemUserAddressUserName).text.toString())
    }

    @Test
    fun myOrdersOpenTheDetailsAndCancelAProcessingOrder() {
        val (activity, userId) = loginAsNewUser()
        val orderId = placeOrder(userId)
        val cancel = activity.openOrder()
        // The detail page must show the order number, the contact name, Processing, Pending for
        // the unpaid order, and the total 100.0.
        assertEquals(listOf("Order no. $orderId", "Meera Iyer", "Processing", "Pending", "\u20b9 100.0"), listOf(
            activity.shown(R.id.tvMyOrderDetailedOrderNumber), activity.shown(R.id.tvItemUserAddressUserName),
            activity.shown(R.id.tvMyOrdersDetailedOrderStatus), activity.shown(R.id.tvMyOrdersDetailedOrderPaid),
            activity.shown(R.id.tvMyOrdersDetailedOrderTotalPrice)))
        activity.rows(R.id.rvGeneral, 1)

        cancel.performClick()
        // Both the stored status and the screen must reach Cancelled before the button is checked
        // as GONE.
        waitUntil { backend.orders[orderId]!!["orderStatus"] == "Cancelled" && activity.shown(R.id.tvMyOrdersDetailedOrderStatus) == "Cancelled" }
        assertEquals(View.GONE, cancel.visibility)
    }

    @Test
    fun onlyProcessingOrdersCanBeCancelled() {
        val (activity, userId) = loginAsNewUser()
        val orderId = placeOrder(userId)
        // The status is changed in the backend before the page opens, so the page loads a
        // Delivered order and must hide cancel.
        backend.orders[orderId]!!["orderStatus"] = "Delivered"
        assertEquals(View.GONE, activity.openOrder().visibility)
    }
}
